/*
 * Tests a horizontal list view against a 20-item adapter whose cells are each 100 px wide, laid
 * out by hand in a 350 by 50 px box. The tests cover left-to-right filling, jumping to a position
 * with an offset, animated scrolling in a started activity, and dragging followed by a tap. Each
 * click's position goes into a list that is fresh for every test instance.
 */
package base.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The thumbnail strip of the photo detail screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HListViewTest {

    /**
     * Width each adapter view asks for. In the 350 px row this shows three full cells and half of
     * a fourth.
     */
    private static final int CELL = 100;

    private HListView list;
    private final List<Integer> clicked = new ArrayList<Integer>();

    @Before
    public void setUp() {
        list = new HListView(RuntimeEnvironment.getApplication());
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return 20;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled view when the list passes one in, as the adapter contract
                // allows, and resets its size and text each time.
                TextView view = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
                view.setLayoutParams(new ViewGroup.LayoutParams(CELL, ViewGroup.LayoutParams.MATCH_PARENT));
                view.setText(String.valueOf(position));
                return view;
            }
        });
        list.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clicked.add(position);
            }
        });
        // The first layout is done here so children exist before any test inspects or touches
        // them.
        layout();
    }

    private void layout() {
        // Exact specs fix the row at 350 by 50 px whatever the parent, so child edges can be
        // checked as plain numbers.
        list.measure(View.MeasureSpec.makeMeasureSpec(350, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 350, 50);
    }

    private String text(int index) {
        return ((TextView) list.getChildAt(index)).getText().toString();
    }

    private void touch(int action, float x, long downTime) {
        // Every event of one gesture shares the down time of its ACTION_DOWN. y stays at 25, the
        // middle of the 50 px row.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, 25, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void itemsAreLaidOutLeftToRightUntilTheRowIsFull() {
        // Cells start at 0, 100, 200 and 300, and the last is cut off at 350, so four children
        // exist: positions 0 to 3.
        assertEquals(4, list.getChildCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(i * CELL, list.getChildAt(i).getLeft());
            assertEquals(String.valueOf(i), text(i));
        }
        assertEquals(0, list.getFirstVisiblePosition());
        assertEquals(3, list.getLastVisiblePosition());
    }

    @Test
    public void setSelectionFromLeftPutsThePositionFirstAtTheOffset() {
        // Puts position 5 first with its left edge 20 px before the row's start. A new layout is
        // needed before the children show it.
        list.setSelectionFromLeft(5, -20);
        layout();
        assertEquals(5, list.getFirstVisiblePosition());
        assertEquals(-20, list.getChildAt(0).getLeft());
        assertEquals("5", text(0));

        // Past the end the row is pulled back so the last item ends at the right edge.
        list.setSelectionFromLeft(19, 0);
        layout();
        assertEquals(19, list.getLastVisiblePosition());
        // Twenty cells end at 2000 px. Pulling back shows the span from 1650 to 2000, so cell 19's
        // right edge lands on 350.
        assertEquals(350, list.getChildAt(list.getChildCount() - 1).getRight());
    }

    @Test
    public void smoothScrollEndsWithThePositionAtTheOffset() {
        // Unlike the other tests, the list is placed in a started activity here, so the animated
        // scroll runs while attached and is driven by the main looper.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        root.addView(list, new FrameLayout.LayoutParams(350, 50));
        activity.setContentView(root);
        ShadowLooper.idleMainLooper();

        list.smoothScrollToPositionFromLeft(10, -30, 400);
        // Advancing the looper by a second lets the 400 ms scroll finish before its end state is
        // checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(10, list.getFirstVisiblePosition());
        assertEquals(-30, list.getChildAt(0).getLeft());
        assertEquals("10", text(0));
    }

    @Test
    public void draggingScrollsAndATapReportsTheItemUnderIt() {
        final List<Integer> states = new ArrayList<Integer>();
        list.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsHListView view, int scrollState) {
                states.add(scrollState);
            }

            @Override
            public void onScroll(AbsHListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        long down = SystemClock.uptimeMillis();
        // The finger moves from x 300 to 50 in 10 px steps, which is 250 px or two and a half
        // cells of travel. The check only asks for position 2 or later.
        touch(MotionEvent.ACTION_DOWN, 300, down);
        for (int x = 280; x >= 50; x -= 10) {
            touch(MotionEvent.ACTION_MOVE, x, down);
        }
        // Cancel ends the drag without an up, so the drag records no click. The last scroll state
        // recorded must be idle.
        touch(MotionEvent.ACTION_CANCEL, 50, down);

        assertTrue(list.getFirstVisiblePosition() >= 2);
        assertEquals(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL, (int) states.get(0));
        assertEquals(OnScrollListener.SCROLL_STATE_IDLE, (int) states.get(states.size() - 1));

        int first = list.getFirstVisiblePosition();
        // Child 1 holds position first + 1. Touching 10 px inside its left edge hits that cell and
        // no other.
        int left = list.getChildAt(1).getLeft();
        long tap = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, left + 10, tap);
        // A down and an up at the same point, with no move between them, form a tap.
        touch(MotionEvent.ACTION_UP, left + 10, tap);
        // Exactly one click is expected, which also checks that the earlier drag produced none.
        assertEquals(List.of(first + 1), clicked);
    }
}
