package com.iconics.typeface;

/**
 * One glyph of an icon font: its character in the font and the font it belongs to.
 */
public interface IIcon {
    /**
     * The name wrapped in braces, the form IconicsTextView replaces in its text.
     */
    String getFormattedName();

    String getName();

    char getCharacter();

    ITypeface getTypeface();
}
