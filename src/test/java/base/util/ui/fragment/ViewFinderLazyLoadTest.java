/*
 * Puts two ViewFinder pages in a ViewPager driven by BaseFragmentPagerAdapter and counts reload
 * calls on each to see when a page loads. The activity builds the pager in code. The test switches
 * pages with setCurrentItem and idles the main looper after each step, so pending fragment work
 * and load callbacks have run before the counts are read.
 */
package base.util.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Pages load once they are shown: the first page at once, another when the user reaches it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewFinderLazyLoadTest {

    public static class Page extends ViewFinder {
        /**
         * Counts the calls to reload; each page is expected to load exactly once.
         */
        int loads;

        @Override
        protected ViewFinder getViewFinder() {
            return this;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return new View(getActivity());
        }

        @Override
        public void reload() {
            loads++;
        }
    }

    public static class PagerActivity extends FragmentActivity {
        ViewPager pager;
        BaseFragmentPagerAdapter adapter;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            pager = new ViewPager(this);
            pager.setId(View.generateViewId());
            adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), pager) {
                @Override
                public Fragment getItem(int position) {
                    return new Page();
                }

                @Override
                public int getCount() {
                    return 2;
                }
            };
            pager.setAdapter(adapter);
            setContentView(pager);
        }
    }

    @Test
    public void pageLoadsWhenItIsShown() {
        PagerActivity activity = Robolectric.buildActivity(PagerActivity.class).setup().get();
        // Idling runs the fragment transactions and callbacks that setup left queued.
        shadowOf(Looper.getMainLooper()).idle();

        // Both pages have been created, but only the page on screen has loaded.
        Page first = (Page) activity.adapter.getFragment(0);
        Page second = (Page) activity.adapter.getFragment(1);
        assertEquals(1, first.loads);
        assertEquals(0, second.loads);

        // Passing false switches pages at once instead of scrolling.
        activity.pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, second.loads);

        activity.pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Coming back to the first page neither reloads it nor replaces its fragment, and a
        // position past getCount gives null.
        assertEquals(1, first.loads);
        assertSame(first, activity.adapter.getFragment(0));
        assertNull(activity.adapter.getFragment(2));
    }
}
