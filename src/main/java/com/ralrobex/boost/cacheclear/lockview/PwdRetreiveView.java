/*
 * A layout that shows a menu image in its top-right corner and toggles a dropdown popup when
 * clicked. The popup exists only after setPopupWindowView, so until then showPopup and clicks do
 * nothing. Both showPopup and onClick measure the popup content and open it under the image with
 * right edges lined up.
 */
package com.ralrobex.boost.cacheclear.lockview;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ralrobex.boost.cacheclear.applock.DrawableRes;
import com.ralrobex.boost.cacheclear.applock.StyleRes;
import base.util.DisplayUtils;

public class PwdRetreiveView extends RelativeLayout implements View.OnClickListener {
    private ImageView moreButton;
    private View popupView;
    private PopupWindow popupWindow;
    private Context context;

    public PwdRetreiveView(Context context) {
        super(context);
        init(context);
    }

    public PwdRetreiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PwdRetreiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        moreButton = new ImageView(context);
        moreButton.setImageResource(DrawableRes.btn_appbar_more);
        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 8 dp converted into pixels, used for both the top and right margins.
        final int translate = DisplayUtils.dpToPx(context, 8);
        layoutParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
        layoutParams.topMargin = translate;
        layoutParams.rightMargin = translate;
        addView(moreButton, layoutParams);
        // The listener sits on the whole layout; an ImageView is not clickable by default, so taps
        // on it also reach this listener.
        setOnClickListener(this);
    }

    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void showPopup() {
        if (popupWindow != null && !popupWindow.isShowing()) {
            int offsetX = 0;
            if (popupView != null) {
                int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                popupView.measure(spec, spec);
                // UNSPECIFIED asks for the content's natural width before the popup has been
                // shown.
                offsetX = popupView.getMeasuredWidth();
            }
            // The x offset is the image width minus the popup width, so their right edges align;
            // for a 48 px image and a 200 px popup it is -152.
            popupWindow.showAsDropDown(moreButton, -offsetX + moreButton.getWidth(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        // Toggles the popup: it is dismissed if showing, otherwise placed exactly as in showPopup.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                int offsetX = 0;
                if (popupView != null) {
                    int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                    popupView.measure(spec, spec);
                    offsetX = popupView.getMeasuredWidth();
                }
                popupWindow.showAsDropDown(moreButton, -offsetX + moreButton.getWidth(), 0);
            }
        }
    }

    public void setImageResource(int resid) {
        moreButton.setImageResource(resid);
    }

    /**
     * Replaces the popup window with a new one built around the given view.
     */
    public void setPopupWindowView(View view) {
        popupView = view;
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable lets the popup close on outside touches, and focusable lets it
        // take key events such as back.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(StyleRes.AnimationPopupwindow);
    }
}
