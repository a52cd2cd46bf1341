/*
 * Checks, on Robolectric's default preferences, that values written through AppSettings,
 * PreferenceHelper or LocaleUpdater read back the same through the others. It also checks that
 * list settings are kept as strings, and that a language choice is both stored and put into the
 * resources' configuration locale.
 */
package base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.ralrobex.boost.cacheclear.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** AppSettings and PreferenceHelper share one store: what one writes, the other reads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppSettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void valuesRoundTripThroughTheDefaultPreferences() {
        AppSettings.putLong(context, "charge_full_time", 1234L);
        assertEquals(1234L, PreferenceHelper.getLong2(context, "charge_full_time", 0));
        assertEquals(1234L, AppSettings.getLong(context, "charge_full_time", 0));
        assertEquals(1234L, PreferenceHelper.getPrefs(context).getLong("charge_full_time", 0));

        // With the key unset, isCleanAllowed returns its default; after false is stored, each of
        // the four boolean readers below reports false.
        assertTrue(AppSettings.isCleanAllowed(context, "check_cache", true));
        AppSettings.putBoolean(context, "check_cache", false);
        assertFalse(PreferenceHelper.getBoolean2(context, "check_cache", true));
        assertFalse(AppSettings.isCleanAllowed(context, "check_cache", true));
        assertFalse(AppSettings.getBooleanSetting(context, "check_cache", true));
        assertFalse(AppSettings.getBoolean(context, "check_cache", true));

        // An int written by PreferenceHelper is what getTempUnitType returns.
        PreferenceHelper.putInt2(context, "key_temp_unit_type", 1);
        assertEquals(1, AppSettings.getTempUnitType(context));
    }

    @Test
    public void listSettingsAreStoredAsText() {
        // The orientation is saved again before a relaunch; list preferences keep text, and
        // getOrientation parses text.
        LocaleUpdater.saveValue(context, context.getString(R.string.sp_key_orientation), 0);
        // saveValue was given the int 0, yet the stored value reads back as the string "0".
        assertEquals("0", PreferenceHelper.getString2(context, context.getString(R.string.sp_key_orientation), null));
        // Phones (orientation_value 0) stay portrait whatever is stored.
        assertTrue(AppSettings.isPortrait(context));
    }

    @Test
    public void languageIsStoredAndPutIntoEffect() {
        // With nothing stored, the language reads "default".
        assertEquals("default", AppSettings.getLanguages(context));
        LocaleUpdater.setLanguage(context, "fr");
        assertEquals("fr", AppSettings.getLanguages(context));
        assertEquals("fr", context.getResources().getConfiguration().locale.getLanguage());
        // The code "tw" is not used as a language tag: updateLocale maps it to the Traditional
        // Chinese locale.
        LocaleUpdater.updateLocale(context, "tw");
        assertEquals(java.util.Locale.TRADITIONAL_CHINESE, context.getResources().getConfiguration().locale);
    }
}
