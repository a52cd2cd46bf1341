/*
 * Turns finger drags on a 300 by 300 LockPatternView into cell lists. setUp measures and lays out
 * the view so that each of its 3 by 3 cells is 100 px. setUp also hooks a listener that records
 * start, progress and clear events in order in events, and stores the string of a detected pattern
 * in detected. touch() sends one event at a cell's centre, and each test builds a gesture from
 * these events.
 */
package com.ralrobex.boost.cacheclear.lockview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Dragging a finger over the dots turns into the list of cells the listeners receive. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LockPatternViewTest {
    private LockPatternView view;
    private final List<String> events = new ArrayList<>();
    /**
     * Stays null until onPatternDetected fires.
     */
    private String detected;

    @Before
    public void setUp() {
        view = new LockPatternView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        // Without layout the view has no size, and touches could not be mapped to cells.
        view.layout(0, 0, 300, 300);
        view.setOnPatternListener(new PatternListener() {
            public void onPatternDetected(List<PatternCell> cells) {
                detected = LockPatternView.patternToString(cells);
            }

            public void onPatternProgress(List<PatternCell> cells) {
                events.add("progress" + cells.size());
            }

            public void onPatternCleared() {
                events.add("cleared");
            }

            public void onPatternStarted() {
                events.add("started");
            }
        });
    }

    /** Centre of the dot at row, column: cells are 100 px squares here. */
    private void touch(int action, int row, int column) {
        // The x coordinate comes from the column and the y coordinate from the row. For example,
        // row 2, column 1 lands at (150, 250).
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, column * 100 + 50, row * 100 + 50, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void dragOverDotsGivesThePatternInDrawingOrder() {
        touch(MotionEvent.ACTION_DOWN, 0, 0);
        touch(MotionEvent.ACTION_MOVE, 1, 0);
        touch(MotionEvent.ACTION_MOVE, 2, 0);
        touch(MotionEvent.ACTION_MOVE, 2, 2);   // passes over (2,1)
        touch(MotionEvent.ACTION_MOVE, 1, 0);   // already drawn: ignored
        touch(MotionEvent.ACTION_UP, 1, 0);

        // patternToString writes row * 3 + column for each cell: (0,0)=0, (1,0)=3, (2,0)=6,
        // (2,1)=7 and (2,2)=8, which gives "03678".
        assertEquals("03678", detected);
        assertTrue(events.contains("started"));
        // The last progress event carries all five drawn cells.
        assertEquals("progress5", events.get(events.size() - 1));
    }

    @Test
    public void disabledInputIgnoresTouches() {
        view.disableInput();
        touch(MotionEvent.ACTION_DOWN, 0, 0);
        touch(MotionEvent.ACTION_UP, 0, 0);
        // While input is disabled, no listener call is made at all.
        assertTrue(events.isEmpty());
        assertEquals(null, detected);

        view.enableInput();
        touch(MotionEvent.ACTION_DOWN, 1, 1);
        touch(MotionEvent.ACTION_UP, 1, 1);
        // The centre cell (1,1) maps to 1 * 3 + 1 = 4.
        assertEquals("4", detected);
    }
}
