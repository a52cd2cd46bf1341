/*
 * Checks BaseTitlebarActivity's wiring through a minimal subclass that builds the views the base
 * class finds by IdRes ids: a bar that holds the title, and a separate action area. The theme
 * loader is initialised before each activity is built. The EventBus test relies on the activity
 * being registered while alive and unregistered once destroyed.
 */
package base.util.ui.titlebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.android.app.BaseApplication;

import com.manager.loader.ThemeLoader;
import com.ralrobex.boost.cacheclear.drawables.IdRes;
import com.ralrobex.boost.cacheclear.model.ResultStub;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Title-bar screens: the bar closes the screen, the action area goes to the screen's hook. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseTitlebarActivityTest {

    /**
     * Builds its layout in code, giving the bar, the title and the action area the ids the base
     * class uses. setTitle runs after setContentView, so the title view exists and can receive
     * "Cooler", as the first test checks.
     */
    public static class TitledActivity extends BaseTitlebarActivity {
        /**
         * Counts calls to the action hook. The test reads it to confirm that one tap reaches the
         * hook exactly once.
         */
        int actionTaps;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            LinearLayout bar = new LinearLayout(this);
            bar.setId(IdRes.titlebar_ll);
            TextView title = new TextView(this);
            title.setId(IdRes.title_tv);
            bar.addView(title);
            LinearLayout action = new LinearLayout(this);
            action.setId(IdRes.titlebar_action_ll);
            root.addView(bar);
            root.addView(action);
            setContentView(root);
            setTitle("Cooler");
        }

        @Override
        public void onTitlebarActionClick(View view) {
            actionTaps++;
        }
    }

    private ActivityController<TitledActivity> controller;
    private TitledActivity activity;

    @Before
    public void setUp() {
        // Initialised before buildActivity so the loader is ready while the activity is being
        // created.
        ThemeLoader.getInstance().init(RuntimeEnvironment.getApplication());
        // setup() takes the activity through create, start and resume, so click listeners and the
        // event-bus registration are in place once it returns.
        controller = Robolectric.buildActivity(TitledActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void tapOnTheBarFinishesTheScreen() {
        assertEquals("Cooler", ((TextView) activity.findViewById(IdRes.title_tv)).getText().toString());
        activity.findViewById(IdRes.titlebar_ll).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tapOnTheActionGoesToTheHookAndKeepsTheScreen() {
        activity.findViewById(IdRes.titlebar_action_ll).performClick();
        assertEquals(1, activity.actionTaps);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void postedResultStubClosesTheScreenUntilItIsDestroyed() {
        EventBus.getDefault().post(new ResultStub());
        assertTrue(activity.isFinishing());
        // Destroying the activity must take it off the default EventBus, so later posts no longer
        // reach a screen that is gone.
        controller.destroy();
        assertFalse(EventBus.getDefault().isRegistered(activity));
    }
}
