/*
 * Drives an expandable list with a pinned group header through two scroll positions. Its adapter
 * records which header view was moved and to what y, and which header then settled. The adapter
 * marks the last child of each group as pushing the header up. Each showFrom call selects,
 * measures, lays out and draws the list on a 200 by 100 canvas, so any header work done while
 * drawing has run before the asserts.
 */
package base.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The duplicate photo list keeps the header of the group on top pinned while it scrolls. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinnedHeaderExpandableListViewTest {

    /**
     * Height in px of every group and child row. The 100 px list shows two and a half rows.
     */
    private static final int ROW = 40;

    static class Adapter extends BaseExpandableListAdapter implements PinnedHeaderAdapter {
        /**
         * The last header given to onHeaderMoved and its y, and the last header given to
         * onHeaderSettled. movedTo starts as NaN, so if no move is reported the -30 check fails.
         */
        View movedHeader;
        float movedTo = Float.NaN;
        View settledHeader;

        private View row(View convertView, ViewGroup parent, String text) {
            TextView view = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
            // A fixed 40 px height makes each row's top a multiple of ROW from the first shown
            // row.
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ROW));
            view.setText(text);
            return view;
        }

        @Override
        public int getHeaderState(int groupPosition, int childPosition) {
            // Each group has 3 children, so child 2 reports HEADER_PUSHED_UP and children 0 and 1
            // report HEADER_VISIBLE.
            return childPosition == getChildrenCount(groupPosition) - 1 ? HEADER_PUSHED_UP : HEADER_VISIBLE;
        }

        @Override
        public void onHeaderMoved(View header, float y, float delta) {
            movedHeader = header;
            movedTo = y;
        }

        @Override
        public void onHeaderSettled(View header, int top) {
            settledHeader = header;
        }

        @Override
        public int getGroupCount() {
            return 2;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return 3;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupPosition;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            return row(convertView, parent, "group " + groupPosition);
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            return row(convertView, parent, "child " + childPosition);
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Drawing goes to an offscreen bitmap the same size as the list.
     */
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));

    private void showFrom(PinnedHeaderExpandableListView list, int position, int top) {
        // The selection is set before measure and layout, so the layout places that flat position
        // at the given top.
        list.setSelectionFromTop(position, top);
        list.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 200, 100);
        list.draw(canvas);
    }

    @Test
    public void theLastChildPushesThePinnedHeaderUpAndTheNextRowsLetItSettle() {
        PinnedHeaderExpandableListView list = new PinnedHeaderExpandableListView(RuntimeEnvironment.getApplication());
        Adapter adapter = new Adapter();
        list.setAdapter(adapter);
        // With both groups expanded the flat positions are group 0 at 0, its children at 1 to 3,
        // and group 1 at 4.
        list.expandGroup(0);
        list.expandGroup(1);

        // Rows: group 0, its children 0..2, group 1, ... The last child of group 0 is on top with
        // only 10 px left showing, so the 40 px header sits 30 px above the top.
        showFrom(list, 3, -30);
        assertNotNull(adapter.movedHeader);
        assertEquals("group 0", ((TextView) adapter.movedHeader).getText().toString());
        // The header's bottom meets the bottom of the last child, which shows 10 px, so its y is
        // 10 - 40 = -30.
        assertEquals(-30f, adapter.movedTo, 0f);

        // Position 1 at top 0 puts child 0 of group 0 on top. That row reports HEADER_VISIBLE, so
        // the header that was pushed up must settle, and it must be the same view object.
        showFrom(list, 1, 0);
        assertSame(adapter.movedHeader, adapter.settledHeader);
    }
}
