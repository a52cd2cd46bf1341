package com.iconics.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.iconics.IconFontManager;
import com.iconics.typeface.IIcon;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A TextView that shows each "{NAME}" token of its text, such as "{SW_ICON_BACK}", as the glyph
 * of that icon in its registered font. Tokens that name no registered icon stay as they are.
 */
public class IconicsTextView extends TextView {
    private static final Pattern TOKEN = Pattern.compile("\\{([^{}\\s]+)\\}");

    public IconicsTextView(Context context) {
        super(context);
    }

    public IconicsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconicsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Also runs from TextView's constructor for android:text, before this class's fields exist,
     * so it uses none.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(render(getContext(), text), type);
    }

    /**
     * Returns text with every known icon token replaced by its glyph, styled with the icon's
     * typeface; text without a known token is returned as it is.
     */
    static CharSequence render(Context context, CharSequence text) {
        if (text == null || text.length() == 0) {
            return text;
        }
        Matcher matcher = TOKEN.matcher(text);
        SpannableStringBuilder builder = null;
        int shift = 0;
        while (matcher.find()) {
            IIcon icon = IconFontManager.findIcon(matcher.group(1));
            if (icon == null) {
                continue;
            }
            if (builder == null) {
                builder = new SpannableStringBuilder(text);
            }
            int start = matcher.start() - shift;
            builder.replace(start, matcher.end() - shift, String.valueOf(icon.getCharacter()));
            shift += matcher.end() - matcher.start() - 1;
            Typeface typeface = icon.getTypeface().getTypeface(context);
            if (typeface != null) {
                builder.setSpan(new IconSpan(typeface), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder != null ? builder : text;
    }

    /**
     * Draws and measures the spanned glyph with the icon font.
     */
    public static class IconSpan extends MetricAffectingSpan {
        private final Typeface typeface;

        public IconSpan(Typeface typeface) {
            this.typeface = typeface;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setTypeface(typeface);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            paint.setTypeface(typeface);
        }
    }
}
