/*
 * Message handler for the unlock screen activity, holding it only through a weak reference and
 * dropping messages once it is gone or finishing. Code 4 shows the overlay and ad, writes a title
 * from LeftoverManager's count and size and schedules code 1 a second later to allow closing; code
 * 2 swaps the ad container for the default panel.
 */
package com.ralrobex.boost.cacheclear.boost;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.clean.leftover.LeftoverManager;
import com.ralrobex.boost.cacheclear.toolbox.ToolThemeUtil;

import base.util.format.SizeFormatter;
import util.SdkVersion;
import util.TextUtil;

import java.lang.ref.WeakReference;

/**
 * Handler for signals sent to {@link UnlockScreenActivity}.
 * 
 */
class UnlockScreenHandler extends Handler {
	/**
	 * Weak so a pending message does not keep the activity alive; the referent must be an
	 * UnlockScreenActivity or the cast in handleMessage fails.
	 */
	private WeakReference<Activity> activityRef = null;

	public UnlockScreenHandler(Looper looper, Activity activity) {
		super(looper);
		activityRef = new WeakReference<Activity>(activity);
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		UnlockScreenActivity activity = (UnlockScreenActivity) activityRef
				.get();
		if (activity != null && !activity.isFinishing()) {
			switch (message.what) {
			case 4:
				// Drops any queued code 4 messages before handling this one.
				removeMessages(4);
				sendEmptyMessageDelayed(1, 1000L);
				activity.overlay.setVisibility(View.VISIBLE);
				activity.showAd();
				LeftoverManager leftover = LeftoverManager.getInstance(activity.getApplicationContext());
				int count = leftover.count;
				long size = leftover.totalSize;
				// Supported versions show only the count, e.g. count 5 with any size; otherwise
				// both count and size must be positive, so 5 items of 0 bytes shows the optimal
				// text.
				if(SdkVersion.isSupported()){
					if(count > 0) {  
						String quantity = String.valueOf(count);
						String text_quantity = activity.getString(R.string.unlock_title_quantity_StorageCleaner, quantity); // N=quantity
						int colorQuantity = ToolThemeUtil.getThemeColor(R.color.theme_bg_titlebar);
						activity.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
						activity.titleView.setText(TextUtil.colorize(text_quantity, colorQuantity, quantity));
					}else{
						activity.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
						activity.titleView.setText(activity.getString(R.string.mobile) + ": " + activity.getString(R.string.optimal));
					}
				}else{
					if(count > 0 && size > 0) {  
						String quantity = String.valueOf(count);
						String f_size = SizeFormatter.formatSize(activity, size);
						String text_quantity = activity.getString(R.string.unlock_title_quantity, quantity, f_size); // N=quantity, X=size
						int colorQuantity = ToolThemeUtil.getThemeColor(R.color.theme_bg_titlebar);
						activity.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
						activity.titleView.setText(TextUtil.colorize(text_quantity, colorQuantity, quantity, f_size));
					}else{
						activity.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
						activity.titleView.setText(activity.getString(R.string.mobile) + ": " + activity.getString(R.string.optimal));
					}
				}		
				activity.playOverlayAnimation();
				break;

			case 1:
				// Set by the delayed message queued in code 4, one second after it.
				activity.canClose = true;
				break;

			case 2:
				activity.contentPanel.setVisibility(View.VISIBLE);
				activity.adContainer.setVisibility(View.GONE);
				activity.defaultPanel.setVisibility(View.VISIBLE);
				activity.closeButton.setVisibility(View.VISIBLE);
				activity.mainButton.setText(activity.getString(R.string.unlock_item_main_button).toUpperCase());
				// The activity itself handles clicks on the panel and close button.
				activity.defaultPanel.setOnClickListener(activity);
				activity.closeButton.setOnClickListener(activity);
				break;
			}
		}
	}
}
