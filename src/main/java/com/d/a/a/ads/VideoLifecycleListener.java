/*
 * Receives video lifecycle events for a bound native ad; onVideoEnd only calls the superclass, and
 * the manager reference is just stored.
 */
package com.d.a.a.ads;

import com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks;

class VideoLifecycleListener extends VideoLifecycleCallbacks {

    final NativeAdManager2 manager;

    VideoLifecycleListener(NativeAdManager2 manager) {
        super();
        this.manager = manager;
    }

    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
