/*
 * Builds a settings row from an inflated layout with a title, an optional content line and a
 * toggle image, styled from XML attributes or resource defaults. The toggleOn field tracks the
 * shown state; setToggleOn only changes it while the toggle is visible, and isToggleOn reports
 * false whenever the toggle is gone. setContent and setContentWithAnim reveal a content line that
 * was hidden for being empty, the latter with a short shake.
 */
package com.ralrobex.boost.cacheclear.applock;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SettingItemView extends RelativeLayout {

    private Context context;
    private TextView titleView;
    private TextView contentView;
    private ImageView toggleView;
    /**
     * Last state applied by setToggleOn; left unchanged while the toggle is GONE.
     */
    private boolean toggleOn;

    public SettingItemView(Context context) {
        super(context);
        this.context = context;
        initView();
        // With no attributes the row gets empty texts, default sizes and colours, and a hidden
        // toggle.
        applyAttributes(null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        applyAttributes(attrs);
    }

    /**
     * Each value starts from its resource default and is overridden from the styleable by index: 0
     * title, 1 content, 2 title size, 3 content size, 4 title colour, 5 content colour, 6 show
     * toggle, 7 toggle on.
     */
    private void applyAttributes(AttributeSet attrs) {
        String title = "", content = "";
        boolean showButton = false, toggleOn = false;
        float size1 = context.getResources().getDimension(2131362358),
                size2 = context.getResources().getDimension(2131362357);
        int color1 = context.getResources().getColor(2131624472),
                color2 = context.getResources().getColor(2131624159);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, Styleable.SettingsItemView);
            title = ta.getString(0);
            size1 = ta.getDimension(2,
                    context.getResources().getDimension(2131362358));
            color1 = ta.getColor(4,
                    context.getResources().getColor(2131624472));
            content = ta.getString(1);
            size2 = ta.getDimension(3,
                    context.getResources().getDimension(2131362357));
            color2 = ta.getColor(5,
                    context.getResources().getColor(2131624159));
            showButton = ta.getBoolean(6, false);
            toggleOn = ta.getBoolean(7, false);
            // The TypedArray is recycled once every value has been read from it.
            ta.recycle();
        }

        if (titleView != null) {
            titleView.setText(title);
            // Sizes come from getDimension in pixels, so COMPLEX_UNIT_PX keeps them from being
            // scaled a second time.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size1);
            titleView.setTextColor(color1);
        }

        if (contentView != null) {
            contentView.setText(content);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size2);
            contentView.setTextColor(color2);
            // An empty content line is removed from the layout; setContent and setContentWithAnim
            // bring it back.
            if (TextUtils.isEmpty(content)) {
                contentView.setVisibility(GONE);
            }
        }

        if (toggleView != null) {
            // Visibility is set first because setToggleOn ignores a GONE toggle; with showButton
            // false the stored state stays at its initial false.
            setShowToggle(showButton);
            setToggleOn(toggleOn, false);
        }
    }

    private void initView() {
        // Inflating with this as parent attaches the layout to the row, so the lookups below
        // search its children.
        View v = inflate(context, 2130903248, this);
        titleView = (TextView) v.findViewById(2131690296);
        contentView = (TextView) v.findViewById(2131690297);
        toggleView = (ImageView) v.findViewById(2131690294);
    }

    public String getContent() {
        return contentView != null ? contentView.getText().toString() : null;
    }

    public boolean isToggleOn() {
        // A hidden toggle reads as off even if toggleOn was set earlier.
        return toggleView != null && toggleView.getVisibility() != GONE
                && toggleOn;
    }

    public void setContent(String content) {
        if (contentView != null) {
            if (contentView.getVisibility() == GONE) {
                contentView.setVisibility(VISIBLE);
            }
            contentView.setText(content);
        }
    }

    public void setContentWithAnim(String content) {
        if (contentView != null) {
            if (contentView.getVisibility() == GONE) {
                contentView.setVisibility(VISIBLE);
            }
            contentView.setText(content);
            // CycleInterpolator(1) runs one sine cycle, so in 200 ms the text moves down to 5 px,
            // back through 0 to -5 px and returns to 0.
            Animation a = new TranslateAnimation(0, 0, 0, 5);
            a.setDuration(200);
            a.setInterpolator(new CycleInterpolator(1));
            contentView.startAnimation(a);
        }
    }

    public void setShowToggle(boolean show) {
        if (toggleView != null) {
            if (show) {
                toggleView.setVisibility(VISIBLE);
            } else {
                toggleView.setVisibility(GONE);
            }
        }
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setToggleOn(boolean toggleOn, boolean needAnim) {
        // The background always follows the requested state; the pop from half size about the
        // centre, with overshoot over 400 ms, plays only when needAnim is set and the state
        // actually changes.
        if (toggleView != null && toggleView.getVisibility() != GONE) {
            if (toggleOn) {
                toggleView.setBackgroundResource(2130837824);
            } else {
                toggleView.setBackgroundResource(2130837823);
            }
            if (needAnim && toggleOn != this.toggleOn) {
                Animation a = new ScaleAnimation(0.5f, 1, 0.5f, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                a.setDuration(400);
                a.setInterpolator(new OvershootInterpolator());
                toggleView.startAnimation(a);
            }
            this.toggleOn = toggleOn;
        }
    }

}
