package base.android.view;

import android.content.Context;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows a size in bytes that counts towards targetSize in steps of 100 ms while the view is
 * attached (see DrawSizeUpdater). While targetSize is not yet positive it keeps waiting for one.
 */
public class DrawSizeTextView extends TextView {

    long currentSize;
    long targetSize;
    Runnable sizeUpdater = new DrawSizeUpdater(this);

    public DrawSizeTextView(Context context) {
        super(context);
    }

    public DrawSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Moves currentSize a quarter of the way to targetSize, at least one byte, and shows it.
     */
    void updateSize() {
        long remaining = targetSize - currentSize;
        if (remaining != 0) {
            long step = remaining / 4;
            if (step == 0) {
                step = remaining > 0 ? 1 : -1;
            }
            currentSize += step;
        }
        setText(Formatter.formatFileSize(getContext(), currentSize));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(sizeUpdater);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(sizeUpdater);
        super.onDetachedFromWindow();
    }
}
