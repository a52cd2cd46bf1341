/*
 * Registers a one-icon font with IconFontManager, then sets text on an IconicsTextView to check
 * how {NAME} tokens are handled. A token whose prefix and name are both known becomes the font's
 * glyph under an IconSpan. Tokens with an unknown name or an unregistered prefix stay as written.
 * TestIcon serves as both the icon and its typeface. The span is checked by applying it to a
 * TextPaint and reading back the typeface.
 */
package com.iconics.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;

import com.iconics.IconFontManager;
import com.iconics.typeface.IIcon;
import com.iconics.typeface.ITypeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Icon tokens in the text become the glyph of the registered icon font; unknown ones stay. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IconicsTextViewTest {
    /**
     * One Typeface object shared by the enum and the assertion, so assertSame can tell that the
     * span applied exactly this font.
     */
    private static final Typeface FONT = Typeface.create("test-icons", Typeface.BOLD);

    /** A one-icon font with the prefix "TS". */
    enum TestIcon implements IIcon, ITypeface {
        TS_ICON_BACK;

        /**
         * Produces the braced token form, for example {TS_ICON_BACK}, which is the text the view
         * is expected to replace.
         */
        @Override
        public String getFormattedName() {
            return "{" + name() + "}";
        }

        @Override
        public String getName() {
            return name();
        }

        @Override
        public char getCharacter() {
            return '\ue906';
        }

        @Override
        public ITypeface getTypeface() {
            return this;
        }

        @Override
        public Typeface getTypeface(Context context) {
            return FONT;
        }

        /**
         * Looks the icon up by enum constant name. valueOf throws IllegalArgumentException for a
         * name that is not a constant.
         */
        @Override
        public IIcon getIcon(String key) {
            return valueOf(key);
        }

        @Override
        public String getMappingPrefix() {
            return "TS";
        }
    }

    @Test
    public void tokenBecomesGlyphInIconFont() {
        Application app = RuntimeEnvironment.getApplication();
        IconFontManager.init(app);
        IconFontManager.registerFont(TestIcon.TS_ICON_BACK);
        IconicsTextView view = new IconicsTextView(app);

        // The text holds one known token, one with the registered prefix but no such icon, and one
        // whose prefix is not registered.
        view.setText("{TS_ICON_BACK} Back {TS_NO_SUCH_ICON} {XX_ICON}");

        CharSequence text = view.getText();
        // The known token, 14 characters long, shrinks to a single glyph character. The rest of
        // the text moves left but stays as written.
        assertEquals("\ue906 Back {TS_NO_SUCH_ICON} {XX_ICON}", text.toString());
        Spanned spanned = (Spanned) text;
        IconicsTextView.IconSpan[] spans = spanned.getSpans(0, text.length(), IconicsTextView.IconSpan.class);
        assertEquals(1, spans.length);
        // The single span covers only the glyph, from 0 up to 1.
        assertEquals(0, spanned.getSpanStart(spans[0]));
        assertEquals(1, spanned.getSpanEnd(spans[0]));
        TextPaint paint = new TextPaint();
        spans[0].updateDrawState(paint);
        assertSame(FONT, paint.getTypeface());
    }
}
