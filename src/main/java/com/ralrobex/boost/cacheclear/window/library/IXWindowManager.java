package com.ralrobex.boost.cacheclear.window.library;

import android.content.Intent;

/**
 * wnidows管理的接口
 */
public interface IXWindowManager {

	/**
	 * 释放windows是否正在显示
	 * 
	 * @return
	 */
	public boolean bShow();

	/**
	 * 移除windows
	 */
	public void remove();

	/**
	 * 显示windows
	 * 
	 * @param intent
	 * @param cls
	 * @param monitor
	 * @param mPwdManager
	 */
	public void show(Intent intent, Class<?> cls, Object monitor,
			Object mPwdManager);
}
