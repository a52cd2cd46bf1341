/*
 * Lays out a FloatingGroupExpandableListView of three expanded groups, each with ten 50 px
 * children, in a 480 x 400 frame. Tests scroll it to given child rows and check which group's
 * header floats, where it sits and what a tap on it does. Every scroll goes through settle, which
 * measures, lays out and idles the looper, so the list recomputes its floating header before
 * floatingGroupPosition and floatingGroupView are read. Dividers are set to zero, so every row is
 * exactly ROW pixels and offsets can be worked out by hand.
 */
package com.qualevex.fgelv.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The header of the group at the top floats over the list and answers taps like the real one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FloatingGroupExpandableListViewTest {

    /**
     * Height in pixels of every group and child row. The push-up arithmetic below depends on it.
     */
    private static final int ROW = 50;

    private FloatingGroupExpandableListView list;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new FloatingGroupExpandableListView(activity);
        // With no dividers, every row position is a plain multiple of ROW.
        list.setDividerHeight(0);
        list.setAdapter(new Groups());
        activity.setContentView(list, new FrameLayout.LayoutParams(480, 400));
        // All groups are expanded before the first layout, so the flat list repeats a header and
        // ten children three times: 33 rows.
        for (int group = 0; group < 3; group++) {
            list.expandGroup(group);
        }
        settle();
    }

    private void settle() {
        // Measuring and laying out by hand gives the list its 480 x 400 size without waiting for a
        // window layout pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 400);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void scrollToChild(int group, int child, int top) {
        // Converts the group and child to a packed position and then to the row index in the
        // flattened list, which setSelectionFromTop needs. top is that row's pixel offset from the
        // list top; a negative value means the row is partly scrolled off.
        long packed = ExpandableListView.getPackedPositionForChild(group, child);
        list.setSelectionFromTop(list.getFlatListPosition(packed), top);
        settle();
    }

    @Test
    public void nothingFloatsWhileTheTopGroupsHeaderIsFullyShown() {
        // At the start, group 0's header is the first row and fully visible, so the position is 0
        // and no view floats.
        assertEquals(0, list.floatingGroupPosition);
        assertNull(list.floatingGroupView);
    }

    @Test
    public void theFirstVisibleGroupsHeaderFloats() {
        // Putting child 3 of group 1 ten pixels above the top means group 1's own header has
        // scrolled off, so a copy of it floats.
        scrollToChild(1, 3, -10);

        assertEquals(1, list.floatingGroupPosition);
        assertNotNull(list.floatingGroupView);
        assertEquals("Group 1", ((TextView) list.floatingGroupView).getText().toString());
        assertEquals(0, list.floatingGroupView.getTop());
    }

    @Test
    public void theNextGroupsHeaderPushesTheFloatingOneUp() {
        // Group 1's last child starts 30 px above the top, so group 2's header starts at 20 px.
        scrollToChild(1, 9, -30);

        assertEquals(1, list.floatingGroupPosition);
        // The floating header ends just above group 2's header: 20 - 50 gives it a top of -30.
        assertEquals(20 - ROW, list.floatingGroupView.getTop());
    }

    @Test
    public void aTapOnTheFloatingHeaderCollapsesItsGroup() {
        // Group 1's header is off screen above child 3, so the floating copy covers the top 50 px
        // and a tap at (20, 20) lands on it.
        scrollToChild(1, 3, 0);
        assertTrue(list.isGroupExpanded(1));

        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
        // Idling a second of scheduler time runs whatever the tap scheduled before the group's
        // state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertFalse(list.isGroupExpanded(1));
    }

    /**
     * Fixed adapter with three groups of ten children and stable ids equal to the positions. It
     * ignores convertView, so every row is a new view.
     */
    private static class Groups extends BaseExpandableListAdapter {
        /**
         * Every row gets ROW-pixel list layout params, so its height does not depend on its text.
         */
        private TextView row(ViewGroup parent, String text) {
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ROW));
            view.setText(text);
            return view;
        }

        @Override public int getGroupCount() { return 3; }
        @Override public int getChildrenCount(int group) { return 10; }
        @Override public Object getGroup(int group) { return group; }
        @Override public Object getChild(int group, int child) { return child; }
        @Override public long getGroupId(int group) { return group; }
        @Override public long getChildId(int group, int child) { return child; }
        @Override public boolean hasStableIds() { return true; }
        @Override public boolean isChildSelectable(int group, int child) { return true; }

        @Override
        public View getGroupView(int group, boolean expanded, View convertView, ViewGroup parent) {
            return row(parent, "Group " + group);
        }

        @Override
        public View getChildView(int group, int child, boolean last, View convertView, ViewGroup parent) {
            return row(parent, "Child " + group + "." + child);
        }
    }
}
