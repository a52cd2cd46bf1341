/*
 * Entry screen for the app lock: it applies the saved skin theme, then asks for the stored PIN or
 * pattern, or opens the password guide when no password exists for the configured unlock type.
 * PasswordManager and the unlock type from AppConfig pick the layout; the PIN view and the pattern
 * view get listeners built on this activity, and openAppList leads on to AppListActivity.
 */
package com.ralrobex.boost.cacheclear.applock;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import base.util.ThemeIds;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.appmonitor.PasswordManager;
import com.ralrobex.boost.cacheclear.cache.PageCache;
import com.ralrobex.boost.cacheclear.config.AppConfig;
import com.ralrobex.boost.cacheclear.lockview.CheckPinView;
import com.ralrobex.boost.cacheclear.lockview.LockPatternView;
import com.ralrobex.boost.cacheclear.lockview.PwdRetreiveView;
import com.manager.skin.ThemeStorage;
import com.manager.loader.ThemeLoader;

public class LockSplashActivity extends Activity {
    PwdRetreiveView retrieveView;
    Handler handler;
    int resumeState;
    LockPatternView patternView;
    ResetPatternRunnable helper;
    public static String stylePinKey = "unlock_style_pin";
    public static String styleNoPwdKey = "unlcok_no_pwd";
    public static String stylePatternKey = "unlock_style_pattern";

    /**
     * Caches the password retrieve view and hides it.
     */
    private void bindRetrieveView() {
        retrieveView = ((PwdRetreiveView) findViewById(R.id.applock_anti_uninstall_retrive_view));
        retrieveView.setVisibility(View.GONE);
    }

    private void showRetrieveView() {
        findViewById(R.id.applock_anti_uninstall_retrive_view)
                .setVisibility(View.VISIBLE);
    }

    /**
     * Tints the area behind the PIN pad with the theme's title color and sends PIN results to
     * LockSplashCallback.
     */
    private void setupPinUnlock() {
        findViewById(R.id.privacy_lock_fragment_unlock_blank_area).setBackgroundColor(ThemeLoader.getInstance().getColor(R.color.applock_blue_theme_title_color));
        CheckPinView pinView = (CheckPinView) findViewById(R.id.privacy_lock_fragment_unlock_blank);
        pinView.setUnlockListener(new LockSplashCallback(this));
    }

    /**
     * Same as the PIN setup, with pattern results going to LockSplashPatternListener.
     */
    private void setupPatternUnlock() {
        findViewById(R.id.privacy_lock_fragment_unlock_blank_area).setBackgroundColor(ThemeLoader.getInstance().getColor(R.color.applock_blue_theme_title_color));
        patternView = (LockPatternView) findViewById(R.id.applock_lock_pattern_view);
        patternView.setOnPatternListener(new LockSplashPatternListener(this));
    }

    /**
     * Opens the password setup guide with a slide transition and finishes, so back does not return
     * here.
     */
    private void openPasswordGuide() {
        Intent intent = new Intent();
        intent.setClass(this, PassWordGuideActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.applock_in_from_right,
                R.anim.applock_out_to_left);
        finish();
    }

    /**
     * Stores the top of the visible frame (the space above the content) in AppConfig, then opens
     * the app list with CLEAR_TOP and finishes this screen.
     */
    final void openAppList() {
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        AppConfig.getInstance(this).setDecorHeight(frame.top);
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(this, AppListActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Finds the saved skin name's position in the theme name array and applies the theme id at
     * that position, so both arrays must be in the same order. Example: a name matching the third
     * entry picks themeIds[2]; an empty or unknown name keeps index 0.
     */
    private void applyTheme() {
        String[] themes = getResources().getStringArray(
                R.array.applock_normal_theme_sets);
        String theme = ThemeStorage.getSkinName(getApplicationContext());
        int index = 0;
        if (!TextUtils.isEmpty(theme)) {
            for (int i = 0; i < themes.length; i++) {
                if (theme.equals(themes[i])) {
                    index = i;
                    break;
                }
            }
        }

        this.setTheme(ThemeIds.themeIds[index]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView inflates any views.
        applyTheme();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        PasswordManager instance = PasswordManager
                .getInstance(getApplicationContext());
        PageCache.getInstance(getApplicationContext()).refresh();
        // Clears any callback left on the lock manager.
        AppLockManager.getInstance().setCallback(null);
        handler = new Handler();
        // PIN needs both a saved PIN and unlock type 1; pattern needs a saved pattern and type 2;
        // anything else goes to the guide.
        if (instance.isHavePinPwd()
                && AppConfig.getInstance(getApplicationContext())
                .getUnlockType() == 1) {
            String unlockStyle = stylePinKey;
            setContentView(R.layout.applock_anti_uninstall_retrive_layout);
            findViewById(R.id.applock_anti_uninstall_retrive_layout_outer)
                    .setVisibility(View.VISIBLE);
            setupPinUnlock();
            showRetrieveView();
            bindRetrieveView();
        } else if (instance.bHavePatternPwd()
                && AppConfig.getInstance(getApplicationContext())
                .getUnlockType() == 2) {
            String unlockStyle = stylePatternKey;
            setContentView(R.layout.applock_pattern_anti_uninstall_retrive_layout);
            findViewById(R.id.applock_anti_uninstall_retrive_layout_outer)
                    .setVisibility(View.VISIBLE);
            setupPatternUnlock();
            showRetrieveView();
            bindRetrieveView();
        } else {

            openPasswordGuide();
            String unlockStyle = styleNoPwdKey;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resets resumeState to 0 on every start.
        resumeState = 0;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


}
