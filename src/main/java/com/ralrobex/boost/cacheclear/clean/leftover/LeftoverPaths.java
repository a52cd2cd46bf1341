/*
 * Holds the app's data folder path and the filepath.db location built from it, shared by the
 * classes that implement this interface.
 */
package com.ralrobex.boost.cacheclear.clean.leftover;

import android.os.Environment;

public interface LeftoverPaths {
    String dataDir = Environment.getDataDirectory().getAbsolutePath() + "/data/com.ralrobex.boost.cacheclear/";
    String filePathDbPath = dataDir + "filepath.db";
}
