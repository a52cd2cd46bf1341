package com.ralrobex.boost.cacheclear;

import base.android.app.BaseApplication;

import com.ralrobex.boost.cacheclear.clean.leftover.LeftoverPaths;

import util.AssetUtils;

/**
 * Unpacks the bundled leftover-path asset into LeftoverPaths.dataDir off the main thread.
 */
class LeftoverFileCopyThread  extends Thread{
    final MyApp app;
    LeftoverFileCopyThread(MyApp app){
        this.app=app;
    }
    @Override
    public void run() {
        super.run();
        AssetUtils.extractAsset(BaseApplication.getInstance(),"leftover/filepath.rar",
                LeftoverPaths.dataDir);
    }
}
