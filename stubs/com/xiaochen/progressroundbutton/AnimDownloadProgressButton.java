// Stand-in for com.xiaochen.progressroundbutton.AnimDownloadProgressButton of the
// ProgressRoundButton library (not served here): a plain View that draws a rounded bar filled to
// progress/maxProgress with the current text on it. Only the members the app calls.
package com.xiaochen.progressroundbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class AnimDownloadProgressButton extends View {

    /** In NORMAL the bar is drawn full; only DOWNLOADING shows the progress. */
    public static final int NORMAL = 0;
    public static final int DOWNLOADING = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float buttonRadius;
    private int state;
    private int maxProgress = 100;
    private float progress;
    private CharSequence currentText = "";
    private int backgroundColor = Color.GRAY;
    private int backgroundSecondColor = Color.LTGRAY;
    private int textColor = Color.DKGRAY;
    private int textCoverColor = Color.WHITE;

    public AnimDownloadProgressButton(Context context) {
        super(context);
    }

    public AnimDownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setButtonRadius(float buttonRadius) {
        this.buttonRadius = buttonRadius;
        invalidate();
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setCurrentText(CharSequence text) {
        currentText = text == null ? "" : text;
        invalidate();
    }

    public void setProgressBtnBackgroundColor(int color) {
        backgroundColor = color;
        invalidate();
    }

    public void setProgressBtnBackgroundSecondColor(int color) {
        backgroundSecondColor = color;
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setTextCoverColor(int color) {
        textCoverColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        bounds.set(0, 0, getWidth(), getHeight());
        paint.setColor(backgroundSecondColor);
        canvas.drawRoundRect(bounds, buttonRadius, buttonRadius, paint);
        float fraction = 1f;
        if (state == DOWNLOADING) {
            fraction = maxProgress > 0 ? Math.max(0f, Math.min(1f, progress / maxProgress)) : 0f;
        }
        float right = getWidth() * fraction;
        canvas.save();
        canvas.clipRect(0, 0, right, getHeight());
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(bounds, buttonRadius, buttonRadius, paint);
        canvas.restore();
        // The text takes textCoverColor over the filled part and textColor over the rest.
        paint.setTextSize(getHeight() / 2.5f);
        paint.setTextAlign(Paint.Align.CENTER);
        String text = currentText.toString();
        float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
        canvas.save();
        canvas.clipRect(0, 0, right, getHeight());
        paint.setColor(textCoverColor);
        canvas.drawText(text, getWidth() / 2f, y, paint);
        canvas.restore();
        canvas.save();
        canvas.clipRect(right, 0, getWidth(), getHeight());
        paint.setColor(textColor);
        canvas.drawText(text, getWidth() / 2f, y, paint);
        canvas.restore();
    }
}
