/*
 * Checks that a sliding tab layout builds one tab per page of a three-page pager and keeps the
 * selected tab in step with the current page. The selection must follow when the pager moves, when
 * a tab is clicked, and when a custom tab layout is used. setUp builds both views in a fresh
 * activity. Each test links them with setViewPager itself, so a test can change the page before or
 * after linking.
 */
package base.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrobex.boost.cacheclear.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The tab strip follows its pager: one tab per page, the current page's tab selected. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeSlidingTabLayoutTest {

    private Activity activity;
    private ViewPager pager;
    private HomeSlidingTabLayout tabs;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        pager = new ViewPager(activity);
        pager.setAdapter(new TitledPages("Home", "Tools", "Info"));
        tabs = new HomeSlidingTabLayout(activity);
        // Even distribution is set before any pager is attached; every test starts from this
        // setting.
        tabs.setDistributeEvenly(true);
    }

    private ViewGroup strip() {
        // Tabs are expected inside one container that is the layout's first child, and the helpers
        // read them from there.
        return (ViewGroup) tabs.getChildAt(0);
    }

    private void assertSelectedTab(int position) {
        for (int i = 0; i < strip().getChildCount(); i++) {
            // Every tab is checked, so an extra selected tab fails just as a missing selection
            // does. The message names the failing tab index.
            assertEquals("tab " + i, i == position, strip().getChildAt(i).isSelected());
        }
    }

    @Test
    public void selectsTheTabOfThePagersPage() {
        tabs.setViewPager(pager);
        assertEquals(3, strip().getChildCount());
        assertSelectedTab(0);

        // Moving the pager alone, with no tap, must move the selection.
        pager.setCurrentItem(2);
        assertSelectedTab(2);
    }

    @Test
    public void tapOnATabShowsItsPage() {
        tabs.setViewPager(pager);
        // performClick runs the tab's click handling directly, without touch events.
        strip().getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertSelectedTab(1);
    }

    @Test
    public void customTabViewTakesThePageTitle() {
        // The page changes before the tabs are attached, so the first selection has to come from
        // the pager's current item rather than defaulting to tab 0.
        pager.setCurrentItem(1);
        // Gives a layout resource and the id of the text view inside it that receives each page
        // title.
        tabs.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        tabs.setViewPager(pager);
        TextView title = (TextView) strip().getChildAt(2).findViewById(android.R.id.text1);
        assertEquals("Info", title.getText().toString());
        assertTrue(strip().getChildAt(1).isSelected());
        assertFalse(strip().getChildAt(0).isSelected());
    }

    /**
     * A minimal pager: each page is an empty view added to the container and returned as its own
     * key. isViewFromObject matches that key by identity, and destroyItem removes the view.
     */
    private static class TitledPages extends PagerAdapter {
        private final String[] titles;

        TitledPages(String... titles) {
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = new View(container.getContext());
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
