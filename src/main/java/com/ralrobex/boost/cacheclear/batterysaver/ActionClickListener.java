/*
 * Routes clicks on BatterySaverActivity's views by view id: closing the screen, opening the
 * whitelist, starting or cancelling a cleanup, toggling every row's selection and dismissing the
 * overlay. Each branch reads or replaces state held on the activity (listAdapter, selectAllBox,
 * cleanupTask, cacheLoader, overlayLayout), so the activity must have set these up before a click
 * arrives. Starting a cleanup first checks the overlay permission on API 23 and above. It then
 * runs either the accessibility-driven BoostProcessTask or WhitelistCheckTask, chosen by
 * SdkVersion.isLollipop().
 */
package com.ralrobex.boost.cacheclear.batterysaver;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import base.util.ToastUtil;
import base.util.activity.launcher.ActivityLauncher;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.boost.MyBoostPlusService;
import com.ralrobex.boost.cacheclear.permission.PermissGuideActivity;
import com.ralrobex.boost.cacheclear.whitelist.AWhitelist2;
import com.iconics.view.IconicsTextView;

import util.SdkVersion;

/**
 * {@link BatterySaverActivity} 中的点击事件的监听器
 */
class ActionClickListener implements View.OnClickListener {
    final BatterySaverActivity activity;
    /**
     * 构造器
     *
     * @param activity Activity
     */
    ActionClickListener(BatterySaverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A click with no activity, or one that lands while the activity is closing, is dropped,
        // so no branch touches views or starts tasks on a dying screen.
        if (activity == null || activity.isFinishing()) return;
        if (v.getId() == R.id.gb_group_header_button) {
            // 返回键
            activity.finish();
        } else if (v.getId() == R.id.right_gb_icon) {
            // 跳转到白名单列表页
            handleIconClick(v);
        } else if (v.getId() == R.id.start_boost_btn || v.getId() == R.id.clean) {
            // 启动加速
            startBoost();
        } else if (v.getId() == R.id.row_container) {
            // 全选进程
            int selCount = activity.listAdapter.countSelected();
            // When every row is already selected the box is cleared; otherwise, even when none are
            // selected, it is checked. With 5 rows and 5 selected the tap deselects all; with 5
            // rows and 2 selected it selects all.
            if (selCount == activity.listAdapter.getCount()) {
                activity.selectAllBox.setChecked(false);
                activity.selectAllBox.setSelected(false);
            } else {
                if (selCount == 0) {
                    activity.selectAllBox.setChecked(true);
                    activity.selectAllBox.setSelected(false);
                } else {
                    activity.selectAllBox.setChecked(true);
                    activity.selectAllBox.setSelected(false);
                }
            }
            // The box's new checked state is pushed to every item, so the list follows the box and
            // not the other way round.
            activity.setAllItemsChecked(activity.selectAllBox.isChecked());
        } else if (v.getId() == R.id.ag_accelerate_clean_info_confirm_btn) {
            // 关闭悬浮布局
            try {
                // removeView throws if overlayLayout is not attached to the window at this moment,
                // so the call is wrapped and the error is only logged.
                activity.getWindowManager().removeView(activity.overlayLayout);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 启动进程清理
     */
    private void startBoost() {
        // A tap while the cleanup task is running is passed to that task through cancel(true) instead
        // of starting a second one.
        if (activity.isTaskRunning(activity.cleanupTask)) {
            activity.cleanupTask.cancel(true);
        } else if (activity.listAdapter != null && activity.listAdapter.countSelected() == 0) {
            ToastUtil.showResource(activity.getContext(), R.string.select_one_at_least, Toast.LENGTH_SHORT);
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                // Without the overlay permission the user is sent to PermissGuideActivity with
                // type 5 and nothing is started; a later tap runs these checks again.
                if (!Settings.canDrawOverlays(activity.getApplicationContext())) {
                    Intent intent = new Intent(activity, PermissGuideActivity.class);
                    intent.putExtra("type", 5);
                    activity.startActivity(intent);
                    return;
                } else {
                    boolean isLollipop = (SdkVersion.isLollipop());
                    if (isLollipop) {
                        // The task is created only once the accessibility service is on; otherwise
                        // the user is taken to its settings and cleanupTask is left as it was.
                        if (MyBoostPlusService.isAccessibilityServiceEnabled(activity.getContext())) {
                            activity.cleanupTask = new BoostProcessTask(activity);
                            activity.cleanupTask.execute();
                        } else {
                            activity.openAccessibilitySettings();
                        }
                    } else {
                        activity.cacheLoader = new WhitelistCheckTask(activity);
                        activity.cacheLoader.execute();
                    }
                }
            } else {
                // Apart from the overlay check this branch makes the same choice as the one above,
                // so the two stay in step only if they are changed together.
                if (SdkVersion.isLollipop()) {
                    if (MyBoostPlusService.isAccessibilityServiceEnabled(activity.getContext())) {
                        activity.cleanupTask = new BoostProcessTask(activity);
                        activity.cleanupTask.execute();
                    } else {
                        activity.openAccessibilitySettings();
                    }
                } else {
                    activity.cacheLoader = new WhitelistCheckTask(activity);
                    activity.cacheLoader.execute();
                }
            }
        }

    }

    /**
     * 处理ic按钮的点击事件
     *
     * @param v Icon对应的View
     */
    private void handleIconClick(View v) {
        // Only IconicsTextView icons are handled; the tag "{SW_ICON_BACK}" opens AWhitelist2, and
        // any other tag or view type does nothing.
        if (v instanceof IconicsTextView) {
            IconicsTextView iconView = (IconicsTextView) v;
            if ("{SW_ICON_BACK}".equals(iconView.getTag())) {
                ActivityLauncher.start(activity.getContext(), AWhitelist2.class);
            } else if ("{SW_ICON_CREATE_SHORTCUT}".equals(iconView.getTag())) {
            }
        }
    }

}
