// Stand-in for com.google.android.gms.ads.VideoController of Google Play services ads (not served
// here). Only the members the app calls.
package com.google.android.gms.ads;

public final class VideoController {

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
