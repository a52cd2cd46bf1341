package base.android.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn through a matrix: a base matrix fits the drawable to the view as the display
 * type says, and a second one holds the user's zoom and pan on top of it. The image is kept
 * centred while it is smaller than the view and never leaves a gap at an edge while it is larger.
 */
public class ImageViewTouchBase extends ImageView {

    /**
     * How the drawable is fitted into the view before any zoom.
     */
    public enum DisplayType {
        /** At its own size, centred. */
        NONE,
        /** Scaled up or down to fit the view, centred. */
        FIT_TO_SCREEN
    }

    static final float MAX_ZOOM = 3f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private final float[] matrixValues = new float[9];
    private DisplayType displayType = DisplayType.NONE;
    private OnDrawableChangedListener drawableChangedListener;

    public ImageViewTouchBase(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setDisplayType(DisplayType type) {
        if (type != displayType) {
            displayType = type;
            resetDisplay();
        }
    }

    public void setOnDrawableChangedListener(OnDrawableChangedListener listener) {
        drawableChangedListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor may set a drawable before the fields exist.
        if (baseMatrix != null) {
            resetDisplay();
            if (drawableChangedListener != null) {
                drawableChangedListener.onDrawableChanged(drawable);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            resetDisplay();
        }
    }

    /**
     * The zoom on top of the fitted size; 1 shows the image as fitted.
     */
    public float getScale() {
        zoomMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * Zooms to scale (kept between 1 and MAX_ZOOM), keeping the image point under (centerX,
     * centerY) in place as far as the edges allow.
     */
    void zoomTo(float scale, float centerX, float centerY) {
        scale = Math.max(1f, Math.min(scale, MAX_ZOOM));
        float factor = scale / getScale();
        zoomMatrix.postScale(factor, factor, centerX, centerY);
        applyMatrix();
    }

    void panBy(float dx, float dy) {
        zoomMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    /**
     * Whether a drag by dx (positive to the right) would move the image, i.e. it reaches past that
     * edge of the view.
     */
    public boolean canScroll(int dx) {
        RectF rect = getImageRect();
        if (rect == null) {
            return false;
        }
        if (dx > 0) {
            return rect.left < 0;
        }
        return dx < 0 && rect.right > contentWidth();
    }

    /**
     * Where the drawable is drawn, in pixels from the view's padded corner; null without a
     * drawable.
     */
    RectF getImageRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(zoomMatrix);
        displayMatrix.mapRect(rect);
        return rect;
    }

    private void resetDisplay() {
        baseMatrix.reset();
        zoomMatrix.reset();
        Drawable drawable = getDrawable();
        int viewWidth = contentWidth();
        int viewHeight = contentHeight();
        if (drawable != null && viewWidth > 0 && viewHeight > 0) {
            float width = drawable.getIntrinsicWidth();
            float height = drawable.getIntrinsicHeight();
            if (width > 0 && height > 0) {
                float scale = displayType == DisplayType.FIT_TO_SCREEN
                        ? Math.min(viewWidth / width, viewHeight / height) : 1f;
                baseMatrix.postScale(scale, scale);
                baseMatrix.postTranslate((viewWidth - width * scale) / 2f, (viewHeight - height * scale) / 2f);
            }
        }
        applyMatrix();
    }

    /**
     * Keeps the image centred or against the edges, then shows it.
     */
    private void applyMatrix() {
        RectF rect = getImageRect();
        if (rect != null) {
            zoomMatrix.postTranslate(correction(rect.left, rect.right, contentWidth()),
                    correction(rect.top, rect.bottom, contentHeight()));
        }
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(zoomMatrix);
        setImageMatrix(displayMatrix);
    }

    private int contentWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int contentHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private static float correction(float start, float end, int size) {
        float length = end - start;
        if (length <= size) {
            return (size - length) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }
}
