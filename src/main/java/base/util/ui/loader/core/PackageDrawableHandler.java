/*
 * Picasso request handler for packageDrawable URIs that name a package and a drawable. load splits
 * the URI into the two names, fetches the drawable through ThemeResourceUtil, and returns its
 * bitmap re-encoded as PNG bytes. Any failure leaves a null stream or a null result.
 */
package base.util.ui.loader.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import base.util.DebugLog;

import com.zalsabex.theme.util.ThemeResourceUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

class PackageDrawableHandler extends RequestHandler {

    /**
     * Logging tag.
     */
    public static final String TAG = PackageDrawableHandler.class.getSimpleName();

    private Context context;

    public PackageDrawableHandler(Context context) {
        this.context = context;
    }

    private InputStream loadPackageDrawable(String theme, String drawableName) {
        InputStream is = null;
        try {
            Drawable appIcon = ThemeResourceUtil.getDrawable2(getContext(), theme, drawableName);
            // Only BitmapDrawable results work; any other drawable type, or null, throws and is
            // logged, giving a null stream.
            Bitmap bm = ((BitmapDrawable) appIcon).getBitmap();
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
            // URI form: packageDrawable://<package>/<drawable name>
            String[] parts = data.uri.toString().split("/");

            String pkgName = parts[2];
            String drawableName = parts[3];
            DebugLog.logInfo(TAG, "LD::load pkgName/drawableName " + pkgName + "/" + drawableName);
            InputStream is = loadPackageDrawable(pkgName, drawableName);
            resultResponse = new Result(is, Picasso.LoadedFrom.DISK);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return resultResponse;
    }

    @Override
    public boolean canHandleRequest(Request data) {
        // Unlike the other handlers this check has no catch, so an exception here reaches Picasso.
        boolean result = "packageDrawable".equals(data.uri.getScheme());
        DebugLog.logInfo(TAG, "LD::canHandleRequest " + data.uri + " " + result);
        return result;
    }
}
