/*
 * Paints a full-size fill that can open a circular hole at its center, and hosts a stack of
 * concentric SpiralView rings animated above it. Only the constructors that take attributes call
 * init, which throws when attrs is null outside edit mode. Rings and their animator set are
 * created in onFinishInflate, so the build methods need inflation to have finished.
 * buildSpiralRotateAnimator and buildFocusAnimator return animators for the caller to start,
 * stopAnimation ends the rotation, and buildSpiralDisappear fades and shrinks the rings.
 * SpiralView reads mFocusRadius and mSpiralColor straight from this view.
 */
package com.ralrobex.boost.cacheclear.boost.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import base.util.DebugLog;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.boost.overlay.OverlayParams;

import java.util.ArrayList;

public class SpiralBackground extends RelativeLayout {
    /**
     * Duration in milliseconds of the focus-radius animation from buildFocusAnimator.
     */
    public static final long ANIMATOR_TIME = 2000;
    /**
     * Half the width of the slit that joins the outer rectangle to the focus circle in drawPath,
     * so the slit is 0.2 wide.
     */
    public static final float DEFAULT_GAP_RADIUS = 0.1f;
    private static final int DEFAULT_DURATION_TIME = 3000;
    private static final int DEFAULT_RIPPLE_COUNT = 6;
    /**
     * End value, 270 degrees, of each ring's sweep animation.
     */
    public static final int INT_ANGLE_360 = 270;
    /**
     * Arc angles follow Android's convention: 0 is 3 o'clock and angles grow clockwise, so 270 is
     * 12 o'clock.
     */
    public static final int INT_12_CLOCK_ANGLE = 270;
    public static final int INT_9_CLOCK_ANGLE = 180;
    public static final int INT_6_CLOCK_ANGLE = 90;
    public static final int INT_3_CLOCK_ANGLE = 0;
    public static final int WHITE_100 = 0xffffffff;
    public static final int WHITE_0 = 0x00ffffff;
    RelativeLayout mSpiralContainer;
    /**
     * Package-private so SpiralView can build its colored gradient from it; each ring reads it
     * only on its first draw.
     */
    int mSpiralColor;
    private float mSpiralStrokeWidth;
    private float mSpiralRadius;
    private int mSpiralDurationTime;
    private int mSpiralAmount;
    /**
     * One ring per level from 0 to mSpiralAmount - 1. Null until onFinishInflate runs.
     */
    private ArrayList<SpiralView> mSpiralViewList;
    private Paint mFocusBackgroundPaint;
    /**
     * 聚焦背景当前半径
     */
    float mFocusRadius = 0;
    // SpiralContainer的宽
    public int mSpiralWidth;
    // SpiralContainer的高
    public int mSpiralHeight;
    // SpiralContainer的中心X坐标
    public int mSpiralCenterX;
    // SpiralContainer的中心Y坐标
    public int mSpiralCenterY;
    /**
     * Holds every ring's rotation and sweep animators. The rotations repeat forever, so the set
     * stops only through stopAnimation.
     */
    private AnimatorSet mSpiralRotateSet;
    /**
     * Keeps repeated buildSpiralRotateAnimator calls from re-showing views; only stopAnimation
     * clears it.
     */
    private boolean mAnimationRunning = false;
    /**
     * screen width
     */
    public int mScreenWidth;
    /**
     * screen height
     */
    public int mScreenHeight;



    public SpiralBackground(Context context) {
        super(context);
    }

    public SpiralBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SpiralBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Getter for the focus radius.
     *
     * @return The current radius.
     */
    public float getFocusRadius() {
        return mFocusRadius;
    }

    public boolean isAnimationRunning() {
        return mAnimationRunning;
    }

    /**
     * 绘制聚焦背景（从大半径到小半径变化的过程）
     */

