/*
 * Draws a full ring in the underlay colour and an overlay arc on top of it, then spins the arc by
 * animating its start angle from 0 to 360 once per second, repeating for as long as the view is
 * attached and visible. Styled attributes set the colours, stroke width and cap style at
 * construction. The Paint is built in onFinishInflate and rebuilt in onSizeChanged, which also
 * places the arc bounds inside the stroke. Measurement always makes the view square.
 */
package com.ralrobex.boost.cacheclear.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import base.util.ViewUtil;

import com.nineoldandroids.animation.ObjectAnimator;
import com.ralrobex.boost.cacheclear.drawables.StyleableIds;

/**
 * Shows circular animation
 */
public class CircularProgressView extends View
{

    public CircularProgressView(Context context)
    {
        this(context, null);
        this.initAttributes(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.initAttributes(context, attrs);
    }

    public CircularProgressView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.initAttributes(context, attrs);
    }

    /**
     * These defaults apply when no attributes are given or an attribute is absent.
     */
    private static final int DEFAULT_UNDERLAY_COLOR = Color.parseColor("#D4DADD");
    private static final int DEFAULT_OVERLAY_COLOR = Color.parseColor("#09C392");

    /**
     * Field initializers run after super() returns and before initAttributes, so getContext()
     * already works here. The 2dp default, converted to pixels, can then be overridden by the
     * styled attribute.
     */
    private float strokeWidth = ViewUtil.toPixels(getContext(), 2.0f);
    private int underlayColor = DEFAULT_UNDERLAY_COLOR;
    private int overlayColor = DEFAULT_OVERLAY_COLOR;

    /**
     * Angles are in degrees on the Android canvas, where 0 is the three o'clock position and
     * angles grow clockwise. A sweep of 90 therefore draws a quarter circle.
     */
    private float startAngle = 180f;
    private float sweepAngle = 90f;

    /**
     * Filled in by onSizeChanged; it stays empty until the view has a size.
     */
    private RectF arcBounds = new RectF();
    private Paint paint;

    private Context context;
    private ObjectAnimator animator;
    private boolean roundCap = false;

    private void initAttributes(Context context, AttributeSet attrs)
    {
        this.context = context;
        if (attrs != null)
        {
            // The TypedArray has to be recycled once the four values are read, which happens
            // below.
            TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableIds.CircularProgressView);

            this.underlayColor = attributes.getColor(StyleableIds.CircularProgressView_cpv_underlay_color, DEFAULT_UNDERLAY_COLOR);
            this.overlayColor = attributes.getColor(StyleableIds.CircularProgressView_cpv_overlay_color, DEFAULT_OVERLAY_COLOR);
            // getDimension returns pixels as a float and falls back to the 2dp value set by the
            // field initializer.
            this.strokeWidth = attributes.getDimension(StyleableIds.CircularProgressView_cpv_stroke_width, this.strokeWidth);
            this.roundCap = attributes.getBoolean(StyleableIds.CircularProgressView_cpv_round_cap, false);

            attributes.recycle();
        }
    }

    /**
     * Uses a STROKE style so drawArc draws outlines instead of wedges. A ROUND cap gives the
     * overlay arc rounded ends, and BUTT gives square ends. setRound and setStrokeWidth only store
     * their fields, so their changes reach the paint the next time this method runs.
     */
    private void initPaint()
    {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(strokeWidth);
        if (roundCap)
            this.paint.setStrokeCap(Paint.Cap.ROUND);
        else
            this.paint.setStrokeCap(Paint.Cap.BUTT);
    }

    private void startAnimation()
    {
        // Cancelling any previous animator first keeps repeated attach and visibility callbacks
        // from leaving two animators driving the same property.
        if (this.animator != null)
            this.animator.cancel();

        // The "StartAngle" property is set through setStartAngle, so each frame stores the new
        // angle and invalidates the view.
        this.animator = ObjectAnimator.ofFloat(this, "StartAngle", new float[] { 0f, 360f });
        this.animator.setInterpolator(new LinearInterpolator());
        this.animator.setDuration(1000L);
        // A repeat count of -1 repeats without end, and the linear interpolator keeps the speed
        // constant at 360 degrees per 1000 ms.
        this.animator.setRepeatCount(-1);
        this.animator.start();
    }

    private void stopAnimation()
    {
        if (this.animator != null)
            this.animator.cancel();
    }

    public int getUnderlayColor()
    {
        return underlayColor;
    }

    public int getOverlayColor()
    {
        return overlayColor;
    }

    @Override protected void onAttachedToWindow()
    {
        this.startAnimation();
        super.onAttachedToWindow();
    }

    @Override protected void onDetachedFromWindow()
    {
        this.stopAnimation();
        super.onDetachedFromWindow();
    }

    /**
     * Draws the full underlay ring first and the overlay arc over it, so the arc stays visible.
     * The one paint is recoloured between the two calls.
     */
    @Override protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        this.paint.setColor(getUnderlayColor());
        canvas.drawArc(arcBounds, 0f, 360f, false, paint);
        this.paint.setColor(getOverlayColor());
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);
    }

    @Override protected void onFinishInflate()
    {
        super.onFinishInflate();

        this.initPaint();
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        // Uses the spec sizes and ignores their modes, taking the smaller side; for example,
        // 200x120 is measured as 120x120.
        final int finalValue = Math.min(width, height);

        setMeasuredDimension(finalValue, finalValue);
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        // Insets the bounds by half the stroke so the stroke stays inside the view: for w = h =
        // 120 and a 6px stroke, the bounds run from 3 to 117.
        this.arcBounds.set(strokeWidth / 2, strokeWidth / 2, w - strokeWidth / 2, h - strokeWidth / 2);
        this.initPaint();
    }

    @Override protected void onVisibilityChanged(View changedView, int visibility)
    {
        super.onVisibilityChanged(changedView, visibility);

        // Only VISIBLE keeps the spin running; INVISIBLE and GONE both cancel the animator.
        if (visibility == VISIBLE)
            this.startAnimation();
        else
            this.stopAnimation();
    }

    /**
     * Sets overlay color.
     * @param overlayColor new color to set
     */
    public void setOverlayColor(int overlayColor)
    {
        this.overlayColor = overlayColor;
        invalidate();
    }

    public void setRound(boolean round)
    {
        // Neither invalidates nor touches the paint, so the new cap appears only after initPaint
        // runs again.
        roundCap = round;
    }

    /**
     * Sets start angle (value from 0-360). Also driven by the rotation animator through the "StartAngle" property.
     * @param startAngle new start angle
     */
    public void setStartAngle(float startAngle)
    {
        this.startAngle = startAngle;
        invalidate();
    }

    /**
     * Sets the stroke width. It is applied to the paint the next time {@link CircularProgressView#initPaint()} runs.
     * Should be called from UI thread only.
     * @param strokeWidth new stroke width
     */
    public void setStrokeWidth(float strokeWidth)
    {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    /**
     * Sets the sweep angle for overlay area. Should be called from UI thread only.
     * @param sweepAngle new sweep angle (value from 0-360)
     */
    public void setSweepAngle(float sweepAngle)
    {
        this.sweepAngle = sweepAngle;
        invalidate();
    }

    /**
     * Sets underlay color.
     * @param underlayColor new color
     */
    public void setUnderlayColor(int underlayColor)
    {
        this.underlayColor = underlayColor;
        invalidate();
    }
}
