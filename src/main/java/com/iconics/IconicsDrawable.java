/*
 * Renders one icon-font glyph as a Drawable. The chained setters store colours, sizes and flags in
 * fields and call invalidateSelf, and draw reads them all on each pass. Dp values become pixels
 * through the display density at the moment a setter runs. Press dimming and the drawable alpha
 * are folded into the two paints only while draw runs and are then put back, so the colours the
 * setters chose stay unchanged. toBitmap renders through the same draw path into a square bitmap.
 */
package com.iconics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;

import com.iconics.typeface.IIcon;

/**
 * Draws one glyph of an icon font, centred, over an optional (rounded) background. The setters
 * return this so calls can be chained. Without sizeDp the drawable has no intrinsic size and
 * fills the bounds it is given.
 */
public class IconicsDrawable extends Drawable {
    /**
     * Size used by toBitmap when no size was set.
     */
    private static final int DEFAULT_SIZE_DP = 24;

    /**
     * Used for colour lookups, dp conversion and typeface loading; it is the application context
     * whenever one exists.
     */
    private final Context context;
    private final TextPaint iconPaint;
    private final Paint backgroundPaint;
    private final Rect textBounds = new Rect();
    private final RectF backgroundRect = new RectF();

    private IIcon icon;
    private boolean hasBackground;
    /**
     * -1 means no size was set: getIntrinsicWidth and getIntrinsicHeight then report -1, and
     * toBitmap falls back to DEFAULT_SIZE_DP.
     */
    private int sizePx = -1;
    private int paddingPx;
    private float iconScale = 1f;
    private int offsetYPx;
    private int cornerRadiusPx;
    private boolean rounded;
    private boolean clickable;
    private boolean pressed;
    /**
     * Drawable-level alpha, 0 to 255, multiplied into both paint alphas during draw rather than
     * stored in them.
     */
    private int alpha = 255;

