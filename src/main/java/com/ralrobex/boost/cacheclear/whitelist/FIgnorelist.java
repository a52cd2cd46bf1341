/*
 * Shows the ignore list as expandable groups through IgnoreListAdapter, one IgnoreGroup per
 * cleaner category, in a fixed display order. Tapping a child flips its selected flag and writes
 * the change to IgnoreDbHelper at once, adding the path or removing it. Entries taken off the list
 * are collected and, when the fragment is destroyed, handed to WhitelistManager's listeners. Load
 * and reload requests go as messages through IgnorelistHandler. A ScanEvent recolours the list;
 * the fragment registers with EventBus in onCreateView and unregisters in onDestroy.
 */
package com.ralrobex.boost.cacheclear.whitelist;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import base.util.ToastUtil;
import base.util.ui.fragment.ViewFinder;
import base.util.ui.listview.ExpandListView;

import com.ralrobex.boost.cacheclear.clean.ViewHelper;
import com.ralrobex.boost.cacheclear.command.ApkCleaner;
import com.ralrobex.boost.cacheclear.command.ApkFileCommand;
import com.ralrobex.boost.cacheclear.command.BackupRestoreCommand;
import com.ralrobex.boost.cacheclear.command.FileCommand;
import com.ralrobex.boost.cacheclear.command.LeftoverCommand;
import com.ralrobex.boost.cacheclear.command.ProcessCleaner;
import com.ralrobex.boost.cacheclear.command.SdCardCacheCommand;
import com.manager.event.ScanEvent;
import com.manager.loader.ThemeLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 白名单容器Fragment
 *
 */
public class FIgnorelist extends ViewFinder implements View.OnClickListener,
    ExpandableListView.OnChildClickListener
{

    public static final String TAG = FIgnorelist.class.getSimpleName();
    /**
     * A background loader; onDestroy cancels it if it exists.
     */
    LoadItemsTask worker;

    IgnoreListAdapter adapter;

    ExpandListView expandList;

    /**
     * Group data, rebuilt every time the view is created.
     */
    ArrayList<IgnoreGroup> items;
    private ArrayList<IgnoreItem> selectedItems;

    /**
     * IgnorelistHandler is bound to this fragment and receives the numbered messages sent below.
     */
    Handler handler = new IgnorelistHandler(this);

    public static Fragment newInstance()
    {
        return new FIgnorelist();
    }

    final void sendLoadMessage()
    {
        // Sends message code 3; IgnorelistHandler acts on that code.
        Message message = handler.obtainMessage(3);
        handler.sendMessage(message);
    }

    final void onRefreshFinished()
    {
    }

    @Override protected ViewFinder getViewFinder()
    {
        return this;
    }

    @Override public void reload()
    {
        super.reload();
        // After the base reload, sends message code 0 to the handler.
        Message message = handler.obtainMessage(0);
        handler.sendMessage(message);
    }

    @Override public boolean onChildClick(ExpandableListView parent, View v,
                                          int groupPosition, int childPosition, long id)
    {


        // Every child in this adapter is an IgnoreItem, which this cast relies on.
        final IgnoreItem item = (IgnoreItem) adapter.getChildAt(groupPosition, childPosition);
        item.selected = !item.selected;

        adapter.notifyDataSetChanged();

        // Created on the first tap only, so onDestroy reports nothing if the user never tapped an
        // entry.
        if(selectedItems == null) {
            selectedItems = new ArrayList<IgnoreItem>();
        }

        // selectedItems collects the entries that were taken off the ignore list
        if (item.selected) {
            // Putting an entry back removes it from the pending list, so tapping the same entry
            // twice leaves nothing to report. Removal goes by equals and drops the first match.
            selectedItems.remove(item);

            ToastUtil.getToast(getActivity(),getString(2131231630),1).show();
            // Adds the entry back to the ignore database with its path, description and category.
            IgnoreDbHelper.getInstance(getContext()).addIgnoreItem(item.path, item.describe, item.category);

        } else {
            selectedItems.add(item);

            ToastUtil.getToast(getActivity(),getString(2131231631),1).show();
            // Removal uses the path alone.
            IgnoreDbHelper.getInstance(getContext()).removeIgnorePath(item.path);
        }

        // Returning true marks the tap as handled.
        return true;
    }

    @Override public void onClick(View v)
    {
    }

    @Override public View onCreateView(LayoutInflater inflater,
                                       ViewGroup container, Bundle savedInstanceState)
    {
        // The content layout must be set before any findView call below.
        setContentLayout(2130903227);
        ViewHelper.setToolbarVisibilityOf(this, false);
        View bar = findView(2131690170);
        bar.setVisibility(View.GONE);
        // Groups are created in the order they should appear; a new category needs its own line
        // here.
        items = new ArrayList<IgnoreGroup>();
        // 这里配置待加入列表项的种类，按照显示顺序添加
        items.add(new IgnoreGroup(this, getContext(), BackupRestoreCommand.TAG, getString(2131231636)));
        items.add(new IgnoreGroup(this, getContext(), FileCommand.TAG, getString(2131231581)));
        items.add(new IgnoreGroup(this, getContext(), LeftoverCommand.TAG, getString(2131230781)));
        items.add(new IgnoreGroup(this, getContext(), ApkCleaner.TAG, getString(2131231224)));
        items.add(new IgnoreGroup(this, getContext(), ApkFileCommand.TAG, getString(2131231582)));
        items.add(new IgnoreGroup(this, getContext(), SdCardCacheCommand.TAG, getString(2131231580)));
        items.add(new IgnoreGroup(this, getContext(), ProcessCleaner.TAG, getString(2131230807)));
        // add new entryGroup before this line

        expandList = (ExpandListView) findView(2131690171);
        expandList.setOnChildClickListener(this);
        adapter = new IgnoreListAdapter(this);
        expandList.setAdapter(adapter);

        attachListView(expandList);
        // onCreateView can run again while this fragment is still registered, and greenrobot
        // EventBus rejects a second register of the same subscriber; the check prevents that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return getContentView();
    }

    @Override public void onDestroy()
    {
        super.onDestroy();
        // Passing true lets the running task be interrupted as well as cancelled.
        if (worker != null)
            worker.cancel(true);

        if(selectedItems != null && selectedItems.size() > 0 ) {
            // Listeners receive only the entries taken off the ignore list during this fragment's
            // life.
            WhitelistManager.getInstance().notifyListeners(selectedItems);
        }

        EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot EventBus delivers this method on the main thread by its name. It reapplies the
     * themed background and redraws the rows.
     */
    public void onEventMainThread(ScanEvent event)
    {
        expandList.setBackgroundColor(ThemeLoader.getInstance().getColor(2131624680));
        adapter.notifyDataSetChanged();
    }


}
