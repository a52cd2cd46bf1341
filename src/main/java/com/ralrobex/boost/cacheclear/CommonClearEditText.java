/*
 * The view registers itself as its own focus listener and text watcher. Both paths toggle the
 * clear icon through setClearIconVisible, which swaps only the right compound drawable and keeps
 * the other three. onTouchEvent treats the right-hand slot as a hit area while an icon is shown
 * there. A static helper builds a horizontal shake animation.
 */
package com.ralrobex.boost.cacheclear;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：获得焦点且有文字时显示右侧的清除图标，点击图标清空内容；可设置抖动动画。
 */
public class CommonClearEditText extends EditText
        implements TextWatcher, View.OnFocusChangeListener {

    private Drawable clearDrawable;

    public CommonClearEditText(Context context) {
        this(context, null);
    }



    public CommonClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CommonClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initClearButton();

    }

    private void initClearButton() {
        // Index 2 is the right slot in the order left, top, right, bottom.
        clearDrawable = getCompoundDrawables()[2];

        if (clearDrawable == null) {
            // 如果没有设置的时候，那么从资源中获取
            clearDrawable = getResources().getDrawable(R.drawable.ad_tools_cd_close_ic);
        }
        // setCompoundDrawables uses the bounds already on the drawable, so the icon is sized once
        // here to its intrinsic size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        // This replaces any focus listener set earlier. A later setOnFocusChangeListener call from
        // outside would stop focus from toggling the icon.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The right slot is null while the icon is hidden, so a hidden icon can't be tapped.
        if (getCompoundDrawables()[2] != null) {

            // The hit area is the icon's width just left of the right padding. With width 400,
            // padding 16 and a 48-px icon, x must lie between 336 and 384; y is not checked.
            boolean touchable = event.getX() > (getWidth() - getPaddingRight()-clearDrawable.getIntrinsicWidth())
                    && (event.getX() < ((getWidth() - getPaddingRight())));

            if (touchable) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    this.setText("");
                }
            }
        }

        // The event is still passed to the base class, so a tap on the icon also moves focus and
        // the cursor as usual.
        return super.onTouchEvent(event);
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right,
                getCompoundDrawables()[3]);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Unlike onFocusChange this ignores focus, so text set on an unfocused field also shows
        // the icon. setText("") hides it.
        setClearIconVisible(s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void setShakeAnimation(){
        this.setAnimation(createShakeAnimation(5));
    }

    public static Animation createShakeAnimation(int counts) {
        // Moves along x by 10 px; CycleInterpolator applies a sine, so the view swings between -10
        // and +10 px counts times over 1000 ms.
        Animation translateAnimation = new TranslateAnimation(0, 10,0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }


}
