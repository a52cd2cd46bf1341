/*
 * Follows an app through the whitelist round trip. The boost screen's row dialog marks Alpha, the
 * list drops it at once, and a fresh scan leaves it out. AWhitelist2 then shows it, and a tap
 * removes it from WhitelistManager2. BoostActivityTest's helpers open the screens, run the main
 * looper and read the visible text.
 */
package com.ralrobex.boost.cacheclear.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.TestApps;
import com.ralrobex.boost.cacheclear.whitelist.AWhitelist2;
import com.ralrobex.boost.cacheclear.whitelist.WhitelistManager2;
import com.ralrobex.boost.cacheclear.whitelist.WhitelistUserFragment;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The boost row's dialog puts an app on the whitelist; the whitelist screen takes it off again. */
@RunWith(RobolectricTestRunner.class)
public class BoostWhitelistTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void freshSingletons() throws Exception {
        BoostActivityTest.dropSingletons();
    }

    @Test
    public void rowDialogWhitelistsAndTheWhitelistScreenRemoves() throws Exception {
        TestApps.install(app, "com.example.alpha", "Alpha", 0);
        TestApps.install(app, "com.example.beta", "Beta", 0);
        ActivityController<BoostActivity> first = Robolectric.buildActivity(BoostActivity.class,
                new Intent(app, BoostActivity.class));
        BoostFragment fragment = BoostActivityTest.openBoost(first);
        BoostActivity boost = (BoostActivity) fragment.getActivity();
        // Measures and lays out the window so the list creates its row views, which getChildAt(0)
        // below needs; the returned texts are not used.
        BoostActivityTest.texts(boost.getWindow().getDecorView());
        // The first row's upper part (no header on Android O and later) opens its dialog; its "Mark" entry whitelists the app.
        fragment.listView.getChildAt(0).findViewById(R.id.top_layout).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(List.of("Alpha", "Open", "Mark", "App info", "Uninstall"),
                BoostActivityTest.texts(dialog.getWindow().getDecorView()).subList(0, 5));
        ListView items = dialog.getListView();
        // Position 1 is Mark, since Open is at 0; the app's row then leaves the adapter.
        items.performItemClick(items.getChildAt(1), 1, 1);
        BoostActivityTest.idleUntil(() -> BoostActivityTest.rows(fragment).equals(List.of("Beta")));
        assertEquals(List.of("Beta"), BoostActivityTest.rows(fragment));
        assertTrue(WhitelistManager2.getInstance(app).getWhitelist().contains("com.example.alpha"));

        // The next scan leaves it out.
        first.pause().stop().destroy();
        // Clearing the update time makes the next screen scan again rather than show the saved
        // list, so the result reflects the new whitelist.
        BoostDataManager.getInstance(app).clearUpdateTime();
        BoostFragment next = BoostActivityTest.openBoost(Robolectric.buildActivity(BoostActivity.class,
                new Intent(app, BoostActivity.class)));
        List<String> shown = BoostActivityTest.texts(next.getActivity().getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Beta") && !shown.contains("Alpha"));

        AWhitelist2 whitelist = Robolectric.buildActivity(AWhitelist2.class, new Intent(app, AWhitelist2.class)).setup().get();
        View root = whitelist.getWindow().getDecorView();
        // The entries appear only after the looper runs, so the test waits for Alpha's label.
        BoostActivityTest.idleUntil(() -> BoostActivityTest.texts(root).contains("Alpha"));
        assertTrue(BoostActivityTest.texts(root).containsAll(List.of("Alpha", "com.example.alpha")));
        // A tap takes the app off the whitelist.
        ListView list = (ListView) ((WhitelistUserFragment) whitelist.getSupportFragmentManager().getFragments().get(0))
                .findView(2131689639);
        // One tap removes Alpha both from the screen and from WhitelistManager2.
        list.performItemClick(list.getChildAt(0), 0, 0);
        BoostActivityTest.idleUntil(() -> !BoostActivityTest.texts(root).contains("Alpha"));
        assertFalse(BoostActivityTest.texts(root).contains("Alpha"));
        assertFalse(WhitelistManager2.getInstance(app).getWhitelist().contains("com.example.alpha"));
    }
}
