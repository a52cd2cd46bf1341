package com.iconics.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.iconics.IconFontManager;
import com.iconics.IconicsDrawable;
import com.iconics.typeface.IIcon;
import com.ralrobex.boost.cacheclear.R;

/**
 * An ImageView showing an icon-font glyph through an IconicsDrawable. In layouts the icon, its
 * colour and its background colour come from iiv_icon, iiv_color and iiv_background_color.
 */
public class IconicsImageView extends ImageView {
    private IconicsDrawable icon;
    private int color = 0xff000000;
    private int backgroundColor;
    private boolean hasBackgroundColor;

    public IconicsImageView(Context context) {
        this(context, null);
    }

    public IconicsImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconicsImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconicsImageView, defStyleAttr, 0);
        String key = a.getString(R.styleable.IconicsImageView_iiv_icon);
        color = a.getColor(R.styleable.IconicsImageView_iiv_color, color);
        hasBackgroundColor = a.hasValue(R.styleable.IconicsImageView_iiv_background_color);
        backgroundColor = a.getColor(R.styleable.IconicsImageView_iiv_background_color, 0);
        a.recycle();
        if (key != null) {
            setIcon(key);
        }
    }

    public void setIcon(IIcon iicon) {
        icon = new IconicsDrawable(getContext()).icon(iicon).color(color);
        if (hasBackgroundColor) {
            icon.backgroundColor(backgroundColor);
        }
        setImageDrawable(icon);
    }

    /**
     * key is an icon name such as "SW_ICON_MENU"; a name no registered font knows clears the icon.
     */
    public void setIcon(String key) {
        IIcon iicon = IconFontManager.findIcon(key);
        if (iicon != null) {
            setIcon(iicon);
        } else {
            icon = null;
            setImageDrawable(null);
        }
    }

    public void setColor(int color) {
        this.color = color;
        if (icon != null) {
            icon.color(color);
        }
    }

    /**
     * Colours the icon's own background (drawn by the drawable), not the view's.
     */
    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        hasBackgroundColor = true;
        if (icon != null) {
            icon.backgroundColor(color);
        }
    }
}
