/*
 * Shows the app-lock settings screen as an animated expandable list of SettingItemView rows and
 * keeps each row in step with stored settings. onCreate builds the rows into settingItems,
 * attaches the adapter and calls refreshItems so the rows reflect AppConfig and PrivacyService
 * without animation. Every row made by createSettingItem reports clicks to onClick, which writes
 * the inverted setting and then calls the matching update method with animation; the lock mode and
 * lock delay rows open popups anchored to the row instead, and the password row opens a dialog.
 * The protection flag is captured at creation and compared in onStop, where PrivacyService is
 * started or stopped and the boost service switched to match.
 */
package com.ralrobex.boost.cacheclear.applock;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import base.util.ui.titlebar.BaseTitleFragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrobex.boost.cacheclear.MyApp;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.boost.AutoBoostService;
import com.ralrobex.boost.cacheclear.config.AccessChecker;
import com.ralrobex.boost.cacheclear.config.AppConfig;
import base.util.DisplayUtils;
import com.ralrobex.boost.cacheclear.lockview.AnimatedExpandableListView;
import com.ralrobex.boost.cacheclear.monitor.MonitorImpl;
import com.ralrobex.boost.cacheclear.service.PrivacyService;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for every settings row; onClick tells rows apart by comparing the
 * clicked view with the row fields.
 */
public class LockSettingActivity extends BaseTitleFragmentActivity implements View.OnClickListener {
    /**
     * Group positions in this list are taken as indexes into settingItems by the update methods,
     * so the two must stay in the same order.
     */
    private AnimatedExpandableListView listView;
    /**
     * Filled by initItems; the order of adds sets each row's group position.
     */
    List<SettingItemView> settingItems;

    /**
     * Holds the most recently shown popup, replaced by each popup method, so onDestroy can dismiss
     * it.
     */
    PopupWindow popupWindow;
    private SettingItemView appLockItem;
    private SettingItemView changePasswordItem;
    SettingItemView lockModeItem;
    SettingItemView screenOffRelockItem;
    SettingItemView exitRelockItem;
    SettingItemView autoLockItem;
    SettingItemView lockDelayItem;
    /**
     * Delays are in milliseconds and are compared with AppConfig.getExitTime() in
     * updateLockDelayItem; -1 stands for never relocking.
     */
    private final long delay5Sec = 5000;
    private final long delay15Sec = 15000;
    private final long delay30Sec = 30000;
    private final long delay1Min = 60000;
    private final long delay5Min = 300000;
    private final long delayNever = -1;
    /**
     * Kept so onDestroy can dismiss the password dialog if it is still showing.
     */
    Dialog dialog;
    /**
     * Protection state at the last onCreate or onStop, used by onStop to detect a change made on
     * this screen.
     */
    private boolean privacyEnabledAtStart;

    private void showPopupWindow(PopupWindow popupWindow, View view, View anchor) {
        int[] local = new int[2];
        anchor.getLocationInWindow(local);
        // Top edge of the anchor in window coordinates.
        int py = local[1];
        Rect rect = new Rect();
        // Example: with a visible frame 1920 px tall and a 120 px anchor the threshold is 1920 / 2
        // - 120 = 840, so an anchor at y 1000 opens upward and one at y 500 opens downward.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Anchor in the lower half: open the popup upwards over the anchor
        if (py > (rect.bottom - rect.top) / 2 - anchor.getHeight()) {
            popupWindow.setAnimationStyle(R.style.AppLock_Popupwindows_up);
            // The popup content has not been laid out yet, so it is measured unconstrained to
            // learn its height before positioning.
            int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(width, height);
            // Shifting up by the full content height makes the popup end at the anchor's bottom
            // edge, covering the anchor.
            popupWindow.showAsDropDown(anchor, 0, -view.getMeasuredHeight());
        } else {
            popupWindow.setAnimationStyle(R.style.AppLock_Popupwindows_down);
            // Opens below the anchor's bottom but lifted 70 dp so it overlaps the row.
            popupWindow.showAsDropDown(anchor, 0, -DisplayUtils.dpToPx(this, 70.0F));
        }
    }

