package util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the databases bundled in assets (as "<dir>/<name>.rar") into a folder as
 * "<name>.db". The copy goes to a temporary file first, so a half-written database is never
 * left under the final name.
 */
public final class AssetUtils {

    private AssetUtils() {
    }

    /**
     * Returns the written file, or null when the asset could not be copied.
     */
    public static File extractAsset(Context context, String assetPath, String destDir) {
        String name = new File(assetPath).getName();
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        File dir = new File(destDir);
        File dest = new File(dir, name + ".db");
        File tmp = new File(dir, name + ".db.tmp");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        try (InputStream in = context.getAssets().open(assetPath);
             OutputStream out = new FileOutputStream(tmp)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            tmp.delete();
            return null;
        }
        if (dest.exists() && !dest.delete()) {
            tmp.delete();
            return null;
        }
        return tmp.renameTo(dest) ? dest : null;
    }

    public static File extractDatabase(Context context, String assetPath, String destDir) {
        return extractAsset(context, assetPath, destDir);
    }
}
