package base.util.ui.loader.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import base.util.DebugLog;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import util.IconUtil;

class PackageIconHandler extends RequestHandler {

	/**
	 * Logging tag.
	 */
	public static final String TAG = PackageIconHandler.class.getSimpleName();

	private Context context;

	public PackageIconHandler(Context context) {
		this.context = context;
	}

	/**
	 * apkPath must be an installed package name. An unknown package is caught
	 * and yields null.
	 */
	private InputStream loadPackageIcon(String apkPath) {
	    InputStream is = null;
		try {
			PackageManager pkm = getContext().getPackageManager();
			// Flags of 0 request only the basic application info, which is enough for loadIcon.
			ApplicationInfo ai = pkm.getApplicationInfo(apkPath, 0);

			Drawable appIcon = ai.loadIcon(getContext().getPackageManager());
			Bitmap bm = IconUtil.toBitmap(appIcon);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
			is = new ByteArrayInputStream(bos.toByteArray());
		} catch (Exception e) {
			DebugLog.logException(this.getClass().getSimpleName(), e);
		}
		return is;
	}

	private Context getContext() {
		return context;
	}

	@Override
	public Result load(Request data, int networkPolicy) {
		Result resultResponse = null;
		try {
			String pkgName = data.uri.getAuthority();
			DebugLog.logInfo(TAG, "LD::load pkgName " + pkgName);
			InputStream is = loadPackageIcon(pkgName);
			resultResponse = new Result(is, Picasso.LoadedFrom.DISK);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return resultResponse;
	}

	@Override
	public boolean canHandleRequest(Request data) {
		boolean result = false;
		try {
			String scheme = data.uri.getScheme();
			DebugLog.logInfo(TAG, "LD::canHandleRequest scheme " + scheme);
			// Exact match, because packageDrawable and customPackageDrawable have their own
			// handlers.
			result = "package".equals(scheme);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return result;
	}
}
