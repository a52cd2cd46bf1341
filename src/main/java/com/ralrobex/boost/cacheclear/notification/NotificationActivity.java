/*
 * Only routes the user. Without notification listener access it opens the guide. With access it
 * opens the notification list when muting is enabled, or the app settings otherwise.
 */
package com.ralrobex.boost.cacheclear.notification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import base.util.AppUtils;

//入口
public class NotificationActivity extends Activity{


	private void openNextScreen() {
		if(AppUtils.isNotificationListenerEnabled(getApplicationContext()))
		{
			if (NotificationPrefs.getInstance(getApplicationContext()).getBoolean("is_muted_enable", false)) {
				//返回通知弹窗列表即弹窗一览
				startActivity(new Intent(this, NotificationListActivity.class));
			} else {
				startActivity(new Intent(this, AppSettingActivity.class));
			}
		}        							
		else{
			//若未打开开关，去引导(关联权限)页面
			startActivity(new Intent(this, GuideActivity.class));
			
		}
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		openNextScreen();		
		// Finishing right away keeps this routing screen out of the back stack.
		finish();
	}
	

}
