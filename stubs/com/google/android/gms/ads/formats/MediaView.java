// Stand-in for com.google.android.gms.ads.formats.MediaView of Google Play services ads (not
// served here): the view a native ad's main image or video plays in. Only what the app uses.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
