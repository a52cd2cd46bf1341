/*
 * Background thread that extracts the bundled asset clean/cleandb.rar into LeftoverPaths.dataDir
 * through AssetUtils.extractDatabase, so the copy does not run on the thread that starts it.
 */
package com.ralrobex.boost.cacheclear;

import base.android.app.BaseApplication;

import com.ralrobex.boost.cacheclear.clean.leftover.LeftoverPaths;

import util.AssetUtils;

class CleanDbCopyThread extends Thread {
    final MyApp app;

    CleanDbCopyThread(MyApp app) {
        this.app = app;
    }

    @Override
    public void run() {
        super.run();
        AssetUtils.extractDatabase(BaseApplication.getInstance(), "clean/cleandb.rar", LeftoverPaths.dataDir);
    }
}
