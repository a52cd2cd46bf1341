/*
 * Draws a filled, anti-aliased circle centred in the view, with a diameter equal to the view's
 * shorter side. onSizeChanged records the size that onDraw later reads. The paint starts white and
 * can be recoloured at any time through the theme loader.
 */
package com.ralrobex.boost.cacheclear.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.ralrobex.boost.cacheclear.drawables.ColorIds;
import com.manager.loader.ThemeLoader;

public class CircleView extends View {


    /**
     * 宽
     */
    private int viewWidth;

    /**
     * 高
     */
    private int viewHeight;

    /**
     * Fill paint shared by every draw; its colour is replaced in place by setColor.
     */
    private Paint paint;


    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context, attrs);
    }

    private void initPaint(Context context, AttributeSet attrs) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(context, ColorIds.white));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 300x200 view the circle is centred at (150,100) with radius 100, and integer
        // division drops the half pixel on odd sizes. Until the first onSizeChanged both sizes are
        // 0, so the radius is 0 and nothing visible is drawn.
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, Math.min(viewWidth, viewHeight) / 2, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeps the default measurement, so the circle fits whatever size the parent gives.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
    }

    public void setColor(int colorId) {
        // The argument is looked up through ThemeLoader rather than used as a raw colour value,
        // and postInvalidate allows calls from threads other than the UI thread.
        int realColor = ThemeLoader.getInstance().getColor(colorId);
        paint.setColor(realColor);
        postInvalidate();
    }

}
