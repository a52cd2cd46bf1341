/*
 * Builds a two-state colour list and applies it through CompoundButtonCompat, which also works
 * below API 21; a null button is ignored.
 */
package com.ralrobex.boost.cacheclear.skin;

import android.content.res.ColorStateList;
import android.support.v4.widget.CompoundButtonCompat;
import android.widget.RadioButton;

/**
 * Tints a radio button's circle: one colour while checked, another while unchecked.
 */
public class RadioButtonTint {

    public static void setTint(RadioButton radioButton, int checkedColor, int uncheckedColor) {
        if (radioButton == null) {
            return;
        }
        // States match in order, so the empty set after state_checked catches every unchecked
        // state.
        ColorStateList colors = new ColorStateList(new int[][] {
                new int[] { android.R.attr.state_checked },
                new int[0] },
                new int[] { checkedColor, uncheckedColor });
        CompoundButtonCompat.setButtonTintList(radioButton, colors);
    }
}
