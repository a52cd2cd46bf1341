/*
 * Draws a circular progress ring: a full underlay track and an onlay arc whose sweep is progress /
 * max of the arc angle. Both start at 90 degrees, the bottom of the circle on Android's clockwise
 * canvas. Progress changes are animated by an ObjectAnimator that sets the progress property
 * through the public setProgress(int) and notifies listener objects. While setAnimRatio feeds an
 * animation ratio, the view also draws expanding ripple rings and a translucent gradient wedge
 * trailing the arc head. The view is measured as a square, and every size change recomputes its
 * arc rectangles and paints.
 */
package util.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.ralrobex.boost.cacheclear.R;
import com.manager.loader.ThemeLoader;
import com.nineoldandroids.animation.ObjectAnimator;

public class PercentView extends View {
    private Paint trackPaint;
    private Paint ripplePaint;
    private int width;
    private int height;
    private Context context ;
    // 圆弧参数
    private float strokeWidth;
    private RectF arcRect = new RectF();
    private RectF innerRect = new RectF();
    private float startAngle;
    // 颜色参数
    private int onlayColor;
    private int underlayColor;
    private int bgColor;
    private int rippleColor;

    private int max;
    private int progress = 0;
    /**
     * Encodes a two-phase animation from 0 to 200: up to 100 the arc fills, above 100 the filled
     * part retreats from the start; see setAnimRatio and onDraw.
     */
    private int animRatio = 0;
    /**
     * animRatio / 200, so 0 to 1 across both phases; drives the ripple radius and fade.
     */
    private float animFraction = 0;

    /**
     * Sets the underlay sweep and the angle that max progress maps to: 180 with max 100 makes
     * progress 50 fill 90 degrees.
     */
    public void setArcAngle(float arcAngle) {
        this.arcAngle = arcAngle;
        invalidate();
    }

    private float animRadius;
    private float arcAngle;
    /**
     * Each setProgress variant cancels a running animation before replacing it, so one runs at a
     * time.
     */
    private ObjectAnimator animator;

    // sweeping paint
    private Paint gradientPaint;
    private SweepGradient sweepGradient;
    private float strokeWidthRatio = 0.06f;

    /**
     * Both shorter constructors chain to the three-argument one, so defaults and paints are set up
     * whichever is used.
     */
    public PercentView(Context context) {
        this(context, null);
        this.context = context ;
    }

