/*
 * Home screen fragment that hosts MainHomeView and a floating action button. onCreateView inflates
 * the layout and wires the views. onResume restarts the home view's scan and sets the FAB icon and
 * the muted mode from notification-listener access and the is_muted_enable preference. onClick
 * uses that mode to open the app manager, the notification list, the per-app settings or the
 * access guide. onStop and onDestroy stop the home view's work, and onDestroy also releases the
 * view and drops the reference.
 */
package com.ralrobex.boost.cacheclear;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.util.AppUtils;
import base.util.stats.StatsReporter;
import base.util.ui.fragment.ViewFinder;

import com.ralrobex.boost.cacheclear.appmanager.AppActivity;
import com.ralrobex.boost.cacheclear.home.MainHomeView;
import com.ralrobex.boost.cacheclear.notification.AppSettingActivity;
import com.ralrobex.boost.cacheclear.notification.GuideActivity;
import com.ralrobex.boost.cacheclear.notification.NotificationListActivity;
import com.ralrobex.boost.cacheclear.notification.NotificationPrefs;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.manager.loader.ThemeLoader;

public class HomeFragment extends ViewFinder implements View.OnClickListener {
    private MainHomeView  homeView;
    private FloatingActionButton fab;
    // true while notification muting is enabled; the FAB then opens the app manager
    private boolean muted = false;
    /**
     * Must run after setContentLayout, because findView looks up these ids in the inflated
     * content; both FAB colors are resolved through ThemeLoader.getInstance().
     */
    private void initViews() {
        homeView = (MainHomeView) findView(R.id.home_view);
        homeView.setActivity(getActivity());
        fab = (FloatingActionButton) findView(R.id.fab);
        fab.setOnClickListener(this);
        fab.setColorNormal(ThemeLoader.getInstance().getColor(R.color.colorAccent));
        fab.setColorPressed(ThemeLoader.getInstance().getColor(R.color.colorAccentDark));
    }

    @Override
    protected ViewFinder getViewFinder() {
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.fab) {
            return;
        }

        Activity activity = getActivity();
        // A click can arrive after the host activity is gone or while it is closing, so the click
        // is dropped and no activity is started.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // muted is true only when the last onResume found notification access granted and
        // is_muted_enable set, so the app manager opens without checking them again.
        if (muted) {
            Intent intent = new Intent(activity, AppActivity.class);
            startActivity(intent);
            StatsReporter.report(getContext(), "fab_app_manager");
        } else {
            // Without notification listener access the guide screen opens instead of any settings
            // screen, and no stats event is reported for it.
            if (AppUtils.isNotificationListenerEnabled(getContext())) {
                NotificationPrefs prefs = NotificationPrefs.getInstance(getContext());
                boolean isMuted = prefs.getBoolean("is_muted_enable", false);

                // Reached with muting on only when it was enabled after the last onResume, since
                // onResume would otherwise have set muted; the extra from=1 goes to
                // NotificationListActivity.
                if (isMuted) {
                    Intent intent = new Intent(activity, NotificationListActivity.class);
                    intent.putExtra("from", 1);
                    activity.startActivity(intent);
                    StatsReporter.report(getContext(), "fab_notifi_setting");
                } else {
                    Intent intent = new Intent(activity, AppSettingActivity.class);
                    activity.startActivity(intent);
                    StatsReporter.report(getContext(), "fab_app_setting");
                }
            } else {
                Intent intent = new Intent(activity, GuideActivity.class);
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout has to be set before initViews, which finds the home view and the FAB inside
        // it.
        this.setContentLayout(R.layout.mb_fragment_home1);
        initViews();
        return this.getContentView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // homeView is set to null here, so the null checks in onResume and onStop skip it after
        // destruction, and a repeated onDestroy does nothing.
        if (homeView != null) {
            homeView.stopScan();
            homeView.releaseResources();
            homeView = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // startScan runs on every resume; the matching calls are stopAll in onStop and stopScan
        // with releaseResources in onDestroy.
        if (homeView != null) {
            homeView.startScan();
        }

        // The mute flag counts only while notification access is granted. Otherwise the FAB always
        // shows the notification icon.
        if (AppUtils.isNotificationListenerEnabled(getContext())) {
            NotificationPrefs prefs = NotificationPrefs.getInstance(getContext());
            boolean isMuted = prefs.getBoolean("is_muted_enable", false);
            if (isMuted) {
                muted = true;
                // The app icon matches what onClick does while muted is true, which is opening
                // AppActivity.
                fab.setIcon(R.drawable.ico_fab_app);
            } else {
                muted = false;
                fab.setIcon(R.drawable.ico_notifi);
            }
        } else {
            muted = false;
            fab.setIcon(R.drawable.ico_notifi);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (homeView != null) {
            homeView.stopAll();
        }
    }
}
