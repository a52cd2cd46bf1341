package com.ralrobex.boost.cacheclear.window.library;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * windows界面的接口
 */
public interface IXWindow {
	/**
	 * 通过ID获取控件
	 * 
	 * @param id
	 * @return
	 */
	public View findViewById(int id);

	/**
	 * finish the window界面。退出
	 */
	public void finish();

	/**
	 * 获取applicationcontext
	 * 
	 * @return
	 */
	public Context getApplicationContext();

	/**
	 * 获取方向
	 * 
	 * @return
	 */
	public int getOrientation();

	/**
	 * windows界面是否已经退出
	 * 
	 * @return
	 */
	public boolean isFinish();

	/**
	 * 横竖屏切换。
	 * 
	 * @param orientation
	 */
	public void onConfigurationChanged(int orientation);

	/**
	 * 创建时调用
	 * 
	 * @param bundle
	 */
	public void onCreate(Bundle bundle);

	/**
	 * 开始显示。即添加到窗口时，执行
	 * 
	 * @param bundle
	 */
	public void onStart(Bundle bundle);

	/**
	 * 设置界面对应的RES id
	 * 
	 * @param resId
	 */
	public void setContentView(int resId);

	/**
	 * 启动另外一个页面。
	 * 
	 * @param intent
	 */
	public void startActivity(Intent intent);
}
