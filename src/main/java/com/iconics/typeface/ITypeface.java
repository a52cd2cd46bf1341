package com.iconics.typeface;

import android.content.Context;
import android.graphics.Typeface;

/**
 * An icon font: the Typeface that holds the glyphs and the icons it maps by name.
 */
public interface ITypeface {
    /**
     * May return null when the font cannot be loaded.
     */
    Typeface getTypeface(Context context);

    IIcon getIcon(String key);

    /**
     * Every icon name of this font begins with this prefix; IconFontManager finds the font of a
     * name by it.
     */
    String getMappingPrefix();
}