    public IconicsDrawable(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        iconPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        iconPaint.setStyle(Paint.Style.FILL);
        iconPaint.setTextAlign(Paint.Align.CENTER);
        // Opaque black is the glyph colour until color or colorRes runs.
        iconPaint.setColor(0xff000000);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public IconicsDrawable icon(IIcon icon) {
        this.icon = icon;
        // The font's typeface is fetched on each icon call; a null result falls back to
        // Typeface.DEFAULT. A null icon throws here, because its typeface is read at once.
        Typeface typeface = icon.getTypeface().getTypeface(context);
        iconPaint.setTypeface(typeface != null ? typeface : Typeface.DEFAULT);
        invalidateSelf();
        return this;
    }

    public IconicsDrawable color(int color) {
        iconPaint.setColor(color);
        invalidateSelf();
        return this;
    }

    public IconicsDrawable colorRes(int colorRes) {
        return color(ContextCompat.getColor(context, colorRes));
    }

    public IconicsDrawable backgroundColor(int color) {
        backgroundPaint.setColor(color);
        // Any colour turns the background on, even a fully transparent one.
        hasBackground = true;
        invalidateSelf();
        return this;
    }

    public IconicsDrawable backgroundColorRes(int colorRes) {
        return backgroundColor(ContextCompat.getColor(context, colorRes));
    }

    /**
     * Radius of the background corners. A radius of half the size or more gives a circle.
     */
    public IconicsDrawable roundedCornersDp(int radiusDp) {
        // Converted once here, so 8 dp at density 2.0 gives 16 px; draw uses it as both the x and
        // the y radius.
        cornerRadiusPx = dpToPx(radiusDp);
        invalidateSelf();
        return this;
    }

    /**
     * A rounded drawable has a circular (oval) background whatever the corner radius.
     */
    public IconicsDrawable rounded(boolean rounded) {
        this.rounded = rounded;
        invalidateSelf();
        return this;
    }

    /**
     * Space kept free around the glyph on every side.
     */
    public IconicsDrawable paddingDp(int paddingDp) {
        paddingPx = dpToPx(paddingDp);
        invalidateSelf();
        return this;
    }

    /**
     * Sets the intrinsic width and height and the bounds to the same square size.
     */
    public IconicsDrawable sizeDp(int sizeDp) {
        // Because of this setBounds, a drawable sized this way draws at full size even before a
        // view gives it bounds. A later setBounds by the host replaces the bounds, but the
        // intrinsic size stays.
        sizePx = dpToPx(sizeDp);
        setBounds(0, 0, sizePx, sizePx);
        invalidateSelf();
        return this;
    }

    /**
     * Glyph height as a share of the space inside the padding (1 fills it).
     */
    public IconicsDrawable iconScale(float scale) {
        iconScale = scale;
        invalidateSelf();
        return this;
    }

    /**
     * Moves the glyph down (negative: up) from the centre.
     */
    public IconicsDrawable iconOffsetYDp(int offsetDp) {
        offsetYPx = dpToPx(offsetDp);
        invalidateSelf();
        return this;
    }

    /**
     * A clickable drawable follows the pressed state of its view and is drawn dimmed while
     * pressed.
     */
    public IconicsDrawable clickable(boolean clickable) {
        this.clickable = clickable;
        // Clearing pressed here keeps a drawable made non-clickable while pressed from staying
        // dimmed until its next state change.
        if (!clickable) {
            pressed = false;
        }
        invalidateSelf();
        return this;
    }

    public Bitmap toBitmap() {
        // Sizing to 24 dp is a side effect that remains, so the drawable keeps that intrinsic size
        // afterwards.
        if (sizePx == -1) {
            sizeDp(DEFAULT_SIZE_DP);
        }
        Bitmap bitmap = Bitmap.createBitmap(getIntrinsicWidth(), getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The host's bounds are saved and restored, so rendering to the bitmap does not move or
        // resize the drawable in its view.
        Rect old = new Rect(getBounds());
        setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        draw(canvas);
        setBounds(old);
        return bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        // Empty bounds draw nothing, for example before layout, or when no size was set and no
        // bounds were given.
        if (width <= 0 || height <= 0) {
            return;
        }
        // Pressed dims to 60%: with alpha 255 the draw alpha is 255*3/5 = 153.
        int drawAlpha = pressed ? alpha * 3 / 5 : alpha;
        if (hasBackground) {
            int backgroundAlpha = backgroundPaint.getAlpha();
            // Example: a background colour with alpha 200 and a draw alpha of 153 paints at
            // 200*153/255 = 120. The alpha is restored after drawing, so repeated draws do not
            // compound it.
            backgroundPaint.setAlpha(backgroundAlpha * drawAlpha / 255);
            backgroundRect.set(bounds);
            if (rounded) {
                canvas.drawOval(backgroundRect, backgroundPaint);
            } else {
                canvas.drawRoundRect(backgroundRect, cornerRadiusPx, cornerRadiusPx, backgroundPaint);
            }
            backgroundPaint.setAlpha(backgroundAlpha);
        }
        if (icon == null) {
            return;
        }
        // The glyph box is the shorter side minus padding on both sides: 48x48 px with 6 px
        // padding gives 36 px, and with scale 0.5 the text size is 18 px. Padding that uses up the
        // whole side leaves only the background drawn.
        float inner = Math.min(width, height) - 2f * paddingPx;
        if (inner <= 0) {
            return;
        }
        String text = String.valueOf(icon.getCharacter());
        int iconAlpha = iconPaint.getAlpha();
        iconPaint.setAlpha(iconAlpha * drawAlpha / 255);
        iconPaint.setTextSize(inner * iconScale);
        iconPaint.getTextBounds(text, 0, text.length(), textBounds);
        // Text is drawn from a baseline, so the centre of the glyph's measured bounds, relative to
        // that baseline, is subtracted to put the ink centre on the bounds centre. Horizontal
        // centring comes from Align.CENTER.
        float y = bounds.exactCenterY() - textBounds.exactCenterY() + offsetYPx;
        canvas.drawText(text, bounds.exactCenterX(), y, iconPaint);
        iconPaint.setAlpha(iconAlpha);
    }

    @Override
    public int getIntrinsicWidth() {
        return sizePx;
    }

    @Override
    public int getIntrinsicHeight() {
        return sizePx;
    }

    @Override
    public boolean isStateful() {
        // A view passes its state to a drawable that reports itself stateful, which is what lets
        // onStateChange see presses.
        return clickable;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean nowPressed = false;
        if (clickable) {
            for (int s : state) {
                if (s == android.R.attr.state_pressed) {
                    nowPressed = true;
                    break;
                }
            }
        }
        // True is returned only when pressed flips, telling the caller to redraw; other states
        // such as focus are ignored.
        if (nowPressed != pressed) {
            pressed = nowPressed;
            invalidateSelf();
            return true;
        }
        return false;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        iconPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported translucent in every configuration, so the host never assumes the bounds are
        // fully covered.
        return PixelFormat.TRANSLUCENT;
    }

    private int dpToPx(int dp) {
        // Rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, which rounds to 5 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
