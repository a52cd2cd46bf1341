/*
 * A layout that switches between two modes: an AnimDownloadProgressButton showing progress, or a
 * plain Button, with a border view shown only alongside the progress button. The three children
 * are looked up after inflation, so the layout must contain views with those ids. The control
 * starts in progress mode at 0 of 100. Setters for text, colour, background and clicks forward to
 * one or both children, and setProgress leaves progress mode once progress reaches its maximum.
 */
package com.ralrobex.boost.cacheclear.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import base.util.ViewUtil;

import com.ralrobex.boost.cacheclear.drawables.IdRes;
import com.xiaochen.progressroundbutton.AnimDownloadProgressButton;

/**
 * Button, that has mode in which shows progress and allows to launch click callback
 */
public class ProgressButton extends RelativeLayout
{

    /**
     * These public fields are set in initViews and stay null until inflation has finished.
     */
    public Button button;
    public View border;

    public AnimDownloadProgressButton progressButton;

    public ProgressButton(Context context)
    {
        super(context);
    }

    public ProgressButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run after the children are inflated, because every later setter uses the views looked
     * up here.
     */
    private void initViews()
    {
        this.progressButton = (AnimDownloadProgressButton)findViewById(IdRes.progress);
        this.progressButton.setButtonRadius(ViewUtil.toPixels(getContext(), 4.0f));
        this.progressButton.setState(1);
        this.progressButton.setMaxProgress(100);
        this.progressButton.setProgress(0.0f);

        this.button = (Button) findViewById(IdRes.button);
        this.border = findViewById(IdRes.border);

        // Enters progress mode, so the plain button starts hidden.
        this.setProgressMode(true);
    }

    public static void setBackgroundCompat(View view, Drawable drawable)
    {
        // View.setBackground only exists from API level 16, so older devices use the earlier
        // setBackgroundDrawable call.
        if (Build.VERSION.SDK_INT < 16)
            view.setBackgroundDrawable(drawable);
        else
            view.setBackground(drawable);
    }

    public boolean setProgressMode(boolean value)
    {
        // The border follows the progress button's visibility, and the plain button always takes
        // the opposite state. The method returns its argument so callers can branch on the mode
        // chosen.
        this.progressButton.setVisibility(value ? VISIBLE : GONE);
        this.button.setVisibility(value ? GONE : VISIBLE);
        this.border.setVisibility(value ? VISIBLE : GONE);
        return value;
    }

    @Override protected void onFinishInflate()
    {
        super.onFinishInflate();

        this.initViews();
    }

    public void setBorderBackground(Drawable drawable)
    {
        setBackgroundCompat(this.border, drawable);
    }

    public void setButtonBackground(Drawable drawable)
    {
        setBackgroundCompat(this.button, drawable);
    }

    public void setButtonTextColor(int color)
    {
        this.button.setTextColor(color);
    }

    public void setCurrentText(String text)
    {
        // Both children get the same text, so switching modes keeps the label consistent.
        this.progressButton.setCurrentText(text);
        this.button.setText(text);
    }

    @Override public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        // Only the plain button is enabled or disabled directly; the progress button keeps its own
        // state.
        this.button.setEnabled(enabled);
    }

    public void setOnButtonClickListener(OnClickListener listener)
    {
        // The same listener goes on both children, so clicks are handled in either mode.
        this.button.setOnClickListener(listener);
        this.progressButton.setOnClickListener(listener);
    }

    public void setProgress(int progress, int maxProgress)
    {
        // For 40 of 100, the control stays in progress mode and shows the values. For 100 of 100
        // it switches to the plain button and does not pass the values on. The maximum is set
        // before the progress.
        if (setProgressMode(progress < maxProgress))
        {
            this.progressButton.setMaxProgress(maxProgress);
            this.progressButton.setProgress(progress);
        }
    }

    public void setProgressBackground(int progressColor, int progressBackground)
    {
        this.progressButton.setProgressBtnBackgroundColor(progressColor);
        this.progressButton.setProgressBtnBackgroundSecondColor(progressBackground);
    }

    public void setTextColor(int color)
    {
        this.progressButton.setTextColor(color);
    }

    public void setTextCoverColor(int color)
    {
        this.progressButton.setTextCoverColor(color);
    }
}
