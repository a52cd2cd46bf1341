/*
 * Draws a battery outline, a small cap and a fill bar whose width follows shownLevel, and can loop
 * that fill from the set level up to full. setPower clamps and stores the level and, unless the
 * charge loop runs, copies it straight into shownLevel. startChargingAnimation drives shownLevel
 * from level to 100 over and over; stopChargingAnimation, also run on detach, cancels it and puts
 * shownLevel back to level. onDraw reads only these fields, so changes ask for a redraw with
 * invalidate.
 */
package base.android.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A battery drawn lying down, its cap on the right, filled to the charge level. While charging the
 * fill keeps rising from the level to full.
 */
public class LockBatteryView extends View {

    /**
     * At or below 20 percent the fill is red unless charging; above it, or while charging, it is
     * green.
     */
    static final int LOW_LEVEL = 20;
    /**
     * One sweep of the charge loop, from level to full, lasts 1500 ms before it starts over.
     */
    static final long CHARGE_DURATION = 1500;

    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for outline, cap and fill in onDraw, so drawing allocates no rectangles.
     */
    private final RectF rect = new RectF();
    private int level;
    private boolean charging;
    /** The fill shown, in percent; it runs ahead of level while the charge animation plays. */
    private float shownLevel;
    /**
     * Non-null exactly while the charge loop runs; setPower and startChargingAnimation test it.
     */
    private ValueAnimator chargeAnimator;

    public LockBatteryView(Context context) {
        super(context);
        init();
    }

    public LockBatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LockBatteryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * The charge level in percent (kept within 0..100) and whether the battery charges.
     */
    public void setPower(int level, boolean charging) {
        // Clamps, e.g. 130 to 100 and -5 to 0, so the fill never runs past the body.
        this.level = Math.max(0, Math.min(level, 100));
        this.charging = charging;
        // While the loop runs it owns shownLevel; its next frame starts from the new level.
        if (chargeAnimator == null) {
            shownLevel = this.level;
        }
        invalidate();
    }

    public void startChargingAnimation() {
        // A second call while running is ignored, so loops never stack.
        if (chargeAnimator != null) {
            return;
        }
        chargeAnimator = ValueAnimator.ofFloat(0f, 1f);
        chargeAnimator.setDuration(CHARGE_DURATION);
        // Runs until stopChargingAnimation cancels it.
        chargeAnimator.setRepeatCount(ValueAnimator.INFINITE);
        chargeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // E.g. level 40 at fraction 0.5 gives 40 + 60 × 0.5 = 70 percent.
                shownLevel = level + (100 - level) * (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        chargeAnimator.start();
    }

    public void stopChargingAnimation() {
        if (chargeAnimator != null) {
            chargeAnimator.cancel();
            chargeAnimator = null;
        }
        // Drops the fill back from wherever the loop left it to the real level.
        shownLevel = level;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the endless loop so it stops invalidating a view that is no longer attached.
        stopChargingAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        // The stroke is 1/12 of the height but at least one pixel; e.g. height 48 gives a stroke
        // of 4.
        float stroke = Math.max(1f, height / 12f);
        float capWidth = width / 14f;
        // Inset by half a stroke because strokes are centred on the path, which keeps the outline
        // inside the padding.
        float left = getPaddingLeft() + stroke / 2;
        float top = getPaddingTop() + stroke / 2;
        float right = getPaddingLeft() + width - capWidth - stroke / 2;
        float bottom = getPaddingTop() + height - stroke / 2;
        float corner = height / 8f;
        outlinePaint.setStrokeWidth(stroke);
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, corner, corner, outlinePaint);

        fillPaint.setColor(Color.WHITE);
        // Cap: from the body's outer edge to the right padding edge, with a quarter of the height
        // cut off above and below.
        rect.set(right + stroke / 2, top + height / 4, getPaddingLeft() + width, bottom - height / 4);
        canvas.drawRect(rect, fillPaint);

        // The outline's inner edge is at half a stroke, so 1.5 strokes leaves a gap one stroke
        // wide around the fill.
        float inset = stroke * 1.5f;
        float inner = right - left - 2 * inset;
        fillPaint.setColor(charging || level > LOW_LEVEL ? Color.rgb(0x4c, 0xd9, 0x64) : Color.rgb(0xff, 0x3b, 0x30));
        // Fill width is inner scaled by shownLevel; e.g. inner 100 px at 70 percent gives 70 px.
        rect.set(left + inset, top + inset, left + inset + inner * shownLevel / 100f, bottom - inset);
        canvas.drawRect(rect, fillPaint);
    }
}
