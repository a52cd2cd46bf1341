/*
 * Draws one spiral ring as a round-capped arc whose sweep is animated through setSweepAngle.
 * Geometry and paints are computed once, on the first draw when the size is known, so a later size
 * change is not picked up. Each draw reads the parent's focus radius to choose between a colored
 * and a white gradient.
 */
package com.ralrobex.boost.cacheclear.boost.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.view.View;

import base.util.NumberUtils;
import base.util.ViewUtil;

class SpiralView extends View {
    int mLevel;
    final SpiralBackground spiralBackground;
    RectF mRectF;

    float mStartAngle;
    float mSweepAngle;
    static final int DELTA_ANGLE = 50;
    Paint mSpiralPaint;
    SweepGradient mGradientBlue;
    SweepGradient mGradientWhite;

    boolean mOnInitDraw;

    int mCenterX;
    int mCenterY;
    int mRadius;

    int STROKE_WIDTH = 12;
    int SEPARATE_WIDTH = 28;

    int mWidth;
    int mHeight;

    float mStrokeWidth;


    public SpiralView(SpiralBackground spiralBackground, Context context, int level) {
        super(context);
        this.spiralBackground = spiralBackground;
        this.mLevel = level;
    }

    public float getSweepAngle() {
        return mSweepAngle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        onInitDraw();
        canvas.rotate(-mStartAngle, mCenterX, mCenterY);
        // Rings whose radius is smaller than the focus radius use the mSpiralColor gradient; the
        // rest use white.
        mSpiralPaint.setShader(mRadius < spiralBackground.mFocusRadius ? mGradientBlue : mGradientWhite);
        // The bounds passed to clampFloat depend on the stroke width: a 6-pixel stroke gives 6 and
        // 348.
        float sweepAngle = NumberUtils.clampFloat(mStrokeWidth, mSweepAngle, 360 - mStrokeWidth * 2);
        canvas.drawArc(mRectF, mStrokeWidth, sweepAngle, false, mSpiralPaint);
    }

    void onInitDraw() {
        if (!mOnInitDraw) {
            mOnInitDraw = true;
            STROKE_WIDTH = ViewUtil.toPixels(getContext(), 3);
            SEPARATE_WIDTH = ViewUtil.toPixels(getContext(), 8);
            mWidth = getWidth();
            mHeight = getHeight();
            // Each level moves the ring inward by one stroke plus one gap. With width 208, stroke
            // 6 and gap 16, level 0 gets radius 104 - 22 = 82, level 1 gets 60 and level 2 gets
            // 38. Levels also start 50 degrees apart.
            mRadius = getWidth() / 2 - (STROKE_WIDTH + SEPARATE_WIDTH) * (mLevel + 1);
            mCenterX = getWidth() / 2;
            mCenterY = getHeight() / 2;
            mStartAngle = mLevel * DELTA_ANGLE;
            mStrokeWidth = STROKE_WIDTH;
            mRectF = new RectF(mCenterX - mRadius, mCenterY - mRadius,
                    mCenterX + mRadius, mCenterY + mRadius);
            mGradientBlue = new SweepGradient(mCenterX, mCenterY, new int[]{spiralBackground.mSpiralColor, SpiralBackground.WHITE_0}, new float[]{0, DELTA_ANGLE});
            mGradientWhite = new SweepGradient(mCenterX, mCenterY, new int[]{SpiralBackground.WHITE_100, SpiralBackground.WHITE_0}, new float[]{0, DELTA_ANGLE});
            mSpiralPaint = new Paint();
            mSpiralPaint.setAntiAlias(true);
            mSpiralPaint.setStyle(Paint.Style.STROKE);
            mSpiralPaint.setStrokeCap(Paint.Cap.ROUND);
            mSpiralPaint.setStrokeWidth(mStrokeWidth);
        }
    }

    public void setSweepAngle(float sweepAngle) {
        mSweepAngle = sweepAngle;
        invalidate();
    }
}
