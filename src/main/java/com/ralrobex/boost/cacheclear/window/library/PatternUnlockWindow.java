/*
 * Shows a pattern-entry overlay for a locked app, built on XWindowImpl. onCreate inflates and adds
 * the window through setContentView, fills the app icon and label from PackageManager for the
 * package named in the bundle, attaches a PatternUnlockCallback to the lock view, and sets up the
 * disguise layer chosen in AppConfig. onStart reuses the same window for a later launch: it
 * reloads the package info, clears and re-enables the pattern view, resets the attempt state and
 * reapplies the disguise. onStart relies on icon, appName and mLockView, which only
 * initPatternView assigns, so onCreate must run first.
 */
package com.ralrobex.boost.cacheclear.window.library;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.boost.cacheclear.applock.AppIdConstants;
import com.ralrobex.boost.cacheclear.applock.ColorRes;
import com.ralrobex.boost.cacheclear.applock.IdRes;
import com.ralrobex.boost.cacheclear.applock.LayoutRes;
import com.ralrobex.boost.cacheclear.config.AppConfig;
import com.ralrobex.boost.cacheclear.gesture.GestureTouchListener;
import com.ralrobex.boost.cacheclear.lockview.LockPatternView;
import com.ralrobex.boost.cacheclear.lockview.PatternCell;
import com.manager.loader.ThemeLoader;
import base.util.stats.StatsReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 输入9宫格密码的窗口
 */
public class PatternUnlockWindow extends XWindowImpl {
    LockPatternView mLockView;


    private ImageView icon ;
    private TextView appName;
    /**
     * Package-visible attempt state, reset to 0 together with bSuccess on every onStart.
     */
    int worry_count = 0;

    boolean bSuccess = false;

    Timer mTimer;

    String mPkgName;

    private String mAppName;

    private int disguiseType;
    private RelativeLayout ll_fingerprint;
    private RelativeLayout rl_exception_exit;
    RelativeLayout rl_unlock_disguise;

    private List<PatternCell> listData = new ArrayList<PatternCell>();

    public PatternUnlockWindow(Context context, Object monitor, Object pwdManager) {
        super(context, monitor, pwdManager);
    }

    /**
     * Reads the disguise type on every call, so a changed setting takes effect at the next
     * onStart. Case 100 formats mAppName, so callers set mAppName before calling this, as onCreate
     * and onStart both do.
     */
    private void initDisguiseView() {
        disguiseType = AppConfig.getInstance(getApplicationContext()).getDisguiseType();
        rl_unlock_disguise = (RelativeLayout) findViewById(IdRes.rl_unlock_disguise);
        ll_fingerprint = (RelativeLayout) findViewById(IdRes.rl_fingerprint);
        rl_exception_exit = (RelativeLayout) findViewById(IdRes.rl_exception_exit);
        // Both listeners are built around ll_fingerprint in mode 0; only the callback differs, and
        // each is attached in just one branch below.
        GestureTouchListener touchListener_VibrateFingerprint = new GestureTouchListener(ll_fingerprint);
        touchListener_VibrateFingerprint.setMode(0);
        touchListener_VibrateFingerprint.setCallback(new DisguiseVibrateCallback(this));
        GestureTouchListener touchListener_registerFinger = new GestureTouchListener(ll_fingerprint);
        touchListener_registerFinger.setMode(0);
        touchListener_registerFinger.setCallback(new DisguiseUnlockCallback(this));
        // Any value other than 200, 100 or 300 leaves the three layers as the layout or an earlier
        // call left them.
        switch (disguiseType) {
            //显示指纹解锁
            case 200:
                rl_unlock_disguise.setVisibility(View.VISIBLE);
                ll_fingerprint.setVisibility(View.VISIBLE);
                rl_exception_exit.setVisibility(View.GONE);
                findViewById(IdRes.iv_finger_press).setOnTouchListener(touchListener_VibrateFingerprint);
                break;
            //显示异常退出
            case 100:
                rl_unlock_disguise.setVisibility(View.VISIBLE);
                rl_exception_exit.setVisibility(View.VISIBLE);
                ll_fingerprint.setVisibility(View.GONE);
                TextView disg_exception = (TextView) findViewById(IdRes.disg_exception_packagename);
                String str = mContext.getResources().getString(AppIdConstants.exce_dialog_text_end,mAppName);
                disg_exception.setText(str);
                TextView click_sure = (TextView) findViewById(IdRes.click_area_exce);
                click_sure.setText(AppIdConstants.sure);
                click_sure.setOnTouchListener(touchListener_registerFinger);
                break;
            //不显示伪装
            case 300:
                rl_unlock_disguise.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Must run after setContentView, since every findViewById here reads the inflated mView.
     */
    private void initPatternView(){
        findViewById(IdRes.background_layout).setBackgroundColor(ThemeLoader.getInstance().getColor(ColorRes.action_bar_bg_color));

        icon = (ImageView) findViewById(IdRes.locked_app_icon);
        appName = (TextView) findViewById(IdRes.locked_app_name);
        // Any exception, including an unknown or null package name, is swallowed and leaves the
        // icon and label as the layout set them.
        try {
            PackageManager pm = getApplicationContext().getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(mPkgName, PackageManager.GET_META_DATA);
            icon.setImageDrawable(appInfo.loadIcon(pm));
            appName.setText(appInfo.loadLabel(pm));
        } catch (Exception e) {

        }

        mLockView = (LockPatternView) findViewById(IdRes.lockPattern);
        // The callback gets this window, so it can reach the checking and unlock helpers of
        // XWindowImpl.
        mLockView.setOnPatternListener(new PatternUnlockCallback(this));
    }

    @Override
    public void finish() {
        super.finish();

    }

    @Override
    protected void initViewOrientation() {
        super.initViewOrientation();

        if(mOri == Configuration.ORIENTATION_LANDSCAPE){
            findViewById(IdRes.parent_layout).setVisibility(View.GONE);
        }else{
            findViewById(IdRes.parent_layout).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // super.onCreate creates the WindowManager, inflater and Handler that setContentView and
        // addView need, so it must come first.
        super.onCreate(bundle);
        // Inflates the layout and adds the overlay; the lookups in initPatternView would fail
        // before this.
        setContentView(LayoutRes.activity_pattern_unlock);
        // The bundle must be non-null; a missing key yields null, which the package lookup then
        // swallows.
        mPkgName = bundle.getString("pkgname");
        mAppName = bundle.getString("appName");
        initPatternView();
        initDisguiseView();
        StatsReporter.onEvent(getApplicationContext(), "pattern_unlock");
    }

    @Override
    public synchronized void onStart(Bundle bundle) {
        super.onStart(bundle);
        mPkgName = bundle.getString("pkgname");
        mAppName = bundle.getString("appName");
        try {
            PackageManager pm = getApplicationContext().getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(mPkgName, PackageManager.GET_META_DATA);
            icon.setImageDrawable(appInfo.loadIcon(pm));
            appName.setText(appInfo.loadLabel(pm));
        } catch (Exception e) {

        }
        // Clears the previous attempt so each launch starts from an empty pattern with input
        // allowed.
        mLockView.clearPattern();
        mLockView.enableInput();
        worry_count = 0;
        bSuccess = false;
        // Re-run so the disguise text uses the new mAppName and any changed disguise setting.
        initDisguiseView();
    }

}
