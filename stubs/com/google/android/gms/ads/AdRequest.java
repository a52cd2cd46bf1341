// Stand-in for com.google.android.gms.ads.AdRequest of Google Play services ads (not served here).
// Only the members the app calls.
package com.google.android.gms.ads;

public final class AdRequest {

    /** The error code the real SDK reports when it has no ad to give. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
