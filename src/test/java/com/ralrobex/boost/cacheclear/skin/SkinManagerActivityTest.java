/*
 * Drives the skin chooser end to end under Robolectric. It resets to the built-in skin, reads the
 * main screen's tab-bar colour, opens the chooser and picks a row, then checks the stored skin
 * name, the new colour and which radio button is marked when the chooser is reopened. tabColour
 * builds a fresh MainActivity on each call, so every reading reflects the skin stored at that
 * moment. The failed load and the switch back to the first row come last and start from the skin
 * chosen before them.
 */
package com.ralrobex.boost.cacheclear.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;

import com.manager.loader.ThemeLoader;
import com.manager.skin.ThemeStorage;
import com.ralrobex.boost.cacheclear.MainActivity;
import com.ralrobex.boost.cacheclear.MyApp;
import com.ralrobex.boost.cacheclear.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Choosing a skin: the main screen comes back in its colours, and the choice is kept and marked. */
@RunWith(RobolectricTestRunner.class)
public class SkinManagerActivityTest {

    private final MyApp app = (MyApp) RuntimeEnvironment.getApplication();

    /**
     * Builds and sets up a fresh chooser, then measures and lays out its list by hand. Without a
     * layout pass the RecyclerView attaches no row children, and getChildAt would return null.
     */
    private static SkinManagerActivity open(MyApp app) {
        SkinManagerActivity skins = Robolectric.buildActivity(SkinManagerActivity.class,
                new Intent(app, SkinManagerActivity.class)).setup().get();
        RecyclerView list = skins.findViewById(R.id.content_recycler);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        return skins;
    }

    /**
     * Starts a new MainActivity and runs two seconds of main-thread work. It then moves the pager
     * to its second page and reads the tab container's background, which must be a ColorDrawable
     * or the cast fails.
     */
    private static int tabColour(MyApp app) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The tab bar takes the skin's colour when a tab is chosen.
        ((ViewPager) main.findViewById(R.id.main_pager)).setCurrentItem(1);
        return ((ColorDrawable) main.findViewById(R.id.tab_container).getBackground()).getColor();
    }

    @Test
    public void aChosenSkinRecoloursTheMainScreenAndIsKept() {
        // Resetting first makes the opening colour check independent of any skin an earlier test
        // stored.
        ThemeLoader.getInstance().restoreDefaultSkin();
        assertEquals(0xff2979ff, tabColour(app));

        SkinManagerActivity skins = open(app);
        RecyclerView list = skins.findViewById(R.id.content_recycler);
        // Five rows are expected in the chooser's adapter. The third row (index 2) is picked
        // below.
        assertEquals(5, list.getAdapter().getItemCount());
        // On a new install the built-in skin, the first row, is marked.
        assertTrue(((RadioButton) list.getChildAt(0).findViewById(R.id.radio_btn)).isChecked());
        list.getChildAt(2).performClick();
        // Running the queued main-thread work lets the click's load finish before the chooser is
        // expected to be finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(skins.isFinishing());
        assertEquals("skin_grey_t", ThemeStorage.getSkinName(app));
        assertEquals(0xff78909c, tabColour(app));
        // A freshly opened chooser reads the stored choice, so its third row must be the marked
        // one.
        list = open(app).findViewById(R.id.content_recycler);
        assertTrue(((RadioButton) list.getChildAt(2).findViewById(R.id.radio_btn)).isChecked());

        // A skin that cannot be loaded leaves the one in use marked.
        skins = open(app);
        // Loads a skin name that is not expected to exist, reporting to a callback bound to the
        // open chooser.
        ThemeLoader.getInstance().load("skin_gone_1", new SkinDownloadCallback(skins));
        shadowOf(Looper.getMainLooper()).idle();
        list = skins.findViewById(R.id.content_recycler);
        // Laid out again so the children checked next reflect the state after the callback ran.
        list.layout(0, 0, 1080, 2000);
        assertTrue(((RadioButton) list.getChildAt(2).findViewById(R.id.radio_btn)).isChecked());

        // The first skin is the built-in one.
        list.getChildAt(0).performClick();
        // Clicking the first row must store the name asserted here and bring back the opening tab
        // colour.
        assertEquals("", ThemeStorage.getSkinName(app));
        assertEquals(0xff2979ff, tabColour(app));
    }
}
