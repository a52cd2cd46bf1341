/*
 * Shows a clear icon at the right edge while the field is focused and non-empty, and empties the
 * text when that icon is tapped. Focus and text callbacks toggle the icon by swapping only the
 * right compound drawable, and onTouchEvent treats its presence as a sign that a tap may clear the
 * text. A static helper builds a horizontal shake animation.
 */
package com.ralrobex.boost.cacheclear.notification;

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

public class SearchEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {
    private Drawable clearIcon;

    public SearchEditText(Context context) {
        this(context, null);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 16842862);
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
        setClearIconVisible(hasFocus() && s.length() > 0);
    }

    private void init() {
        // Slot 2 is the right drawable; one set in layout XML is kept, and otherwise a fallback
        // resource is loaded.
        this.clearIcon = getCompoundDrawables()[2];
        if (this.clearIcon == null) {
            this.clearIcon = getResources().getDrawable(2130837814);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so without this step the icon
        // would have empty bounds.
        this.clearIcon.setBounds(0, 0, this.clearIcon.getIntrinsicWidth(), this.clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? this.clearIcon : null;
        // The other slots are passed back unchanged, so only the right one is toggled.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override // android.view.View.OnFocusChangeListener
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            boolean hasText = getText().length() > 0;
            setClearIconVisible(hasText);
            return;
        }
        setClearIconVisible(false);
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP (1) counts, and only while the icon is shown.
        if (getCompoundDrawables()[2] != null && event.getAction() == 1) {
            // A tap on the clear icon at the right edge empties the field
            boolean touchable = event.getX() > ((float) ((getWidth() - getPaddingRight()) - this.clearIcon.getIntrinsicWidth())) && event.getX() < ((float) (getWidth() - getPaddingRight()));
            // Example: a width of 400, right padding of 10 and an icon 40 wide give a hit band of
            // 350 < x < 390.
            if (touchable) {
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    public void setShakeAnimation() {
        setAnimation(createShakeAnimation(5));
    }

    public static Animation createShakeAnimation(int counts) {
        // CycleInterpolator maps time t to sin(2π·counts·t), so the offset swings between +10 and
        // -10 px; counts of 5 over 1000 ms give five 200 ms swings that end at rest.
        Animation translateAnimation = new TranslateAnimation(0.0f, 10.0f, 0.0f, 0.0f);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000L);
        return translateAnimation;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable s) {
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
