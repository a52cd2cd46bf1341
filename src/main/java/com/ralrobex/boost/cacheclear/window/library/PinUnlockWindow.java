/*
 * Shows a PIN-entry overlay for a locked app on top of XWindowImpl, in the same way as the pattern
 * window. onCreate inflates and adds the window, loads the app icon and label, attaches a
 * PinInputCallback to the CheckPinView, pads the keypad by the decor height from AppConfig and
 * sets up the disguise layer. onStart reuses the window for a later launch: it resets the entered
 * PIN, reapplies the padding, reloads the package info, resets the attempt state and reapplies the
 * disguise. onStart depends on icon and appName from initView, so onCreate must run first.
 */
package com.ralrobex.boost.cacheclear.window.library;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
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
import com.ralrobex.boost.cacheclear.lockview.CheckPinView;
import com.manager.loader.ThemeLoader;
import base.util.stats.StatsReporter;

/**
 * 输入PIN界面
 */
public class PinUnlockWindow extends XWindowImpl {
    public String mPkgName;
    public String mAppName;
    /**
     * Bundle key read in onCreate and onStart for the package whose icon and label are shown.
     */
    public static final String INTENT_PKGNAME = "pkgname";

    private ImageView icon ;
    private TextView appName;

    /**
     * 连续输错密码的次数
     */
    int worry_count = 0;

    /**
     * true,表示已成功
     */
    boolean bSuccess = false;
    /**
     * Created in the constructor on the main looper. It hides the base class field of the same
     * name, so base methods such as invalidate use the Handler made in XWindowImpl.onCreate, not
     * this one.
     */
    Handler mHandler;

    private int disguiseType;
    private RelativeLayout ll_fingerprint;
    private RelativeLayout rl_exception_exit;
    RelativeLayout rl_unlock_disguise;

    public PinUnlockWindow(Context context, Object monitor, Object pwdManager) {
        super(context, monitor, pwdManager);
        mHandler = new Handler(context.getMainLooper());
    }


    /**
     * Reads the disguise type on every call, so a new setting applies at the next onStart. Case
     * 100 formats mAppName, which onCreate and onStart set before calling this.
     */
    private void initDisguiseView() {
        disguiseType = AppConfig.getInstance(getApplicationContext()).getDisguiseType();
        rl_unlock_disguise = (RelativeLayout) findViewById(IdRes.rl_unlock_disguise);
        ll_fingerprint = (RelativeLayout) findViewById(IdRes.rl_fingerprint);
        rl_exception_exit = (RelativeLayout) findViewById(IdRes.rl_exception_exit);
        // Both listeners wrap ll_fingerprint in mode 0; the vibrate one goes on the fingerprint
        // image for type 200 and the unlock one on the confirm text for type 100.
        GestureTouchListener touchListener_VibrateFingerprint = new GestureTouchListener(ll_fingerprint);
        touchListener_VibrateFingerprint.setMode(0);
        touchListener_VibrateFingerprint.setCallback(new PinDisguiseVibrateCallback(this));
        GestureTouchListener touchListener_registerFinger = new GestureTouchListener(ll_fingerprint);
        touchListener_registerFinger.setMode(0);
        touchListener_registerFinger.setCallback(new PinDisguiseUnlockCallback(this));
        // A value other than 200, 100 or 300 leaves the layers as the layout or an earlier call
        // set them.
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
                String str = mContext.getString(AppIdConstants.exce_dialog_text_end, mAppName);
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
     * The logo view is iv_logo here, not the locked_app_icon id the pattern window uses. Package
     * lookup failures are swallowed, leaving the layout defaults.
     */
    private void initView(){
        findViewById(IdRes.background_layout).setBackgroundColor(ThemeLoader.getInstance().getColor(ColorRes.action_bar_bg_color));
        icon = (ImageView) findViewById(IdRes.iv_logo);
        appName = (TextView) findViewById(IdRes.locked_app_name);
        try {
            PackageManager pm = getApplicationContext().getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(mPkgName, PackageManager.GET_META_DATA);
            icon.setImageDrawable(appInfo.loadIcon(pm));
            appName.setText(appInfo.loadLabel(pm));
        } catch (Exception e) {

        }
        // Looked up through mView directly; the same view is fetched again in onCreate and onStart
        // for padding and reset.
        CheckPinView pinView = (CheckPinView) mView.findViewById(IdRes.pin_view);
        pinView.setUnlockListener(new PinInputCallback(this));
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
        super.onCreate(bundle);
        // Inflates and adds the overlay; super.onCreate must already have created the inflater and
        // WindowManager.
        setContentView(LayoutRes.activity_pin_unlock);
        mPkgName = bundle.getString(INTENT_PKGNAME);
        mAppName = bundle.getString("appName");
        initView();
        int decorHeight = AppConfig.getInstance(mContext).getDecorHeight();
        CheckPinView pinView = (CheckPinView) mView.findViewById(IdRes.pin_view);
        View ll_view = pinView.findViewById(IdRes.rl_item_pin_btns);
        // The bottom padding is the stored decor height in pixels, or 30 when none is stored; for
        // example, 0 gives 30 and 126 gives 126.
        ll_view.setPadding(0, 0, 0, decorHeight == 0? 30 : decorHeight);
        initDisguiseView();
        StatsReporter.onEvent(getApplicationContext(), "pin_unlock");
    }

    @Override
    public synchronized void onStart(Bundle bundle) {
        // Re-adds the overlay only if it was finished; a window still on screen is just reset
        // below.
        super.onStart(bundle);
        CheckPinView pinView = (CheckPinView) mView.findViewById(IdRes.pin_view);
        // Drops digits left from the previous launch before the window is reused.
        pinView.resetPin();
        int decorHeight = AppConfig.getInstance(mContext).getDecorHeight();
        View ll_view = pinView.findViewById(IdRes.rl_item_pin_btns);
        // Reapplied because the stored decor height may have changed since onCreate.
        ll_view.setPadding(0, 0, 0, decorHeight == 0? 30 : decorHeight);
        mPkgName = bundle.getString(INTENT_PKGNAME);
        mAppName = bundle.getString("appName");
        try {
            PackageManager pm = getApplicationContext().getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(mPkgName, PackageManager.GET_META_DATA);
            icon.setImageDrawable(appInfo.loadIcon(pm));
            appName.setText(appInfo.loadLabel(pm));
        } catch (Exception e) {

        }
        // Counters start fresh for each launch of a locked app.
        worry_count = 0;
        bSuccess = false;
        initDisguiseView();
    }

}
