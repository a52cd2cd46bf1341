/*
 * Checks a size counter view. A size set directly shows at once with two decimals and binary
 * units. A new junk size is stored at once, but the text counts up to it over COUNT_DURATION, and
 * reset returns to "0 B". Plain text set on the view must survive colour and text-size changes.
 */
package base.android.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The junk size counter in the headers of the clean, boost and WhatsApp screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JunkTextTest {

    private final JunkText text = new JunkText(RuntimeEnvironment.getApplication());

    @Test
    public void countsFromTheShownSizeToTheNewOne() {
        text.setSize(1024);
        assertEquals("1.00 KB", text.getText().toString());

        // 3 * 1024 * 1024 = 3145728 bytes, shown as "3.00 MB". The looper runs 100 ms past the
        // count time so the counting has ended before the text is read.
        text.setJunkSize(3 * 1024 * 1024);
        assertEquals(3 * 1024 * 1024, text.getJunkSize());
        ShadowLooper.idleMainLooper(JunkText.COUNT_DURATION + 100, TimeUnit.MILLISECONDS);
        assertEquals("3.00 MB", text.getText().toString());

        text.reset();
        assertEquals("0 B", text.getText().toString());
        assertEquals(0, text.getJunkSize());
    }

    @Test
    public void plainTextStaysWhenColoursOrSizeChange() {
        text.setText("Scanning");
        text.setPaintColor(Color.RED, Color.RED);
        text.setMaxTextSize(40);
        assertEquals("Scanning", text.getText().toString());
    }
}
