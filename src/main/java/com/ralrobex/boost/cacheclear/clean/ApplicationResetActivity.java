/*
 * Lists apps through an AppResetAdapter and drives its work through messages sent to a
 * ResetMessageHandler. onCreate binds the views and checks the locale. After a 500 ms delay it
 * sends message 4 on API 26 or newer when usage access is missing, and message 0 otherwise.
 * onActivityResult continues from returned screens: request 1 runs an AppResetDeleteTask on
 * pendingPath, and request 2 sends message 0 again if usage access was granted, or closes the
 * screen if not. scrollToPackage finds an app's row and animates it away with a swipe-dismiss
 * listener.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import base.util.AppSettings;
import base.util.DebugLog;
import base.util.ui.titlebar.BaseTitlebarActivity;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.command.CommandRunner;
import com.ralrobex.boost.cacheclear.notification.SwipeDismissTouchListener;
import com.ralrobex.boost.cacheclear.uninstall.ASlimRestore;
import com.ralrobex.boost.cacheclear.config.AccessChecker;
import com.manager.event.ScanEvent;

import swift.android.os.ModernAsyncTask;

public class ApplicationResetActivity extends BaseTitlebarActivity
        implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    public static final String TAG4 = ApplicationResetActivity.class.getSimpleName();

    /**
     * Set once in onCreate from isNonChineseLocale.
     */
    boolean isNonChinese = false;

    // UI widgets
    ListView listView;

    AppResetAdapter adapter;

    // scan task
    CacheClearTask task;

    TextView tipView;

    boolean loaded = false;

    CommandRunner command;

    /**
     * Bound to this activity, so the delayed messages from onCreate and onActivityResult are
     * handled here.
     */
    Handler handler = new ResetMessageHandler(ApplicationResetActivity.this);

    int position;

    long lastTime;

    /**
     * Path handed to AppResetDeleteTask when request 1 returns.
     */
    String pendingPath;

    final void scrollToPackage(String packageName) {

        // -1 means not found; it stays -1 for an empty name or a package that is not in the
        // adapter.
        position = -1;

        if (!TextUtils.isEmpty(packageName)) {
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                if (packageName.equals(adapter.getItemAt(i).packageName)) {
                    position = i;
                    break;
                }
            }

            if (position != -1) {
                // getChildAt indexes only the visible rows, so the adapter position is offset by
                // the first visible one; for example, position 12 with first visible 10 gives
                // child 2. A row that is off screen yields null and is not dismissed.
                View listItemView = listView.getChildAt(position - listView.getFirstVisiblePosition());
                if (listItemView != null) {
                    itemView = listItemView.findViewById(R.id.appreset_insert_view);
                    SwipeDismissTouchListener onTouchListener =
                            new SwipeDismissTouchListener(listView,
                                    new ApplicationResetListener(this));
                    onTouchListener.dismissItem(itemView, position);
                }
            }
        }
    }

    private View itemView;

    private boolean isNonChineseLocale() {

        String language = AppSettings.getLanguages(getContext());
        // The value "default" in the app settings falls back to the system locale's language.
        if (language.equals("default")) {
            language = getContext().getResources().getConfiguration().locale.getLanguage();
        }

        // An empty language, or any language not containing "zh", counts as non-Chinese; "zh"
        // gives false and "en" gives true.
        return TextUtils.isEmpty(language) || !language.contains("zh");
    }

    final void refreshAdapter() {
        // Only empties the adapter; reloadAdapter does the sorting and redraw.
        adapter.clearItems();
    }

    final void reloadAdapter() {
        adapter.sortItems();
        adapter.notifyDataSetChanged();
    }

    /**
     * True only when a task exists, isCancelled() returns false and its status is RUNNING.
     */
    final boolean isTaskRunning() {
        boolean result = (task != null && !task.isCancelled()
                && task.getStatus() == ModernAsyncTask.Status.RUNNING);
        return result;
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    public void applySkinTheme() {

        listView = (ListView) findViewById(R.id.app_reset_list);
        listView.setOnItemClickListener(this);
        initListView(listView);

        findViewById(R.id.progressBar1).setVisibility(View.INVISIBLE);

        // setup list view
        adapter = new AppResetAdapter(this);
        listView.setAdapter(adapter);
        // The list stays invisible here; the progress bar above is also hidden at setup.
        listView.setVisibility(View.INVISIBLE);

        tipView = (TextView) findViewById(R.id.app_tip_txt);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, such as 0 from the title bar action, are ignored.
        if (requestCode == 1) {
            new AppResetDeleteTask(ApplicationResetActivity.this, pendingPath).execute(new Void[0]);
        } else if (requestCode == 2) {
            // Usage access is checked again after the returned screen; without it this screen
            // closes.
            if (AccessChecker.hasUsageAccess(getContext())) {
                Message msg = handler.obtainMessage(0);
                handler.sendMessageDelayed(msg, 500);
            } else {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_reset);
        setTitle(getString(R.string.application_reset_title));

        applySkinTheme();

        isNonChinese = isNonChineseLocale();

        command = new CommandRunner(getContext());

        // Usage access is required only on API 26 and up; older versions go straight to message 0.
        if (Build.VERSION.SDK_INT >= 26 && !AccessChecker.hasUsageAccess(getContext())) {
            handler.sendEmptyMessageDelayed(4, 500);
        } else {
            Message msg = handler.obtainMessage(0);
            handler.sendMessageDelayed(msg, 500);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (task != null) {
            // cancel(true) may interrupt the running task so it does not keep working after the
            // activity is gone.
            task.cancel(true);
        }
    }

    public void onEventMainThread(ScanEvent event) {
        try {
            // Exceptions while redrawing the list are swallowed, so a late scan event cannot crash
            // the screen.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        try {
            // Clicks are ignored while the task runs; otherwise nothing else happens here either.
            if (isTaskRunning()) {
                return;
            }
        } catch (Exception e) {
            DebugLog.logException(TAG4, e);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onTitlebarActionClick(View v) {
        super.onTitlebarActionClick(v);
        // Opens ASlimRestore with request code 0, which onActivityResult does not act on.
        Intent intent = new Intent(getContext(), ASlimRestore.class);
        startActivityForResult(intent, 0);
    }

}
