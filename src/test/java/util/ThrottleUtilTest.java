/*
 * Exercises ThrottleUtil's per-key stored times under several method names, each used here with
 * the same meaning. Recording a time closes a key's gate, and the gate opens once the given
 * interval has passed since the stored time.
 */
package util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The time gates the scanners and the cooler use to skip work done a short while ago. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThrottleUtilTest {

    private static final long FIVE_MINUTES = 5 * 60 * 1000L;

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aKeyNeverRecordedIsOpen() {
        assertTrue(ThrottleUtil.isTimeUp(context, "never", FIVE_MINUTES));
    }

    @Test
    public void gateIsClosedBeforeTheIntervalAndOpenAfterIt() {
        ThrottleUtil.recordTime(context, "cool_down");
        assertFalse(ThrottleUtil.isExpired(context, "cool_down", FIVE_MINUTES));
        // An interval of 0 already counts as passed right after recording.
        assertTrue(ThrottleUtil.isExpired(context, "cool_down", 0L));

        long now = System.currentTimeMillis();
        // Stored one minute inside the five-minute window, so the gate is still closed; the next
        // store lies one millisecond past it, so the gate is open.
        ThrottleUtil.setTime(context, "cool_down", now - FIVE_MINUTES + 60_000L);
        assertFalse(ThrottleUtil.isTimeUp(context, "cool_down", FIVE_MINUTES));
        ThrottleUtil.setTime(context, "cool_down", now - FIVE_MINUTES - 1L);
        assertTrue(ThrottleUtil.isTimeUp(context, "cool_down", FIVE_MINUTES));
    }

    @Test
    public void resetRestartsTheWindowAndCancelOpensIt() {
        ThrottleUtil.reset(context, "scan");
        assertFalse(ThrottleUtil.hasElapsed(context, "scan", FIVE_MINUTES));

        // After cancel the same key counts as elapsed at once, although reset had just closed it.
        ThrottleUtil.cancel(context, "scan", -1);
        assertTrue(ThrottleUtil.isElapsed(context, "scan", FIVE_MINUTES));
    }

    @Test
    public void keysAreIndependent() {
        ThrottleUtil.saveTimestamp(context, "a");
        assertFalse(ThrottleUtil.isTimeUp(context, "a", FIVE_MINUTES));
        // "b" was never recorded, so the time stored for "a" does not close it.
        assertTrue(ThrottleUtil.isTimeUp(context, "b", FIVE_MINUTES));
    }
}
