/*
 * Static helpers that color tool views from the ThemeLoader singleton, so the colors and drawables
 * follow whatever theme it has loaded.
 */
package com.ralrobex.boost.cacheclear.toolbox;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.boost.cacheclear.R;
import com.iconics.view.IconicsImageView;
import com.manager.loader.ThemeLoader;

public class ToolThemeUtil {


    public static int getThemeColor(int id) {
        return ThemeLoader.getInstance().getColor(id);
    }


    public static void applyBackgroundColor(View view) {
        view.setBackgroundColor(getThemeColor(R.color.colorPrimaryDark));
    }

    /**
     * Sets the card background drawable, the title text color and the icon tint. bottomLayout is
     * accepted but not changed.
     */
    public static void applyCardTheme(View rootView, TextView titleView, IconicsImageView iconView, RelativeLayout bottomLayout) {
        rootView.setBackgroundDrawable(getThemeDrawable(2130837793));
        titleView.setTextColor(getThemeColor(R.color.colorAccent));
        iconView.setColor(getThemeColor(R.color.accent));
    }

    /**
     * Applies the title text color, the row background and the divider color on the bottom layout.
     */
    public static void applyTextTheme(TextView rowView, View row, View bottomLayout) {
        rowView.setTextColor(getThemeColor(R.color.textTitle));
        row.setBackgroundColor(getThemeColor(R.color.colorPrimaryDark));
        bottomLayout.setBackgroundColor(getThemeColor(R.color.divider));
    }

    public static Drawable getThemeDrawable(int id) {
        return ThemeLoader.getInstance().getDrawable(id);
    }
}
