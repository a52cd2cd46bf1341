/*
 * Collects the styleable arrays and attribute indexes for CircularProgressView, WaterRippleView
 * and multlang, so their XML attributes can be read. An int[] field is the attribute set passed to
 * obtainStyledAttributes. Each int field is a position in the TypedArray that call returns, and it
 * is valid only with the array of the same prefix.
 */
package com.ralrobex.boost.cacheclear.drawables;

import com.ralrobex.boost.cacheclear.R;

/**
 * Styleable attribute arrays and their indexes read by code.
 */
public final class StyleableIds {
    public static final int[] CircularProgressView = R.styleable.CircularProgressView;
    public static final int CircularProgressView_cpv_overlay_color = R.styleable.CircularProgressView_cpv_overlay_color;
    public static final int CircularProgressView_cpv_round_cap = R.styleable.CircularProgressView_cpv_round_cap;
    public static final int CircularProgressView_cpv_stroke_width = R.styleable.CircularProgressView_cpv_stroke_width;
    public static final int CircularProgressView_cpv_underlay_color = R.styleable.CircularProgressView_cpv_underlay_color;
    public static final int[] WaterRippleView = R.styleable.WaterRippleView;
    public static final int WaterRippleView_rippleAutoRunning = R.styleable.WaterRippleView_rippleAutoRunning;
    public static final int WaterRippleView_rippleCol = R.styleable.WaterRippleView_rippleCol;
    public static final int WaterRippleView_rippleCount = R.styleable.WaterRippleView_rippleCount;
    public static final int WaterRippleView_rippleSpacing = R.styleable.WaterRippleView_rippleSpacing;
    public static final int[] multlang = R.styleable.multlang;
    /**
     * multlang_text takes its value from R.styleable.multlang_multlang_text, so this field's name
     * differs from the generated one.
     */
    public static final int multlang_text = R.styleable.multlang_multlang_text;
}
