// Stand-in for com.google.android.gms.ads.MobileAds of Google Play services ads (not served here).
// Only the members the app calls. Nothing is set up, since no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }
}
