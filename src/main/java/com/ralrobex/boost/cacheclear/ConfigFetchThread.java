/*
 * Worker thread that downloads the remote config JSON and gives it to
 * RemoteConfigManager.parseConfig; refreshConfig starts one of these per call.
 */
package com.ralrobex.boost.cacheclear;

import android.text.TextUtils;

class ConfigFetchThread  extends  Thread{
    final RemoteConfigManager config;
    ConfigFetchThread(RemoteConfigManager config){
      this.config=config;
    }
    @Override
    public void run() {
        super.run();
        String jsonString = config.fetchRemoteJson();
        // fetchRemoteJson returns an empty string on any failure, so a failed fetch leaves the
        // current config untouched.
        if (!TextUtils.isEmpty(jsonString)) {
            config.parseConfig(jsonString);
        }
    }
}