    /**
     * Builds the delay choice popup; five items get their labels here from format strings, while
     * the never item keeps the text from its layout, and all six share one
     * LockTimeoutClickListener.
     */
    private void showLockDelayPopup(View anchor) {
        if (isFinishing()) return;
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(
                R.layout.applock_setting_delay_popup_layout, null);
        LockTimeoutClickListener lockTimeoutClickListener = new LockTimeoutClickListener(
                this);
        ((TextView) view.findViewById(R.id.applock_setting_delay_popup_item_five))
                .setText(getResources().getString(
                        R.string.applock_lock_manager_delay_seconds, "5"));
        ((TextView) view.findViewById(R.id.applock_setting_delay_popup_item_fifteen))
                .setText(getResources().getString(
                        R.string.applock_lock_manager_delay_seconds, "15"));
        ((TextView) view.findViewById(R.id.applock_setting_delay_popup_item_thirty))
                .setText(getResources().getString(
                        R.string.applock_lock_manager_delay_seconds, "30"));
        ((TextView) view.findViewById(R.id.applock_setting_delay_popup_item_minute))
                .setText(getResources().getString(
                        R.string.applock_lock_timeout_one_minute));
        ((TextView) view.findViewById(R.id.applock_setting_delay_popup_item_five_minute))
                .setText(getResources().getString(
                        R.string.applock_lock_manager_delay_minutes, "5"));
        view.findViewById(R.id.applock_setting_delay_popup_item_five)
                .setOnClickListener(lockTimeoutClickListener);
        view.findViewById(R.id.applock_setting_delay_popup_item_fifteen)
                .setOnClickListener(lockTimeoutClickListener);
        view.findViewById(R.id.applock_setting_delay_popup_item_thirty)
                .setOnClickListener(lockTimeoutClickListener);
        view.findViewById(R.id.applock_setting_delay_popup_item_minute)
                .setOnClickListener(lockTimeoutClickListener);
        view.findViewById(R.id.applock_setting_delay_popup_item_five_minute)
                .setOnClickListener(lockTimeoutClickListener);
        view.findViewById(R.id.applock_setting_delay_popup_item_never)
                .setOnClickListener(lockTimeoutClickListener);
        popupWindow = new PopupWindow(view,
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable and focusable lets a touch outside
        // the popup or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        showPopupWindow(popupWindow, view, anchor);
    }

    /**
     * Reads the static PrivacyService flag rather than AppConfig, so onClick must update that flag
     * before calling this.
     */
    private void updateAppLockToggle(boolean refresh) {
        if (isFinishing()) return;
        boolean enableAppLock = PrivacyService.isProtectionEnabled;
        if (appLockItem != null) {
            if (enableAppLock) {
                appLockItem.setToggleOn(true, refresh);
            } else {
                appLockItem.setToggleOn(false, refresh);
            }
        }
    }

    /**
     * Offers PIN or pattern; the choice is handled by LockTypeClickListener, not by this activity.
     */
    private void showLockModePopup(View anchor) {
        if (isFinishing()) return;
        View view = this.getLayoutInflater().inflate(
                R.layout.applock_setting_lock_mode_popup_layout, null);
        LockTypeClickListener clickListener = new LockTypeClickListener(this);
        view.findViewById(R.id.applock_setting_lock_mode_popup_pin)
                .setOnClickListener(clickListener);
        view.findViewById(R.id.applock_setting_lock_mode_popup_pattern)
                .setOnClickListener(clickListener);
        popupWindow = new PopupWindow(view,
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        showPopupWindow(popupWindow, view, anchor);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 returns from changing the unlock method, so the lock mode row is redrawn
        // with animation, and a running monitor takes up the new unlock type.
        switch (requestCode) {
            case 2:
                updateLockModeItem(true);
                AppConfig.getInstance(getApplicationContext()).getUnlockType();
                // The monitor is only re-created when it already exists, so returning here never
                // starts it.
                if (MonitorImpl.getIns().isCreated()) MonitorImpl.getIns().onCreate(getApplicationContext());

                break;
            default:
                break;
        }
    }

    /**
     * Unlock type 2 shows the pattern label and expands the lock mode group; any other value shows
     * the PIN label and collapses it. The group index depends on initItems: 2 when the password
     * row was added, otherwise 1.
     */
    private void updateLockModeItem(boolean refresh) {
        if (isFinishing()) return;
        if (AppConfig.getInstance(getApplicationContext()).getUnlockType() == 2) {
            lockModeItem.setContent(getResources().getString(R.string.applock_setting_texts_lockmode_pattern));
            int gPos = -1;
            if (lockModeItem != null) {
                gPos = settingItems.indexOf(lockModeItem);
            }
            // Expanding only when collapsed avoids replaying the animation on an already open
            // group.
            if (gPos >= 0 && !listView.isGroupExpanded(gPos)) {
                if (refresh) {
                    listView.animateExpandGroup(gPos);
                } else {
                    listView.expandGroup(gPos);
                }

            }
        } else {
            lockModeItem.setContent(getResources().getString(R.string.applock_setting_texts_lockmode_pin));
            int gPos = -1;
            if (lockModeItem != null) {
                gPos = settingItems.indexOf(lockModeItem);
            }
            // Collapsing only when expanded mirrors the expand check above.
            if (gPos >= 0 && listView.isGroupExpanded(gPos)) {
                if (refresh) {
                    listView.animateCollapseGroup(gPos);
                } else {
                    listView.collapseGroup(gPos);
                }
            }
        }
    }

    /**
     * Same expand and collapse pattern as the lock mode row, driven by the stored auto-lock flag,
     * with the toggle set before the group changes.
     */
    private void updateAutoLockItem(boolean refresh) {
        if (isFinishing()) return;
        if (AppConfig.getInstance(getApplicationContext()).isAllowed()) {
            int gPos = -1;
            if (autoLockItem != null) {
                gPos = settingItems.indexOf(autoLockItem);
            }
            autoLockItem.setToggleOn(true, refresh);
            if (gPos >= 0 && !listView.isGroupExpanded(gPos)) {
                if (refresh) {
                    listView.animateExpandGroup(gPos);
                } else {
                    listView.expandGroup(gPos);
                }

            }

        } else {
            int gPos = -1;
            if (autoLockItem != null) {
                gPos = settingItems.indexOf(autoLockItem);
            }
            autoLockItem.setToggleOn(false, refresh);
            if (gPos >= 0 && listView.isGroupExpanded(gPos)) {
                if (refresh) {
                    listView.animateCollapseGroup(gPos);
                } else {
                    listView.collapseGroup(gPos);
                }
            }

        }
    }

    /**
     * The screen-off relock toggle mirrors AppConfig.isPatternShow(); when the row field is null,
     * nothing is drawn.
     */
    void updateScreenOffRelockItem(boolean refresh) {
        if (isFinishing()) return;
        if (AppConfig.getInstance(getApplicationContext()).isPatternShow()) {
            if (screenOffRelockItem != null) {
                screenOffRelockItem.setToggleOn(true, refresh);
            }
        } else {
            if (screenOffRelockItem != null) {
                screenOffRelockItem.setToggleOn(false, refresh);
            }
        }
    }

    /**
     * The exit relock toggle mirrors AppConfig.isHapticFeedback().
     */
    final void updateExitRelockItem(boolean refresh) {
        if (isFinishing()) return;
        if (AppConfig.getInstance(getApplicationContext())
                .isHapticFeedback()) {
            if (exitRelockItem != null) {
                exitRelockItem.setToggleOn(true, refresh);
            }
        } else {
            if (exitRelockItem != null) {
                exitRelockItem.setToggleOn(false, refresh);
            }
        }
    }

    /**
     * Runs only while auto-lock is allowed, mapping the stored delay to a label. A value outside
     * the known set falls back to whole seconds, e.g. 45000 ms gives "45" and 2500 ms gives "2"
     * through integer division.
     */
    final void updateLockDelayItem(boolean refresh) {
        if (AppConfig.getInstance(getApplicationContext()).isAllowed()) {
            String txt;
            long exitTime = AppConfig.getInstance(getApplicationContext()).getExitTime();
            if (delay5Sec == exitTime) {
                txt = this.getResources().getString(R.string.applock_lock_manager_delay_seconds, "5");
            } else if (delay15Sec == exitTime) {
                txt = this.getResources().getString(R.string.applock_lock_manager_delay_seconds, "15");
            } else if (delay30Sec == exitTime) {
                txt = this.getResources().getString(R.string.applock_lock_manager_delay_seconds, "30");
            } else if (delay1Min == exitTime) {
                txt = this.getResources().getString(R.string.applock_lock_timeout_one_minute);
            } else if (delay5Min == exitTime) {
                txt = this.getResources().getString(R.string.applock_lock_manager_delay_minutes, "5");
            } else if (delayNever == exitTime) {
                txt = this.getResources().getString(R.string.applock_setting_texts_timeout_never);
            } else {
                txt = this.getResources().getString(R.string.applock_lock_manager_delay_seconds, exitTime/1000+"");
            }

            // Skips the update when the label is unchanged, so the animation runs only on a real
            // change.
            if (lockDelayItem != null && !txt.equals(lockDelayItem.getContent())) {
                if (refresh) {
                    lockDelayItem.setContentWithAnim(txt);
                } else {
                    lockDelayItem.setContent(txt);
                }
            }

        }
    }

    /**
     * Initial sync of every row from stored state, with animations off.
     */
    private void refreshItems() {
        updateAppLockToggle(false);
        updateLockModeItem(false);
        updateAutoLockItem(false);
        updateScreenOffRelockItem(false);
        updateExitRelockItem(false);
        updateLockDelayItem(false);
    }

    /**
     * Builds and shows a MaterialDialog using the anti-uninstall password modify layout. The OK
     * button validates through PasswordConfirmClickListener2 using the error views, Cancel
     * dismisses it, and the text watcher updates the error hint as the email field is edited.
     */
    private void applySkinTheme() {
        if (isFinishing()) return;
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(this);
        dialogBuilder.title(R.string.applock_setting_texts_change_password);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogLayout = inflater.inflate(
                R.layout.applock_anti_uninstall_password_modify_dialog, null);
        View errorHintBg = dialogLayout
                .findViewById(R.id.applock_anti_uninstall_error_hint_bg);
        View errorHint = dialogLayout
                .findViewById(R.id.applock_anti_uninstall_error_hint);
        EditText emailEditText = (EditText) dialogLayout
                .findViewById(R.id.applock_anti_uninstall_email);
        String email = AppConfig.getInstance(this).getEmailAddress();
        // Prefills the email field only when one is stored.
        if (!TextUtils.isEmpty(email)) {
            emailEditText.setText(email);
        }
        dialogLayout
                .findViewById(R.id.applock_anti_uninstall_btn_ok)
                .setOnClickListener(
                        new PasswordConfirmClickListener2(this, emailEditText,
                                errorHintBg, errorHint));
        dialogLayout.findViewById(R.id.applock_anti_uninstall_btn_cancel)
                .setOnClickListener(new DismissDialogClickListener(this));
        emailEditText.addTextChangedListener(new PasswordTextWatcher(this,
                errorHint));
        dialogBuilder.customView(dialogLayout, false);
        // Stored in the field so onDestroy can dismiss it.
        dialog = dialogBuilder.build();
        dialog.show();
    }

    /**
     * Creates the app lock, optional change-password, lock mode and auto-lock rows in display
     * order.
     */
    private void initItems() {
        settingItems = new ArrayList<>();
        setTitle(R.string.applock_setting_texts_title);
        appLockItem = createSettingItem();
        appLockItem.setTitle(getResources().getString(R.string.applock_setting_texts_applock));
        appLockItem.setBackgroundResource(R.color.applock_setting_item_bg);
        appLockItem.setShowToggle(true);
        settingItems.add(appLockItem);
        // The change-password row exists only with usage access; without it the field stays null,
        // so onClick never matches it and later rows move up one position.
        if (AccessChecker.hasUsageAccess(this.getApplicationContext())) {
            changePasswordItem = createSettingItem();
            changePasswordItem.setTitle(getResources().getString(R.string.applock_setting_texts_change_password));
            changePasswordItem.setBackgroundResource(R.drawable.applock_setting_item_bg_middle);
            changePasswordItem.setShowToggle(false);
            settingItems.add(changePasswordItem);
        }
        lockModeItem = createSettingItem();
        lockModeItem.setTitle(getResources().getString(R.string.applock_setting_texts_lock_mode));
        // Placeholder text; refreshItems replaces it with the label for the stored unlock type.
        lockModeItem.setContent(getResources().getString(R.string.applock_lock_type_pin));
        lockModeItem.setBackgroundResource(R.drawable.applock_setting_item_bg_middle);
        lockModeItem.setShowToggle(false);
        settingItems.add(lockModeItem);
        autoLockItem = createSettingItem();
        autoLockItem.setTitle(getResources().getString(R.string.applock_setting_texts_autolock));
        autoLockItem.setContent(getResources().getString(R.string.applock_setting_texts_autolock_content));
        autoLockItem.setBackgroundResource(R.color.applock_setting_item_bg);
        autoLockItem.setShowToggle(true);
        settingItems.add(autoLockItem);
    }


    /**
     * Gives each row a fixed height from resources and registers this activity as its click
     * listener.
     */
    final SettingItemView createSettingItem() {
        SettingItemView item = new SettingItemView(this);
        item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.applock_setting_row)));
        item.setOnClickListener(this);
        return item;
    }

    private void initListView() {
        listView = (AnimatedExpandableListView) findViewById(R.id.list);
        // A null indicator removes the default expand arrow from groups.
        listView.setGroupIndicator(null);
        listView.setAdapter(new SettingsExpandableAdapter(this));
    }

    @Override
    public void onClick(View v) {
        // Each branch stores the inverse of the toggle shown on screen and then redraws the row
        // from stored state.
        if (v == null) return;
        if (v.equals(appLockItem)) {
            // Both the persisted setting and the static service flag are set, because
            // updateAppLockToggle and onStop read the flag.
            AppConfig.getInstance(getApplicationContext()).setOpen(!appLockItem.isToggleOn());
            PrivacyService.isProtectionEnabled = !appLockItem.isToggleOn();
            updateAppLockToggle(true);
        } else if (v.equals(changePasswordItem)) {
            applySkinTheme();
        } else if (v.equals(lockModeItem)) {
            showLockModePopup(lockModeItem);
        } else if (v.equals(screenOffRelockItem)) {
            AppConfig.getInstance(getApplicationContext()).setPatternShow(!screenOffRelockItem.isToggleOn());
            updateScreenOffRelockItem(true);
        } else if (v.equals(exitRelockItem)) {
            AppConfig.getInstance(getApplicationContext()).setHapticFeedback(!exitRelockItem.isToggleOn());
            updateExitRelockItem(true);
        } else if (v.equals(autoLockItem)) {
            AppConfig.getInstance(getApplicationContext()).setAllowed(!autoLockItem.isToggleOn());
            // A stored delay of 0 is replaced by 5000 ms, so the delay row then reads 5 seconds.
            if (AppConfig.getInstance(getApplicationContext()).getExitTime() == 0) {
                AppConfig.getInstance(getApplicationContext()).setExitTime(5000);
            }
            // Tells the running monitor to pick up the new auto-lock and delay values.
            MonitorImpl.getIns().onExitTimeChange();
            updateAutoLockItem(true);
            updateLockDelayItem(false);

        } else if (v.equals(lockDelayItem)) {
            showLockDelayPopup(lockDelayItem);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applock_setting_layout);
        titlebarView.setAdVisible(false);
        titlebarView.setActionVisible(false);
        titlebarView.setMenuVisible(false);
        // Rows are created before the list so refreshItems, which calls listView, runs only once
        // the adapter is attached.
        initItems();
        initListView();
        refreshItems();
        privacyEnabledAtStart = PrivacyService.isProtectionEnabled; // 获取AppLock开启/关闭 默认值
    }

    @Override
    protected void onDestroy() {
        // Dismissing open windows before the activity is destroyed keeps them from leaking its
        // window.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        boolean privacyEnabledNow = PrivacyService.isProtectionEnabled;
        // Acts only when protection changed since creation or the previous stop.
        if (privacyEnabledAtStart != privacyEnabledNow) {
            if (PrivacyService.isProtectionEnabled) {
                Intent intent = new Intent();
                intent.setClass(this, PrivacyService.class);
                startService(intent);
                if (AutoBoostService.running) {
                    // On API 26 and above the boost service is switched off while protection is
                    // running.
                    if (Build.VERSION.SDK_INT >= 26) {
                        MyApp.toggleBoostService(getActivityContext(), false);
                    }
                }
            } else {
                Intent intent = new Intent();
                intent.setClass(this, PrivacyService.class);
                stopService(intent);
                // When protection is turned off, the boost service is turned back on if it is
                // enabled but not running.
                if (!AutoBoostService.running && AutoBoostService.enabled) {
                    MyApp.toggleBoostService(getActivityContext(), true);
                }
            }
        }
        // Updates the snapshot so a later stop with no change does nothing.
        privacyEnabledAtStart = privacyEnabledNow;
    }

}
