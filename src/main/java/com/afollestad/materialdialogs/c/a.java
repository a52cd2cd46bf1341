/*
 * Static helpers that read one theme attribute each, plus color, background and dialog-posting
 * utilities. Every reader obtains a one-entry TypedArray from the context's theme and recycles it
 * in a finally block. The color-state-list reader relies on f to turn a plain color into an
 * enabled/disabled pair, and f reads textColorPrimary through the int reader. The two
 * DialogInterface methods require a MaterialDialog and post a b or c runnable to whatever f()
 * returns, doing nothing when that is null.
 */
package com.afollestad.materialdialogs.c;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.i;

public class a {

    /**
     * Scales only the alpha channel. For 0x80FF0000 and 0.4, alpha 128*0.4=51.2 rounds to 51,
     * giving 0x33FF0000, while red, green and blue are unchanged.
     */
    public static int a(int color, float alpha) {
        return Color.argb(Math.round(Color.alpha(color) * alpha), Color.red(color), Color.green(color), Color.blue(color));
    }

    public static int a(Context context, int attr) {
        // Falls back to 0, which is transparent black, when the attribute has no color.
        return a(context, attr, 0);
    }

    public static int a(Context context, int attr, int defValue) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, defValue);
        } finally {
            a.recycle();
        }
    }

    /**
     * Maps the enum to the codes the gravity reader switches on (START 0, CENTER 1, END 2), so an
     * unset attribute decodes back to defValue.
     */
    private static int a(GravityEnum value) {
        int gravityInt = 0;
        switch (value) {
            case START:
                gravityInt = 0;
                break;
            case CENTER:
                gravityInt = 1;
                break;
            case END:
                gravityInt = 2;
                break;
        }
        return gravityInt;
    }

    /**
     * A plain color value is expanded through f into an enabled/disabled list. Any other value
     * type goes through getColorStateList, and a null result keeps defValue. An attribute with no
     * value returns defValue unchanged.
     */
    public static ColorStateList a(Context context, int attr, ColorStateList defValue) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            TypedValue tv = a.peekValue(0);
            if (tv != null) {
                if (tv.type >= TypedValue.TYPE_FIRST_COLOR_INT && tv.type <= TypedValue.TYPE_LAST_COLOR_INT)
                    defValue = f(context, tv.data);
                else {
                    ColorStateList csl = a.getColorStateList(0);
                    if (csl != null)
                        defValue = csl;
                }
            }
        } finally {
            a.recycle();
        }
        return defValue;
    }

    private static Drawable a(Context context, int attr, Drawable defValue) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            Drawable d = a.getDrawable(0);
            // A found drawable always replaces the default. The default survives only when nothing
            // was found.
            if (d != null || defValue == null)
                defValue = d;
        } finally {
            a.recycle();
        }
        return defValue;
    }

    public static Drawable c(Context context, int attr) {
        return a(context, attr, (Drawable) null);
    }

    public static GravityEnum a(Context context, int attr, GravityEnum defValue) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            // Stored integers outside 0 to 2 fall through to START after the array is recycled.
            switch (a.getInt(0, a(defValue))) {
                case 0:
                    return GravityEnum.START;
                case 1:
                    return GravityEnum.CENTER;
                case 2:
                    return GravityEnum.END;
            }
        } finally {
            a.recycle();
        }
        return GravityEnum.START;
    }

    public static void a(DialogInterface dialog, i callback) {
        MaterialDialog materialDialog = (MaterialDialog) dialog;
        if (materialDialog.f() != null) {
            // Posting defers the callback to the queue of f()'s result instead of running it
            // inline.
            materialDialog.f().post(new b(materialDialog, callback));
        }
    }

    public static void b(DialogInterface dialog, i callback) {
        MaterialDialog materialDialog = (MaterialDialog) dialog;
        if (materialDialog.f() != null) {
            materialDialog.f().post(new c(materialDialog, callback));
        }
    }

    public static boolean e(Context context, int attr) {
        return a(context, attr, false);
    }

    public static boolean a(Context context, int attr, boolean defValue) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getBoolean(0, defValue);
        } finally {
            a.recycle();
        }
    }

    @SuppressWarnings("deprecation")
    public static void a(View v, Drawable d) {
        // setBackground exists only from Jelly Bean (API 16), so older releases use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            v.setBackgroundDrawable(d);
        else v.setBackground(d);
    }

    private static int b(Context context, int attr, int defValue) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getDimensionPixelSize(0, defValue);
        } finally {
            a.recycle();
        }
    }

    public static int d(Context context, int attr) {
        // Returns -1 when the attribute holds no dimension.
        return b(context, attr, -1);
    }

    public static ColorStateList f(Context context, int selectedColor) {
        int defaultColor = a(context, android.R.attr.textColorPrimary);
        if (selectedColor == 0) selectedColor = defaultColor;
        // Builds a two-state list: disabled views get the color at 40% of its alpha, and every
        // other state gets it at full. A selectedColor of 0 is first replaced by the theme's
        // textColorPrimary.
        return new ColorStateList(new int[][]{{-android.R.attr.state_enabled}, {}}, new int[]{a(selectedColor, 0.4f), selectedColor});
    }

    public static String b(Context context, int attr) {
        final TypedValue out = new TypedValue();
        // Passing true follows references to the final value. out.string is null when that value
        // carries no string.
        context.getTheme().resolveAttribute(attr, out, true);
        return (String) out.string;
    }

}