    private void drawPath(Canvas canvas, RectF bounds) {
        // Traces a single contour. It runs from the top-right corner to just right of center and
        // down to the circle. It then goes clockwise around all but 0.1 degree of the circle,
        // starting just past 12 o'clock, and back up just left of center. Finally it follows the
        // left, bottom and right edges. The fill covers the view except the circle, plus a
        // 0.2-wide slit at the top.
        float x = bounds.centerX();
        float y = bounds.centerY();
        RectF rect = new RectF();
        rect.left = x - mFocusRadius;
        rect.right = x + mFocusRadius;
        rect.top = y - mFocusRadius;
        rect.bottom = y + mFocusRadius;
        Path path = new Path();
        path.moveTo(bounds.right, bounds.top);
        path.lineTo(x + DEFAULT_GAP_RADIUS, bounds.top);
        path.lineTo(x + DEFAULT_GAP_RADIUS, rect.top);
        path.arcTo(rect, INT_12_CLOCK_ANGLE + DEFAULT_GAP_RADIUS, 360 - DEFAULT_GAP_RADIUS);
        path.lineTo(x - DEFAULT_GAP_RADIUS, bounds.top);
        path.lineTo(bounds.left, bounds.top);
        path.lineTo(bounds.left, bounds.bottom);
        path.lineTo(bounds.right, bounds.bottom);
        path.lineTo(bounds.right, bounds.top);
        path.close();
        mFocusBackgroundPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, mFocusBackgroundPaint);
        // A vertical stroke of width 0.1 / 0.5 = 0.2 closes the slit, running from the top edge to
        // the circle. The paint stays in STROKE style afterwards, which is why drawRect sets FILL
        // again.
        mFocusBackgroundPaint.setStyle(Paint.Style.STROKE);
        mFocusBackgroundPaint.setStrokeWidth(DEFAULT_GAP_RADIUS / 0.5f);
        canvas.drawLine(x, bounds.top, x, rect.top, mFocusBackgroundPaint);
    }

    /**
     * 绘制非聚焦背景
     */
    private void drawRect(Canvas canvas, RectF bounds) {
        mFocusBackgroundPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(bounds, mFocusBackgroundPaint);
    }

    private void init(Context context, AttributeSet attrs) {
        if (isInEditMode()) {
            return;
        }
        if (attrs == null) {
            throw new IllegalArgumentException("Attributes should be provided to this view,");
        }
        // Each attribute falls back to a resource or constant default when the layout leaves it
        // out. recycle must come after the reads because TypedArrays are pooled.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SpiralBackground);
        mSpiralColor = a.getColor(R.styleable.SpiralBackground_spiral_base_color,
                getResources().getColor(R.color.flow_helix_sweep_start_color));
        mSpiralStrokeWidth = a.getDimension(R.styleable.SpiralBackground_spiral_stroke_width,
                getResources().getDimension(R.dimen.boost_loading_wave_stroke_width));
        mSpiralRadius = a.getDimension(R.styleable.SpiralBackground_spiral_radius,
                getResources().getDimension(R.dimen.boost_spiral_radius));
        mSpiralDurationTime = a.getInt(R.styleable.SpiralBackground_spiral_duration_time,
                DEFAULT_DURATION_TIME);
        mSpiralAmount = a.getInt(R.styleable.SpiralBackground_spiral_count, DEFAULT_RIPPLE_COUNT);
        a.recycle();
        mFocusBackgroundPaint = new Paint();
        mFocusBackgroundPaint.setAntiAlias(true);
    }

    private void initSpiralAnimator() {
        // The container fills this view and starts invisible. The runnable records its size and
        // center, which stay 0 until it has run.
        mSpiralContainer = new RelativeLayout(getContext());
        addView(mSpiralContainer, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSpiralContainer.setVisibility(INVISIBLE);
        OverlayParams.runAfterLayout(mSpiralContainer, new Runnable() {

            @Override
            public void run() {
                mSpiralWidth = mSpiralContainer.getWidth();
                mSpiralHeight = mSpiralContainer.getHeight();
                mSpiralCenterX = mSpiralContainer.getLeft() + mSpiralWidth / 2;
                mSpiralCenterY = mSpiralContainer.getTop() + mSpiralHeight / 2;
            }
        });
        // All rings share one centered square with side 2 * (radius + stroke width). For example,
        // radius 100 and stroke 4 give 208 pixels, and each SpiralView then insets its ring by
        // level.
        LayoutParams params = new RelativeLayout.LayoutParams((int) ((mSpiralRadius + mSpiralStrokeWidth) * 2), (int) ((mSpiralRadius + mSpiralStrokeWidth) * 2));
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mSpiralViewList = new ArrayList<>();
        for (int i = 0; i < mSpiralAmount; i++) {
            SpiralView view = new SpiralView(this, getContext(), i);
            mSpiralContainer.addView(view, params);
            mSpiralViewList.add(view);
        }
        ArrayList<Animator> animatorList = new ArrayList<>();
        for (int i = 0; i < mSpiralViewList.size(); i++) {
            SpiralView view = mSpiralViewList.get(i);
            // ObjectAnimator drives setRotation and setSweepAngle on each ring. Rotation goes from
            // 180 to -1620, five counterclockwise turns, every 4000 ms, repeating without end
            // (count -1). The sweep grows once from 0 to 270 over 2000 ms.
            ObjectAnimator mRotation = ObjectAnimator.ofFloat(view, "Rotation", new float[]{180, -1620});
            mRotation.setInterpolator(new LinearInterpolator());
            mRotation.setRepeatCount(-1);
            mRotation.setDuration(4000L);
            animatorList.add(mRotation);
            ObjectAnimator mSwipeAngle = ObjectAnimator.ofFloat(view, "SweepAngle", new float[]{0, INT_ANGLE_360});
            mSwipeAngle.setInterpolator(new LinearInterpolator());
            mSwipeAngle.setDuration(2000L);
            animatorList.add(mSwipeAngle);
        }
        mSpiralRotateSet = new AnimatorSet();
        mSpiralRotateSet.playTogether(animatorList);
    }

    /**
     * 创建聚焦背景变化动画
     */
    public ValueAnimator buildFocusAnimator() {
        // Starts at half the diagonal, the distance from center to corner, so on the first frame
        // the hole reaches every corner. Example: a 600 by 800 view gives sqrt(360000 + 640000) /
        // 2 = 500, shrinking to 0 over 2000 ms. If built before layout, width and height are 0 and
        // it runs from 0 to 0.
        int xLength = getWidth();
        int yLength = getHeight();
        float endFloat = (float) (Math.sqrt(xLength * xLength + yLength * yLength) / 2);
        ValueAnimator animator = ValueAnimator.ofFloat(endFloat, 0);
        animator.setDuration(SpiralBackground.ANIMATOR_TIME);
        animator.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                setFocusRadius(value);
            }
        });
        return animator;
    }

    //螺旋动画执行完毕后的消失动画
    public AnimatorSet buildSpiralDisappear() {
        // One alpha holder is shared by the container and every ring. Each ring also scales from 1
        // to 0 on both axes, all at once. Needs mSpiralViewList, so it must follow
        // onFinishInflate.
        AnimatorSet set = new AnimatorSet();
        ArrayList<Animator> animatorList = new ArrayList<>();
        PropertyValuesHolder spiralBgAlpha = PropertyValuesHolder.ofFloat("alpha", new float[]{1, 0});
        ObjectAnimator bgDisappear = ObjectAnimator.ofPropertyValuesHolder(mSpiralContainer, new PropertyValuesHolder[]{spiralBgAlpha});
        animatorList.add(bgDisappear);
        for (int i = 0; i < mSpiralViewList.size(); i++) {
            SpiralView view = mSpiralViewList.get(i);
            ObjectAnimator alpha = ObjectAnimator.ofPropertyValuesHolder(view, new PropertyValuesHolder[]{spiralBgAlpha,
                    PropertyValuesHolder.ofFloat("ScaleX", new float[]{1, 0}), PropertyValuesHolder.ofFloat("ScaleY", new float[]{1, 0})});
            animatorList.add(alpha);
        }
        set.playTogether(animatorList);
        return set;
    }

    public AnimatorSet buildSpiralRotateAnimator() {
        // Only the first call after a stop shows the rings and this view and sets the flag. Every
        // call returns the same set, which the caller must start.
        if (!isAnimationRunning()) {
            for (SpiralView spiral : mSpiralViewList) {
                spiral.setVisibility(VISIBLE);
            }
            setVisibility(VISIBLE);
            mAnimationRunning = true;
        }
        return mSpiralRotateSet;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A positive focus radius switches from the plain fill to the fill with a hole.
        // setFocusRadius invalidates, so each animator frame redraws.
        RectF rectF = new RectF();
        rectF.left = 0;
        rectF.right = getWidth();
        rectF.top = 0;
        rectF.bottom = getHeight();
        if (mFocusRadius > 0) {
            drawPath(canvas, rectF);
        } else {
            drawRect(canvas, rectF);
        }
    }

    @Override
    protected void onFinishInflate() {
        // The container is appended after any inflated children, so in the default drawing order
        // it draws above them.
        super.onFinishInflate();
        initSpiralAnimator();
    }

    public void setFocusBackgroundColor(int color) {
        // A transparent background drawable hides any previous background and lets this layout run
        // onDraw, which a ViewGroup skips when it has no background. The color also becomes
        // mSpiralColor, but rings that have already drawn keep their old gradients.
        setBackgroundColor(Color.TRANSPARENT);
        mFocusBackgroundPaint.setColor(color);
        mSpiralColor = color;
        invalidate();
    }

    /**
     * Setter for the focus radius. The radius implies the focused circle.
     *
     * @param radius The radius to set.
     */
    public void setFocusRadius(float radius) {
        mFocusRadius = radius;
        invalidate();
    }

    public void setSpiralColor(int color) {
	    // Same steps as setFocusBackgroundColor: one color sets both the fill paint and the ring
	    // color.
	    setBackgroundColor(Color.TRANSPARENT);
	    mFocusBackgroundPaint.setColor(color);
	    mSpiralColor = color;
	    invalidate();
    }

    /**
     * 停止螺旋
     */
    public void stopAnimation() {
        DebugLog.logInfo("3357", "stopAnimation ");
        // end() jumps the animators to their end values. Clearing the flag lets the next
        // buildSpiralRotateAnimator call show the rings again.
        if (isAnimationRunning()) {
        	DebugLog.logInfo("3357", "stopAnimation end");
            mSpiralRotateSet.end();
            mAnimationRunning = false;
        }
    }
}
