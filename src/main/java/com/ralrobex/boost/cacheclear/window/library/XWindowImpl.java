/*
 * Base class for lock overlays added straight to the WindowManager. A subclass calls onCreate,
 * which gets the WindowManager, inflater and main-looper Handler, and then setContentView, which
 * inflates the view once, sizes it from the display and adds it. addView and removeView check
 * bAdded, serialize on the class-wide LOCK and register or unregister with ScreenMonitor. After
 * finish, onStart re-adds the view only because bFinish is true. The monitor and password manager
 * are held as plain Objects and reached by reflection through public methods named unlock, remove,
 * checkNinePwd and checkPinPwd.
 */
package com.ralrobex.boost.cacheclear.window.library;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.ralrobex.boost.cacheclear.config.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 每个软件锁理论上都应该是一个WINDOW。因此这个类是做WINDOW的基类
 */
public abstract class XWindowImpl implements IXWindow, View.OnKeyListener {
	protected WindowManager mWindowManager;
	protected LayoutInflater mInflater;
	protected Context mContext;
	protected View mView;
	/**
	 * Overlay size in pixels, set by initViewOrientation and copied into the layout params; 0
	 * until then.
	 */
	protected int ViewWidth = 0;
	protected int ViewHeight = 0;

	/**
	 * true,表示已经退出
	 */
	protected boolean bFinish = false;

	/**
	 * true,表示已经添加到窗口
	 */
	protected boolean bAdded = false;

	/**
	 * 屏幕方向。ORIENTATION_LANDSCAPE、ORIENTATION_PORTRAIT
	 */
	protected int mOri = Configuration.ORIENTATION_PORTRAIT;

	/**
	 * Static, so adding, removing and updating views of every subclass share one lock.
	 */
	protected final static Object LOCK = new Object();
	protected Handler mHandler;
	protected Object mMonitor;
	protected Object mPwdManager;

	/**
	 * Only stores references; the WindowManager, inflater and Handler come later in onCreate.
	 */
	protected XWindowImpl(Context c, Object monitor, Object pwdManager) {
		this.bFinish = false;
		mOri = Configuration.ORIENTATION_PORTRAIT;
		mContext = c.getApplicationContext();
		this.mMonitor = monitor;
		this.mPwdManager = pwdManager;
	}

	private void addView() {
		// Does nothing without an inflated view or when the view is already on screen.
		if (mView != null && !bAdded) {
			synchronized (LOCK) {
				// Registering before the WindowManager call means ScreenMonitor already holds this
				// window when it appears.
				ScreenMonitor.getIns(getApplicationContext()).register(this);
				mWindowManager.addView(mView, getLayoutParams());
				bFinish = false;
				bAdded = true;
				// Needs mHandler, which exists only after onCreate.
				invalidate();
			}
		}
	}

	private LayoutParams getLayoutParams() {
		LayoutParams params = new LayoutParams();
		// API 26 and above require the application-overlay type for windows above other apps;
		// older levels use the phone type.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			params.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
		} else {
			params.type = LayoutParams.TYPE_PHONE;
		}
		params.flags = LayoutParams.FLAG_NOT_FOCUSABLE
				| LayoutParams.FLAG_NOT_TOUCH_MODAL
				| LayoutParams.FLAG_FULLSCREEN;

		// Asks for portrait whatever the device rotation; width and height come from the last
		// initViewOrientation.
		params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

		params.gravity = Gravity.TOP | Gravity.LEFT;
		params.format = PixelFormat.RGBA_8888;
		params.width = ViewWidth;
		params.height = ViewHeight;

