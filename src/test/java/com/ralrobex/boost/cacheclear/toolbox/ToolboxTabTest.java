/*
 * Exercises the toolbox page inside a running MainActivity. It switches the pager to the second
 * page, finds the ToolFragment among the support fragments and walks the laid-out RecyclerView's
 * rows to check group headers and module cards. The cooler card found there is then tapped and
 * long-pressed, and its shortcut item is chosen. Each step is checked through what Robolectric
 * recorded: started activities, the latest dialog and sent broadcasts. Finally the title-bar menu
 * is clicked, and the stored list/grid flag must be inverted. The steps share one test because
 * each reuses the card and activity set up before it.
 */
package com.ralrobex.boost.cacheclear.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrobex.boost.cacheclear.MainActivity;
import com.ralrobex.boost.cacheclear.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import base.util.AppSettings;

/** The toolbox tab of MainActivity: module cards grouped, tap, long-press, list/grid setting. */
@RunWith(RobolectricTestRunner.class)
public class ToolboxTabTest {

    /**
     * Advances the main looper by half a second and runs any main-thread work posted for that
     * span. The page switch and the dialog need this before they can be inspected.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Measures with EXACTLY specs and lays out at a fixed 1080 by 4000 size, so the RecyclerView
     * binds and attaches its rows as children. The tall box leaves room for the headers and cards
     * checked below.
     */
    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
    }

    /**
     * Scans only the direct children of group and collects every text1 label into texts in display
     * order, so the caller can check order and membership. It returns the last child whose label
     * equals title and whose id is the card id, or null if there is none. Headers also carry a
     * text1 label, so a header's title is recorded but never returned.
     */
    private static View findCard(ViewGroup group, String title, List<String> texts) {
        View found = null;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            TextView label = child.findViewById(R.id.text1);
            if (label != null) {
                texts.add(label.getText().toString());
                if (title.contentEquals(label.getText()) && child.getId() == R.id.toolbox_item_layout) {
                    found = child;
                }
            }
        }
        return found;
    }

    @Test
    public void toolboxTab() {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        idle();
        activity.viewPager.setCurrentItem(1);
        idle();
        ToolFragment fragment = null;
        // Keeps the last ToolFragment found. Null here means the toolbox page was never created.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ToolFragment) {
                fragment = (ToolFragment) f;
            }
        }
        assertNotNull(fragment);
        RecyclerView list = fragment.getView().findViewById(R.id.toolbox_recyclerView);
        layout(list);

        // Groups "hot" and "space" with the cards of my_modules.json.
        List<String> texts = new ArrayList<>();
        String cooler = app.getString(R.string.cooler_title);
        View card = findCard(list, cooler, texts);
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.toolbox_category_hot)));
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.toolbox_category_space)));
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.large_files)));
        // The cooler's label must come before the space header, so the hot group is listed first.
        assertTrue(texts.toString(), texts.indexOf(cooler) < texts.indexOf(app.getString(R.string.toolbox_category_space)));
        assertNotNull(texts.toString(), card);
        // The WhatsApp cleaner is listed only when WhatsApp is installed.
        assertFalse(texts.toString(), texts.contains(app.getString(R.string.clean_whatsapp_title)));

        // A tap opens the module's screen, explicitly, with from=2.
        card.performClick();
        // getNextStartedActivity pops the recorded intent, so the second call sees only a later
        // start. This proves the click did not open the same screen twice.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("com.ralrobex.boost.cacheclear.cooler.CpuCoolerActivity", next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("from", 0));
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertFalse("the screen is opened once", again != null && next.getComponent().equals(again.getComponent()));

        // A long-press on an own module offers "create shortcut"; choosing it asks the launcher.
        card.performLongClick();
        idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ListView items = dialog.getListView();
        assertEquals(1, items.getAdapter().getCount());
        // Clicking the dialog's only item must send the launcher's install-shortcut broadcast. The
        // loop keeps the last such broadcast sent.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        idle();
        Intent shortcut = null;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) {
                shortcut = sent;
            }
        }
        assertNotNull(shortcut);
        assertEquals(cooler, shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent target = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals("com.ralrobex.boost.cacheclear.cooler.CpuCoolerActivity", target.getComponent().getClassName());

        // The title-bar menu flips the saved list/grid setting.
        boolean before = MainActivity.isListLayout(app);
        assertTrue(activity.findViewById(R.id.titlebar_action_menu_ll).performClick());
        idle();
        // The default passed to getBoolean equals before, so a missing key fails the check instead
        // of passing it.
        assertEquals(!before, AppSettings.getBoolean(app, "is_toolbox_list_layout", before));
    }
}