    public PercentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context ;
    }

    public PercentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context=context;
        // initDefaults runs first because initPaints reads startAngle for the gradient positions.
        initDefaults();
        initPaints();
    }

    /**
     * Runs only while animating and on API 18 or later. In each half of animFraction, a ring grows
     * from the view's edge by up to 2.3 stroke widths while its alpha falls from 255 to 0. With
     * strokeWidth 16 and animFraction 0.25, the radius is width/2 + 18.4 and the alpha is 127.
     */
    private void drawRipple(Canvas canvas) {
        if (animating && Build.VERSION.SDK_INT >= 18) {
            float delta = strokeWidth ;
            if (animFraction <= 0.5) {
                // first half: the ripple grows outwards and fades
                ripplePaint.setColor(rippleColor);
                ripplePaint.setAlpha((int) ((1 - animFraction * 2) * 255));
                canvas.drawCircle(width / 2f, height / 2f, width / 2f + (animFraction * 2) * (delta * 2.3f), ripplePaint);
            }
            // The second pulse repeats the same growth and fade over the upper half of the
            // fraction.
            if (animFraction > 0.5 && animFraction <= 1) {
                ripplePaint.setColor(rippleColor);
                ripplePaint.setAlpha((int) ((1 - (animFraction - 0.5f) * 2) * 255));
                canvas.drawCircle(width / 2f, height / 2f, width / 2f + ((animFraction - 0.5f) * 2) * (delta * 2.3f), ripplePaint);
            }
            ripplePaint.setColor(bgColor);
            ripplePaint.setAlpha(255);
            // The bgColor disc ends one pixel past the inner edge of the track stroke, covering
            // the center inside the ring.
            canvas.drawCircle(width / 2f, height / 2f, width / 2f - strokeWidth + 1, ripplePaint);
        }
    }

    /**
     * The 25-degree wedge ends at startAngle and is rotated about the center by the sweep angle,
     * so it sits just behind the head of the onlay arc. Save and restore keep the rotation from
     * affecting later drawing.
     */
    private void drawArcs(Canvas canvas, float angle) {
        trackPaint.setColor(underlayColor);
        canvas.drawArc(arcRect, startAngle, arcAngle, false, trackPaint);
        trackPaint.setColor(onlayColor);
        canvas.drawArc(arcRect, startAngle, angle, false, trackPaint);
        if (animating) {
            canvas.save();
            canvas.rotate(angle, width / 2f, height / 2f);
            canvas.drawArc(innerRect, startAngle - 25, 25, true, gradientPaint);
            canvas.restore();
        }
    }

    /**
     * Second phase: the onlay arc starts at startAngle plus the progress angle and sweeps the
     * given remainder to the track's end. With arcAngle 360, max 100 and progress 50, it starts at
     * 270 and sweeps 180, so the filled part retreats as progress rises.
     */
    private void drawArcsOverMax(Canvas canvas, float angle) {
        trackPaint.setColor(underlayColor);
        canvas.drawArc(arcRect, startAngle, arcAngle, false, trackPaint);
        trackPaint.setColor(onlayColor);
        canvas.drawArc(arcRect, startAngle + progress * arcAngle / getMax(), angle, false, trackPaint);
        if (animating) {
            canvas.save();
            canvas.rotate(progress * arcAngle / getMax(), width / 2f, height / 2f);
            canvas.drawArc(innerRect, startAngle - 25, 25, true, gradientPaint);
            canvas.restore();
        }
    }

    /**
     * Max is set before the initial setProgress; setProgress reduces targets modulo max, which
     * setMax keeps positive.
     */
    protected void initDefaults() {
        startAngle = 90f;
        onlayColor = ThemeLoader.getInstance().getColor(R.color.cpu_progress);
        underlayColor = ThemeLoader.getInstance().getColor(R.color.global_progress_bar_register);
        bgColor = ThemeLoader.getInstance().getColor(R.color.color_progress_view_bg);
        rippleColor = ThemeLoader.getInstance().getColor(R.color.global_progress_bar_progress);
        arcAngle = 360;
        setMax(100);
        setProgress(0, null, null);
    }

    /**
     * Rebuilt on every size change. The sweep gradient is centered on the current width and
     * height, which are 0 when the constructor first calls this. The track stroke takes the
     * current strokeWidth. The gradient runs from alpha 0x16 at startAngle - 25 degrees to alpha
     * 0x37 at startAngle, both from the cpu_progress_dot color.
     */
    protected void initPaints() {
        trackPaint = new Paint();
        trackPaint.setColor(underlayColor);
        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStyle(Paint.Style.STROKE);
        ripplePaint = new Paint();
        ripplePaint.setColor(underlayColor);
        ripplePaint.setAntiAlias(true);
        ripplePaint.setStyle(Paint.Style.FILL);
        gradientPaint = new Paint();
        gradientPaint.setAntiAlias(true);
        gradientPaint.setStyle(Paint.Style.FILL);
        float fraction1 = (startAngle - 25) / 360;
        float fraction2 = startAngle / 360;
        int color = ThemeLoader.getInstance().getColor(R.color.cpu_progress_dot);
        int brushColor1 = Color.argb(0x37, Color.red(color), Color.green(color), Color.blue(color));
        int brushColor2 = Color.argb(0x16, Color.red(color), Color.green(color), Color.blue(color));
        sweepGradient = new SweepGradient(width / 2f, height / 2f, new int[]{brushColor2, brushColor1},
                new float[]{fraction1, fraction2});
        gradientPaint.setShader(sweepGradient);
    }

    public int getMax() {
        return max;
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawRipple(canvas);
        // An animRatio above 100 selects the retreating second phase; otherwise the sweep is
        // progress / max × arcAngle, so 25 of 100 on a 360 track is 90 degrees.
        if (animRatio > 100) {
            drawArcsOverMax(canvas,arcAngle-((float) progress*arcAngle)/getMax());
        } else {
            drawArcs(canvas,((float)progress/(float)getMax())*arcAngle);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measured as a square of the smaller spec size, whatever the spec modes.
        int result = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(result, result);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.width = w;
        this.height = h;
        // Defaults to 16px until setStrokeWidth gives a value, which is then kept on size changes.
        if (strokeWidth <= 0) strokeWidth = 16;
        // The track rectangle is inset by half the stroke so the stroke stays inside the view; the
        // wedge rectangle is inset by a full stroke so it sits within the track.
        arcRect.set(strokeWidth / 2, strokeWidth / 2, width - strokeWidth / 2,  h - strokeWidth / 2);
        innerRect.set(strokeWidth, strokeWidth, width - strokeWidth, h - strokeWidth );
        animRadius = width * 0.36f;
        // Recreating the paints recenters the gradient on the new size and applies the stroke
        // width, which the constructor's call read as 0.
        initPaints();
    }

    /**
     * A ratio from 0 to 100 sets progress directly, and 101 to 200 sets it to ratio - 100 for the
     * second phase, so 150 gives progress 50 drawn by drawArcsOverMax. A negative ratio also takes
     * the second branch. Above 200, progress stays put and animFraction passes 1, so no pulse is
     * drawn. Setting animating enables the ripple and wedge.
     */
    public void setAnimRatio(int ratio) {
        this.animRatio = ratio;
        animating = true;
        if (ratio >= 0 && ratio <= 100) {
            progress = ratio;
        } else if (ratio <= 200) {
            progress = ratio - 100;
        }
        animFraction = 1f * ratio / 200;

        if (gradientPaint.getShader() == null) {
            gradientPaint.setShader(sweepGradient);
        }
        invalidate();
    }

    private boolean animating = false;

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        invalidate();
    }

    /**
     * Non-positive values are ignored, keeping max positive for the divisions in onDraw and the
     * modulo in the setProgress variants.
     */
    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public void setOnlayColor(int onlayColor) {
        this.onlayColor = onlayColor;
        invalidate();
    }

    /**
     * This is also the setter the ObjectAnimator calls by reflection for the "progress" property,
     * so its name and int parameter must stay as they are.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgress(int targetProgress, IntValueListener intValueListener, TargetValueListener targetValueListener) {
        if (animator != null) {
            if (animator.isRunning())
                animator.cancel();
        }

        // Targets above max wrap: 130 with max 100 becomes 30, and 200 becomes 0.
        if (targetProgress > getMax()) {
            targetProgress = targetProgress % getMax();
        }
        int startProgress = progress;
        animator = ObjectAnimator.ofInt(this, "progress",
                        new int[]{startProgress, targetProgress});
        // 8 ms per step plus 500 ms, so going from 20 to 95 takes 1100 ms.
        animator.setDuration(8 * Math.abs(targetProgress - startProgress) + 500);
        animator.addUpdateListener(new AnimationUpdateListener(this, intValueListener));
        animator.addListener(new ValueAnimatorEndListener( this, targetValueListener, targetProgress));
        animator.start();
    }

    public void setProgressAnimFinish(int target, IntValueListener intValueListener) {
        if (animator != null) {
            if (animator.isRunning())
                animator.cancel();
        }

        if (target > getMax()) {
            target = target % getMax();
        }
        int p = progress;
        // Three keyframes: the current value, five below the target floored at 0, then the target;
        // a target of 3 gives current, 0, 3.
        animator = ObjectAnimator.ofInt(this, "progress", new int[]{p, target - 5 > 0 ? target - 5 : 0, target});
        animator.setDuration(8 * Math.abs(target - p) + 500);
        animator.addUpdateListener(new AnimationUpdateThresholdListener(this, intValueListener, target));
        animator.start();
    }

    public void setRippleColor(int rippleColor) {
        this.rippleColor = rippleColor;
        invalidate();
    }

    /**
     * Recomputes the rectangles with the current size, which is 0 before the first layout;
     * onSizeChanged keeps this width and recomputes them once sized.
     */
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        trackPaint.setStrokeWidth(strokeWidth);
        arcRect.set(strokeWidth / 2, strokeWidth / 2, width - strokeWidth / 2, height - strokeWidth / 2);
        innerRect.set(strokeWidth, strokeWidth, width - strokeWidth, height - strokeWidth);
        invalidate();
    }

    public void setStrokeWidthRatio(float ratio) {
        strokeWidthRatio = ratio;
    }

    public void setUnderlayColor(int underlayColor) {
        this.underlayColor = underlayColor;
        invalidate();
    }
}
