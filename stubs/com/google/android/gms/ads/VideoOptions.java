// Stand-in for com.google.android.gms.ads.VideoOptions of Google Play services ads (not served
// here). Only the members the app calls.
package com.google.android.gms.ads;

public final class VideoOptions {

    private VideoOptions() {
    }

    public static final class Builder {
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
