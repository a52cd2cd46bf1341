/*
 * Picasso request handler for the customPackageDrawable scheme, keyed on the URI authority. Three
 * fixed keys produce generated cleaner icons with IconicsDrawable, and one key gives the
 * platform's default app icon. Any other authority is taken as an installed package name, and its
 * application icon is loaded. All the work runs inside load, which returns null when an exception
 * escapes a branch.
 */
package base.util.ui.loader.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import base.android.view.SwiftCleaner;
import base.util.DebugLog;

import com.ralrobex.boost.cacheclear.drawables.ColorIds;
import com.iconics.IconicsDrawable;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import util.IconUtil;

public class CleanIconHandler extends RequestHandler {

    /**
     * Logging tag.
     */
    public static final String TAG = CleanIconHandler.class.getSimpleName();

    private Context context;

    public CleanIconHandler(Context context) {
        this.context = context;
    }

    /**
     * apkPath must be an installed package name. An unknown package throws, is caught here, and
     * yields null.
     */
    private InputStream loadPackageIcon(String apkPath) {
        InputStream is = null;
        try {
            PackageManager pkm = getContext().getPackageManager();
            ApplicationInfo ai = pkm.getApplicationInfo(apkPath, 0);

            // The icon is drawn to a bitmap and re-encoded as PNG so it can be handed over as a
            // stream; PackageIconHandler uses the same conversion.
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

        String pkgName = data.uri.getAuthority();
        DebugLog.logInfo(TAG, "LD::load pkgName " + pkgName);
        try {
            if (pkgName.equals("url_system_cache")) {
                // The system-cache entry shows the platform's generic application icon rather than
                // the icon of any package.
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                        android.R.drawable.sym_def_app_icon);
                resultResponse = new Result(bitmap, Picasso.LoadedFrom.DISK);
            } else if (pkgName.equals("url_empty_folder")) {
                // Generated icons share one style: a 40dp square with 5dp rounded corners and a
                // white glyph at half scale on a colored background. Only the temp-files entry
                // uses the second background color.
                SwiftCleaner.Icon icon = SwiftCleaner.Icon.SW_ICON_CLEAN_EMPTY_FOLDER;
                IconicsDrawable drawable = new IconicsDrawable(getContext())
                        .icon(icon)
                        .backgroundColorRes(ColorIds.clean_anim_icon_bg_1)
                        .roundedCornersDp(5)
                        .colorRes(ColorIds.white)
                        .iconScale(0.5f)
                        .sizeDp(40);
                // The LoadedFrom value only labels where the image came from; these bitmaps are
                // drawn on the spot.
                resultResponse = new Result(drawable.toBitmap(), Picasso.LoadedFrom.MEMORY);
            } else if (pkgName.equals("url_residual_files")) {
                SwiftCleaner.Icon icon = SwiftCleaner.Icon.SW_ICON_CLEAN_RESIDUAL_FILES;
                IconicsDrawable drawable = new IconicsDrawable(getContext())
                        .icon(icon)
                        .backgroundColorRes(ColorIds.clean_anim_icon_bg_1)
                        .roundedCornersDp(5)
                        .colorRes(ColorIds.white)
                        .iconScale(0.5f)
                        .sizeDp(40);
                resultResponse = new Result(drawable.toBitmap(), Picasso.LoadedFrom.MEMORY);
            } else if (pkgName.equals("url_temp_files")) {
                SwiftCleaner.Icon icon = SwiftCleaner.Icon.SW_ICON_CLEAN_TEMP_FILES;
                IconicsDrawable drawable = new IconicsDrawable(getContext())
                        .icon(icon)
                        .backgroundColorRes(ColorIds.clean_anim_icon_bg_2)
                        .roundedCornersDp(5)
                        .colorRes(ColorIds.white)
                        .iconScale(0.5f)
                        .sizeDp(40);
                resultResponse = new Result(drawable.toBitmap(), Picasso.LoadedFrom.MEMORY);
            } else {
                // Unknown keys fall through to package lookup; a name that is not installed gives
                // a null stream.
                InputStream is = loadPackageIcon(pkgName);
                resultResponse = new Result(is, Picasso.LoadedFrom.DISK);
            }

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
            // Exact scheme match, so package and packageDrawable URIs go to their own handlers.
            result = "customPackageDrawable".equals(scheme);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }
}
