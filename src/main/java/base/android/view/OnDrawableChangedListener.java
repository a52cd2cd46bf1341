package base.android.view;

import android.graphics.drawable.Drawable;

/**
 * Told when an ImageViewTouchBase gets a new drawable (null when cleared).
 */
public interface OnDrawableChangedListener {

    void onDrawableChanged(Drawable drawable);
}
