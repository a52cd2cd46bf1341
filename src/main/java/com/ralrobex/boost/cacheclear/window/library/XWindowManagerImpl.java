/*
 * Keeps one process-wide manager that remembers the last shown lock window. show reuses that
 * window through onStart when the requested class matches; otherwise it builds the class through a
 * public (Context, Object, Object) constructor and calls onCreate. remove schedules a
 * FinishLastWindowRunnable on the main looper 250 ms later.
 */
package com.ralrobex.boost.cacheclear.window.library;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class XWindowManagerImpl implements IXWindowManager {
	private static XWindowManagerImpl mWindwoManagerImpl;
	private Context mContext;
	private Handler mHandler;
	IXWindow mLastWindow;

	XWindowManagerImpl(Context context) {
		mContext = context;
		mHandler = new Handler(context.getMainLooper());
	}

	/**
	 * 获取管理者。
	 * 
	 * @param context
	 *            上下文
	 * @return 返回管理者。
	 */
	synchronized public static final IXWindowManager getWindowManager(
			Context context) {
		if (mWindwoManagerImpl == null) {
			mWindwoManagerImpl = new XWindowManagerImpl(context);
		}
		return mWindwoManagerImpl;
	}

	@Override
	public boolean bShow() {
		// True only when a window was shown and has not reported itself finished.
		return mLastWindow != null && !mLastWindow.isFinish();
	}

	/**
	 * 移除上一个 WINDOW
	 */
	@Override
	public void remove() {
		if (mLastWindow != null) {
			// Only posted when a window is held; the delay is 250 ms.
			mHandler.postDelayed(new FinishLastWindowRunnable(this), 250);
		}
	}

	@Override
	public void show(Intent intent, Class<?> cls, Object monitor, Object pwdManager) {
		// 如果当前的windows已经不是之前的类型了，则重新显示
		if (mLastWindow != null) {
			// Compares canonical class names; on a mismatch the reference is dropped here without
			// finishing the old window.
			if (!cls.getCanonicalName().equals(
					mLastWindow.getClass().getCanonicalName())) {
				mLastWindow = null;
			}
		}

		// 如果已经存在了，则不添加
		if (mLastWindow != null) {
			// Same class: the existing window is refreshed with the new extras instead of being
			// rebuilt.
			mLastWindow.onStart(intent.getExtras());
		} else {
			// 调用参数为Contenxt, Monitor, PwdManager的构造函数
			Object obj;
			try {
				Log.e("", "=========== cals " + cls.getName());
				Constructor<?> con = cls.getConstructor(Context.class,
						Object.class, Object.class);
				// If a reflective step fails, the error is printed and mLastWindow stays null, so
				// the next show tries to build again.
				obj = con.newInstance(mContext, monitor, pwdManager);
				IXWindow window = ((IXWindow) obj);
				window.onCreate(intent.getExtras());
				mLastWindow = window;
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}
}
