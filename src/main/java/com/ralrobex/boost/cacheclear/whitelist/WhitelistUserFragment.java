/*
 * Lists whitelist entries in a ListView through WhitelistAdapter. Tapping an entry removes it from
 * the adapter, then adds it to or removes it from WhitelistManager2 depending on its selected
 * flag. A long press shows the entry's key in a toast and copies it to the clipboard.
 * RefreshItemsTask reloads the data, started either by the back layout click or by a
 * PageSelectedEvent from ClearConfirmDialog. Handler messages route load and refresh requests to
 * WhitelistHandler, and a ScanEvent reapplies the theme colours.
 */
package com.ralrobex.boost.cacheclear.whitelist;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import base.android.util.ClipboardUtil;
import base.util.DebugLog;
import base.util.ToastUtil;
import base.util.ui.fragment.ViewFinder;

import com.ralrobex.boost.cacheclear.clean.ActivityHelper;
import com.ralrobex.boost.cacheclear.clean.ViewHelper;
import com.ralrobex.boost.cacheclear.toolbox.ToolThemeUtil;
import com.ralrobex.boost.cacheclear.view.CircularProgressView;
import com.manager.event.ScanEvent;
import com.manager.loader.ThemeLoader;

import de.greenrobot.event.EventBus;

import swift.list.ListHelper;

/**
 * 白名单Fragment 显示白名单数据
 *
 */
public class WhitelistUserFragment extends ViewFinder implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    public static final String TAG = WhitelistUserFragment.class.getSimpleName();

    protected LinearLayout container;

    private ListView listView;
    protected ListHelper listHelper;

    WhitelistAdapter adapter;
    /**
     * A background loader; onDestroy cancels it if it exists.
     */
    WhitelistLoader loader;

    Handler handler = new WhitelistHandler(this);

    private void toggleItem(int position) {
        // The null check covers taps that arrive before initViews has created the adapter.
        if (adapter != null) {
            WhitelistItem item = adapter.getListItem(position);
            // Owner and key are read before removeItem, because afterwards the position no longer
            // points at this entry.
            String owner = item.getOwner();
            String key = item.getKey();
            adapter.removeItem(position);
            // A selected entry is written back with its owner and key, and an unselected one is
            // removed by key alone.
            if(item.selected) {
                ToastUtil.getInstance().display(getActivity(),getString(2131231630),1);
                WhitelistManager2.getInstance(getContext()).add(owner, key);
            }else {
                ToastUtil.getInstance().display(getActivity(),getString(2131231631),1);
                WhitelistManager2.getInstance(getContext()).removeItem(key);
            }
        }
    }

    private void loadData() {
        // Every call starts a new task instance, so each reload runs separately.
        new RefreshItemsTask(this).execute(new Void[0]);
    }

    final void sendLoadMessage() {
        // Sends message code 3 to WhitelistHandler.
        Message message = handler.obtainMessage(3);
        handler.sendMessage(message);
    }

    final void sendRefreshMessage() {
        // Sends message code 4 to WhitelistHandler.
        Message message = handler.obtainMessage(4);
        handler.sendMessage(message);
    }

    private void applyTheme() {
        try {
            ViewHelper.setToolbarButtonBackground(this);
            ViewHelper.setToolbarButton2TextColorRes(this, 2131624713);

            // listView is null until initViews runs, and a ScanEvent can arrive before that.
            if (listView != null) {
                listView.setBackgroundColor(ThemeLoader.getInstance().getColor(2131624077));
            }
        } catch (Throwable e) {
            // theming failures are ignored
        }
    }

    @Override
    protected ViewFinder getViewFinder() {
        return this;
    }

    @Override
    public void reload() {
        // After the base reload, sends message code 0 to the handler.
        super.reload();
        Message message = handler.obtainMessage(0);
        handler.sendMessage(message);
    }

    public void initViews() {
        // Expects the content layout to be set already, which onCreateView does just before
        // calling this method.
        container = (LinearLayout) findView(2131689895);

        TextView title = (TextView)findView(2131689899);
        title.setText(getString(2131231632));

        LinearLayout backLayout = (LinearLayout)findView(2131689897);
        backLayout.setOnClickListener(this);

        LinearLayout btnView =   (LinearLayout)findView(2131689814);
        btnView.setOnClickListener(this);
        // The button view gets a click listener but starts hidden.
        btnView.setVisibility(View.GONE);

        listView = (ListView)findView(2131689639);
        this.listHelper = new ListHelper(listView);

        listView.setOnItemLongClickListener(this);
        listView.setOnItemClickListener(this);

        // The adapter is attached before applyTheme so the list exists when its background is
        // coloured.
        adapter = new WhitelistAdapter(this, getActivity());
        listView.setAdapter(adapter);

        ActivityHelper.setStatusLeftText(findView(2131689648), getString(2131231634));
        applyTheme();


        // Registered on the first view creation and unregistered in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Sets the spinner's two colours from the theme on every view creation.
        CircularProgressView progressView = (CircularProgressView)findView(2131689881);
        progressView.setUnderlayColor(ToolThemeUtil.getThemeColor(2131624051));
        progressView.setOverlayColor(ToolThemeUtil.getThemeColor(2131624060));
    }

    @Override
    public void onClick(View v) {

        // Only the back layout's id triggers a reload; other clicks are ignored.
        switch (v.getId()) {
            case 2131689897: {
                loadData();
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentLayout(2130903437);
        initViews();
        return getContentView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (loader != null)
            loader.cancel(true);

        // Pairs with the guarded register in initViews.
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(PageSelectedEvent event) {
        // The event's position is not used; any confirmation reloads the whole list.
        loadData();
    }

    public void onEventMainThread(ScanEvent event) {
        applyTheme();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
                            long id) {
        toggleItem(position);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View v, int position,
                                   long id) {
        // Any exception from the lookup, the toast or the clipboard copy is logged, and the long
        // press still counts as handled.
        try {
            String str = adapter.getListItem(position).key;
            ToastUtil.getToast(getContext(), str, Toast.LENGTH_LONG).show();
            ClipboardUtil.copy(getContext(), str);
        } catch (Exception e) {
            DebugLog.logException(TAG, e);
        }

        // Returning true consumes the long press, so no item click follows.
        return true;
    }


}
