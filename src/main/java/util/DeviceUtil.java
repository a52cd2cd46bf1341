/*
 * Reads device facts for the UI: telephony state through the TelephonyManager system service,
 * screen size from an Activity's default display, brand and model checks against a few Meizu
 * models, and screen brightness from system settings. Each method looks up what it needs on every
 * call; the only shared state is TAG, used when logging a brightness read failure.
 * getBrightnessPercent builds on getScreenBrightness, and getScreenSizeText joins the width and
 * height getters.
 */
package util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import base.util.DebugLog;

import com.ralrobex.boost.cacheclear.R;

/**
 * 手机设备相关的帮助类
 */
public class DeviceUtil {
	private static final String TAG = DeviceUtil.class.getSimpleName();

	public static TelephonyManager getTelephonyManager(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static String getScreenSizeText(Activity instance) {
		// Width comes first, for example "1080 x 1920"; each side is read from a separate metrics
		// fetch.
		return getScreenWidth(instance) + " x " + getScreenHeight(instance);
	}

	public static boolean isMeizuM35x() {
		String brand = Build.BRAND;
		String model = Build.MODEL;
		// True only when both Build fields are non-empty, the lowercased brand is "meizu" and the
		// lowercased model is "m351" or "m353".
		if ((!TextUtils.isEmpty(brand) && !TextUtils.isEmpty(model)
				&& brand.toLowerCase().equals("meizu") && (model.toLowerCase()
				.equals("m351") || model.toLowerCase().equals("m353")))) {
			return true;
		} else {
			return false;
		}
	}

	public static int getScreenWidth(Activity instance) {
		DisplayMetrics metrics = new DisplayMetrics();
		// getMetrics fills the passed DisplayMetrics in place rather than returning a new one.
		instance.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;

	}

	public static String getOperatorName(Context context) {
		String result = getTelephonyManager(context).getNetworkOperatorName();
		// A null or empty operator name falls back to the localized unknown string, so callers
		// always get a non-null value to display.
		if (getTelephonyManager(context).getNetworkOperatorName() == null
				|| getTelephonyManager(context).getNetworkOperatorName()
						.equals("")) {
			result = context.getString(R.string.unknown);
		}
		return result;
	}

	public static boolean isMeizuM040() {
		String brand = Build.BRAND;
		String model = Build.MODEL;
		byte b;
		try {
			// Same brand test as isMeizuM35x, but for the single model "m040"; b carries the
			// result from this block into the next.
			if ((!TextUtils.isEmpty(brand) && !TextUtils.isEmpty(model)
					&& brand.toLowerCase().equals("meizu") && model
					.toLowerCase().equals("m040")))
				b = 1;
			else
				b = 0;
		} finally {
		}

		try {
			if (b == 1)
				return true;
			else
				return false;
		} finally {
		}
	}

	public static int getScreenHeight(Activity instance) {
		DisplayMetrics metrics = new DisplayMetrics();

		instance.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}

	public static boolean isCallIdle(Context context) {
		TelephonyManager m = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// CALL_STATE_IDLE means no call is ringing, active or on hold.
		return (m.getCallState() == TelephonyManager.CALL_STATE_IDLE);
	}

	public static int getSimState2(Context context) {
		TelephonyManager m = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		// Returns one of the TelephonyManager SIM_STATE_ constants unchanged.
		return m.getSimState();
	}

	/**
	 * 获取当前屏幕亮度百分比
	 */
	public static int getBrightnessPercent(Activity activity) {
		// Scales the 0 to 255 setting with integer division, for example 128 * 100 / 255 = 12800 /
		// 255 = 50.
		int result = getScreenBrightness(activity) * 100 / 255;
		return result;
	}

	public static int getScreenBrightness(Activity activity) {
		ContentResolver cResolver = activity.getContentResolver();
		// Stays 0 when the setting can't be read, so the percentage is then 0 as well.
		int value = 0;
		try {
			value = Settings.System.getInt(cResolver,
					Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception e) {
			DebugLog.logException(TAG, e);
		}
		return value;
	}

}
