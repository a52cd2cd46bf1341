// Stand-in for an image-cache helper of an outside library (obfuscated as com.b.a.a.a, not served
// here), under the name the app calls: a.a(Context) gives the app's cache directory, on external
// storage when that is mounted, else the internal one.
package com.b.a.a;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class a {

    public static File a(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        return dir != null ? dir : context.getCacheDir();
    }
}
