package base.util.ui.loader.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;

import base.util.DebugLog;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import util.IconUtil;

class ApkIconHandler extends RequestHandler {

    /**
     * Logging tag.
     */
    public static final String TAG = ApkIconHandler.class.getSimpleName();

    private Context context;

    public ApkIconHandler(Context context) {
        this.context = context;
    }

    /**
     * Encodes the icon as PNG in memory so it can be returned as a stream; PNG is lossless, so the
     * quality of 100 has no effect. A null bitmap makes compress throw, which is logged and yields
     * null.
     */
    private InputStream loadIconStream(String apkPath) {
        InputStream is = null;
        try {
            Bitmap bm = loadApkIcon(apkPath);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
            is = new ByteArrayInputStream(bos.toByteArray());
        } catch (Exception e) {
            DebugLog.logException(this.getClass().getSimpleName(), e);
        }
        return is;
    }

    private Bitmap loadApkIcon(String aPathAPK) {
        // Load the icon of an APK file
        Bitmap bitmap = null;
        try {
            Context thiscontext = getContext();
            PackageManager pm = thiscontext.getPackageManager();
            // Reads the archive without installing it; the result is null when the file is missing
            // or is not a valid package.
            PackageInfo packageInfo = pm.getPackageArchiveInfo(aPathAPK, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                ApplicationInfo appInfo = packageInfo.applicationInfo;

                // The archive info has no install location, so both source paths are pointed at
                // the file itself, letting loadIcon read the archive's own resources.
                if (Build.VERSION.SDK_INT >= 8) {
                    appInfo.sourceDir = aPathAPK;
                    appInfo.publicSourceDir = aPathAPK;
                }
                Drawable icon = appInfo.loadIcon(pm);
                bitmap = IconUtil.toBitmap(icon);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private Context getContext() {
        return context;
    }

    @Override
    public Result load(Request data, int networkPolicy) {
        Result resultResponse = null;
        try {
            String apkPath = data.uri.getPath();
            DebugLog.logInfo(TAG, "LD::load path " + apkPath);
            InputStream is = loadIconStream(apkPath);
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
            result = "apk".equals(scheme);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }
}
