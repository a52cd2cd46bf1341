/*
 * Drives the main screen's left drawer and the About screen under Robolectric and checks which
 * Intent each row or button starts. The @Before step stores update_pkg in setting_sp and nulls
 * each static field typed as its own class in RemoteConfigManager and SettingPrefs, so their next
 * getInstance builds anew from this test's application and sees that package. start builds an
 * activity through setup, runs a simulated second of the main looper, then empties the
 * started-activity queue, so click returns only what the click itself started. row finds a drawer
 * child by the text of its tv_nav_text view.
 */
package com.ralrobex.boost.cacheclear;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrobex.boost.cacheclear.setting.SettingActivity;
import com.ralrobex.boost.cacheclear.skin.SkinManagerActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.ui.DrawLeftLayout;

/**
 * The drawer of the main screen: opened from the title bar, its rows start Settings, Themes and
 * About, and Update opens the store page the remote config names; About's rows rate, share and
 * mail feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /**
     * The application Robolectric created for this test; preferences and Intents are built on it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** A pulled config left its update package in setting_sp; the config holders are rebuilt. */
    @Before
    public void storedRemoteConfig() throws Exception {
        // commit writes synchronously, so the package is stored before any activity in the test
        // reads it.
        app.getSharedPreferences("setting_sp", Context.MODE_PRIVATE).edit()
                .putString("update_pkg", "com.example.next").commit();
        // f.set(null, null) presumes these self-typed fields are static; clearing them makes the
        // next getInstance start over from this test's app.
        for (Class<?> c : new Class<?>[] { RemoteConfigManager.class, SettingPrefs.class }) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    // Lets the reflective write reach fields that are not public.
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /**
     * Ten rounds of 100 ms advance the main looper's clock by one second, running every task that
     * falls due, including delayed posts made during startup.
     */
    private static void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        // Startup may already queue activity starts; clearing them keeps getNextStartedActivity in
        // click from returning one of those.
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    /**
     * Resolves the label from the resource id, then compares it with the tv_nav_text of each
     * direct child; children without that view are skipped and the first match wins. With no match
     * it fails with an AssertionError naming the label.
     */
    private static View row(DrawLeftLayout drawer, int text) {
        String label = drawer.getContext().getString(text);
        for (int i = 0; i < drawer.getChildCount(); i++) {
            View row = drawer.getChildAt(i);
            TextView title = row.findViewById(R.id.tv_nav_text);
            if (title != null && label.equals(title.getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no drawer row " + label);
    }

    /**
     * performClick runs the listener synchronously; getNextStartedActivity removes and returns the
     * oldest queued Intent, or null when the click started nothing.
     */
    private static Intent click(Activity activity, View view) {
        view.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rowsOpenSettingsThemesAboutAndTheUpdatePage() {
        MainActivity main = start(MainActivity.class,
                new Intent(app, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        DrawerLayout drawerLayout = main.findViewById(R.id.drawerLayout);
        // The title bar's back icon is the control that opens the drawer.
        main.findViewById(R.id.titlebar_back_iv).performClick();
        // The drawer slides in while it is drawn.
        View decor = main.getWindow().getDecorView();
        // Twenty rounds of 50 ms give one simulated second, with a full draw pass into a bitmap
        // the size of the decor view after each step.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            decor.draw(canvas);
        }
        assertTrue(drawerLayout.isDrawerOpen(GravityCompat.START));

        // The cast takes the drawer panel to be the second child of drawerLayout.
        DrawLeftLayout drawer = (DrawLeftLayout) drawerLayout.getChildAt(1);
        assertEquals(SettingActivity.class.getName(),
                click(main, row(drawer, R.string.str_setting)).getComponent().getClassName());
        assertEquals(SkinManagerActivity.class.getName(),
                click(main, row(drawer, R.string.str_theme_theme)).getComponent().getClassName());
        assertEquals(AboutMeActivity.class.getName(),
                click(main, row(drawer, R.string.str_about)).getComponent().getClassName());
        // The expected store page ends in com.example.next, the package stored in @Before, so this
        // shows the stored config reaching the drawer.
        Intent update = click(main, row(drawer, R.string.str_update));
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.next",
                update.getDataString());
    }

    @Test
    public void aboutRatesSharesAndMailsFeedback() {
        AboutMeActivity about = start(AboutMeActivity.class, new Intent(app, AboutMeActivity.class));

        Intent store = click(about, about.findViewById(R.id.tv_star));
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.next",
                store.getDataString());

        // Sharing is wrapped in a chooser; the ACTION_SEND Intent it offers sits in EXTRA_INTENT.
        Intent share = click(about, about.findViewById(R.id.tv_share));
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(app.getString(R.string.share_form_about), sent.getStringExtra(Intent.EXTRA_TEXT));

        Intent feedback = click(about, about.findViewById(R.id.tv_feedback));
        // As with sharing, the mail Intent is read from EXTRA_INTENT of the Intent that was
        // started.
        Intent mail = feedback.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[] { "support@mail.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(app.getString(R.string.feedback_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
