/*
 * Draws concentric rings that grow and fade, redrawing itself about every 50 ms while running.
 * onMeasure sizes the view from the ring count and spacing, then derives the largest radius and
 * evenly staggered starting radii. Each onDraw paints the current rings and then grows each one by
 * 6, wrapping it to 0 once it passes the largest radius. start and stop switch the redraw loop on
 * and off, and stop also resets the rings.
 */
package com.ralrobex.boost.cacheclear.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.ralrobex.boost.cacheclear.drawables.ColorIds;
import com.ralrobex.boost.cacheclear.drawables.StyleableIds;

public class WaterRippleView extends View {
    /**
     * Holds one current radius per ring, in pixels; a ring is drawn only when its radius is
     * non-negative.
     */
    private int[] rippleRadii;
    private int maxRadius;
    /**
     * These two hold the measured width and height, not centre coordinates; drawing halves them.
     */
    private int centerX;
    private int centerY;
    private int rippleSpacing;
    private int rippleCount;
    private Paint paint;
    private boolean running = false;

    public WaterRippleView(Context context) {
        this(context, null);
    }

    public WaterRippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterRippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.WaterRippleView);
        int color = a.getColor(StyleableIds.WaterRippleView_rippleCol, ContextCompat.getColor(context, ColorIds.white));
        rippleCount = a.getInt(StyleableIds.WaterRippleView_rippleCount, 2);
        // With no attribute, the default spacing is 16 pixels, not 16dp.
        rippleSpacing = a.getDimensionPixelSize(StyleableIds.WaterRippleView_rippleSpacing, 16);
        running = a.getBoolean(StyleableIds.WaterRippleView_rippleAutoRunning, false);
        a.recycle();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
    }

    private void drawRipples(Canvas canvas) {
        for (int radius : rippleRadii) {
            if (radius >= 0) {
                // A stroke as wide as the radius, drawn around a circle of half that radius,
                // covers everything from the centre out to the radius, so each ring paints as a
                // disc.
                paint.setStrokeWidth(radius);
                // Opacity falls as the ring grows: with maxRadius 100, radius 50 gives 255 -
                // 12750/100 = 128, and radius 100 gives 0.
                int alpha = 255 - radius * 255 / maxRadius;
                paint.setAlpha(alpha);
                canvas.drawCircle(centerX / 2, centerY / 2, radius / 2, paint);
            }
        }
        // Radii advance only after drawing, so the next frame is larger. With maxRadius 100, a
        // ring at 96 moves to 102, which is past the limit, so it restarts at 0.
        for (int i = 0; i < rippleRadii.length; i++) {
            rippleRadii[i] += 6;
            if (rippleRadii[i] > maxRadius) {
                rippleRadii[i] = 0;
            }
        }
    }

    private void initRipples() {
        rippleRadii = new int[rippleCount];
        for (int i = 0; i < rippleRadii.length; i++) {
            // Spreads the rings evenly; maxRadius is divided first with integer division. With
            // maxRadius 100 and 3 rings the starting radii are 0, 33 and 66.
            rippleRadii[i] = maxRadius / rippleCount * i;
        }
    }

    public void start() {
        // The guard stops an already running view from starting a second redraw chain. The
        // postInvalidate call starts the loop that onDraw keeps going.
        if (!running) {
            running = true;
            postInvalidate();
        }
    }

    public void stop() {
        running = false;
        // Resetting here makes the next start begin from the initial stagger. The final redraw
        // paints nothing because running is already false, which clears the rings.
        initRipples();
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (running) {
            drawRipples(canvas);
            // Each frame schedules the next one about 50 ms later, and the chain ends on the first
            // draw after running becomes false.
            postInvalidateDelayed(50);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Asks for twice the ring count times the spacing, so 2 rings at 16px ask for 64px;
        // resolveSize then fits that request to the parent's spec.
        int desiredSize = 2 * rippleCount * rippleSpacing;
        this.centerX = resolveSize(desiredSize, widthMeasureSpec);
        this.centerY = resolveSize(desiredSize, heightMeasureSpec);
        setMeasuredDimension(centerX, centerY);
        this.maxRadius = centerX / 2;
        // Rebuilding the radii here restarts the ripple pattern on every measure pass.
        initRipples();
    }
}