		return params;
	}

	/**
	 * Same reflective lookup as Utils.getStatusBarHeight, except failures print a stack trace
	 * before returning 0.
	 */
	public static int getStatusBarHeight(Context context) {
		Class<?> c = null;
		Object obj = null;
		java.lang.reflect.Field field = null;
		int x = 0;
		int statusBarHeight = 0;
		try {
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return statusBarHeight;
	}

	private void init() {
		// 初始化界面完成
		mWindowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);

		mInflater = (LayoutInflater) LayoutInflater.from(mContext);

		this.bFinish = false;
	}

	@SuppressWarnings("deprecation")
	private void invalidate() {
		// Posts an InvalidateRunnable for this window on the main looper 400 ms after the view is
		// added.
		mHandler.postDelayed(new InvalidateRunnable(this), 400);
	}

	private void removeView() {
		// Does nothing unless the view is on screen; marking bFinish true is what lets a later
		// onStart add it back.
		if (mView != null && bAdded) {
			synchronized (LOCK) {
				ScreenMonitor.getIns(getApplicationContext()).unRegister();
				mWindowManager.removeView(mView);
				this.bFinish = true;
				bAdded = false;
			}
		}
	}

	/**
	 * 解锁成功调用该方法
	 */
	public void UnlockSuccess(String pkgName) {
		// Calls a public unlock(String) on the monitor by reflection; any lookup or call failure
		// is dropped without a trace.
		Class<?> RemoteClazz = mMonitor.getClass();
		try {
			Method methodUnlock = RemoteClazz.getMethod("unlock",
					new Class[] { String.class });
			methodUnlock.invoke(mMonitor, pkgName);
		} catch (SecurityException e) {
		} catch (NoSuchMethodException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}
	}

	/**
	 * Calls checkNinePwd(String) on the password manager and returns its Boolean; any reflective
	 * failure is printed and treated as a wrong pattern.
	 */
	public boolean checkPatternPwd(String pwd) {
		Class<?> RemoteLocked = mPwdManager.getClass();
		try {
			Method methodLock = RemoteLocked.getMethod("checkNinePwd",
					new Class[] { String.class });
			boolean ret = (Boolean) methodLock.invoke(mPwdManager, pwd);
			return ret;
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Same as checkPatternPwd but calls checkPinPwd(String); a reflective failure also counts as a
	 * wrong PIN.
	 */
	public boolean checkPinPwd(String pwd) {
		Class<?> RemoteLocked = mPwdManager.getClass();
		try {
			Method methodLock = RemoteLocked.getMethod("checkPinPwd",
					new Class[] { String.class });
			boolean ret = (Boolean) methodLock.invoke(mPwdManager, pwd);
			return ret;
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 从View中获取控件
	 */
	@Override
	public View findViewById(int id) {
		// Valid only after setContentView has inflated mView.
		return mView.findViewById(id);
	}

	@Override
	public void finish() {
		// On the first call this asks the monitor, through its public remove(), to drop the window
		// and then removes the view. A second call skips the monitor because removeView has set
		// bFinish, and removeView itself is a no-op.
		if (!bFinish) {
			Class<?> RemoteClazz = mMonitor.getClass();
			try {
				Method methodUnlock = RemoteClazz.getMethod("remove");
				methodUnlock.invoke(mMonitor);
			} catch (SecurityException e) {
			} catch (NoSuchMethodException e) {
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
		removeView();
	}

	@Override
	public Context getApplicationContext() {
		return mContext;
	}

	@Override
	public int getOrientation() {
		return mOri;
	}

	/**
	 * 初始化屏幕方向及窗口宽高。
	 */
	protected void initViewOrientation() {
		// For a 1080 by 1920 display in portrait this gives 1080 wide and 1920 high, and in
		// landscape 1920 by 1080; min and max make it independent of how the display reports its
		// sides.
		mOri = mContext.getResources().getConfiguration().orientation;
		int w = mWindowManager.getDefaultDisplay().getWidth();
		int h = mWindowManager.getDefaultDisplay().getHeight();
		if (mOri == Configuration.ORIENTATION_LANDSCAPE) {
			ViewWidth = Math.max(w, h);
			ViewHeight = Math.min(w, h);
		} else {
			ViewWidth = Math.min(w, h);
			ViewHeight = Math.max(w, h);
		}
	}

	@Override
	public boolean isFinish() {
		return this.bFinish;
	}

	/**
	 * Default does not consume Back; onKey returns what this returns.
	 */
	protected boolean onBackPress() {
		return false;
	}

	/**
	 * 屏幕方向切换
	 */
	@Override
	public void onConfigurationChanged(int orientation) {
		// Only a change to portrait is handled: it unregisters from ScreenMonitor, resizes and
		// relayouts the view, ignoring failures such as a view that is not attached. Other
		// orientations do nothing.
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			ScreenMonitor.getIns(getApplicationContext()).unRegister();
			try {
				initViewOrientation();
				mWindowManager.updateViewLayout(mView, getLayoutParams());
			} catch (Exception e) {
			}
			return;
		}
	}

	/**
	 * 创建。初始化各项
	 */
	@Override
	public void onCreate(Bundle bundle) {
		// Must run before setContentView, which uses the inflater and WindowManager made here.
		init();
		mHandler = new Handler(mContext.getMainLooper());
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return onBackPress();
		}

		return false;
	}

	@Override
	public synchronized void onStart(Bundle bundle) {
		// bFinish is false right after onCreate, so the first onStart adds nothing; setContentView
		// already added the view.
		if (this.bFinish) {
			initViewOrientation();
			addView();
		}
	}

	protected void setBackGround(View v, int resId) {
		// An empty theme path, or a file that cannot be opened, falls back to the given resource.
		String path = AppConfig.getInstance(getApplicationContext()).getApplyTheme();
		if (TextUtils.isEmpty(path)) {
			v.setBackgroundResource(resId);
		} else {
			FileInputStream in = null;
			try {
				in = new FileInputStream(new File(path));
				Bitmap bitmap = BitmapFactory.decodeStream(in, null, null);
				v.setBackgroundDrawable(new BitmapDrawable(bitmap));
			} catch (FileNotFoundException e) {
				v.setBackgroundResource(resId);
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
			}
		}
	}

	@Override
	public void setContentView(int resId) {
		// Inflates only once; later calls keep the first view even with a different resId, but
		// still resize and try to add it.
		if (mView == null) {
			mView = mInflater.inflate(resId, null);
		}
		initViewOrientation();
		addView();
	}

	@Override
	public void startActivity(Intent intent) {
		// mContext is the application context, so starting an activity needs NEW_TASK; setFlags
		// replaces any flags already on the intent.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	protected void updateView() {
		// Only relayouts a view that is currently on screen.
		if (mView != null && bAdded) {
			synchronized (LOCK) {
				mWindowManager.updateViewLayout(mView, getLayoutParams());
			}
		}
	}
}
