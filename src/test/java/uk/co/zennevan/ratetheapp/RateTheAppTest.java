/*
 * Hosts a RateTheApp view in a Robolectric activity, lays it out by hand so that its RatingBar has
 * a real size, and feeds that bar synthetic touch events. A recording listener collects each
 * reported rating. With it the tests tell apart ratings picked by touch, which must be reported,
 * and ratings set through setRating, which must not be. They also check that clearing the listener
 * stops reports while a touch still changes the stars.
 */
package uk.co.zennevan.ratetheapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A star the user taps sets the rating and is reported; ratings set in code are not. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RateTheAppTest {

    private RateTheApp rateTheApp;
    private android.widget.RatingBar stars;
    private final List<Float> reported = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        rateTheApp = new RateTheApp(activity);
        activity.setContentView(rateTheApp, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // The explicit measure and layout give the stars their size here without waiting for a
        // layout pass, so tap can aim at a real star.
        rateTheApp.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rateTheApp.layout(0, 0, rateTheApp.getMeasuredWidth(), rateTheApp.getMeasuredHeight());
        stars = rateTheApp.findViewById(ViewIds.rating_bar);
        // The listener also checks that it is handed the RateTheApp view, not the inner RatingBar.
        rateTheApp.setOnUserSelectedRatingListener((view, rating) -> {
            assertEquals(rateTheApp, view);
            reported.add(rating);
        });
    }

    /**
     * Sends a DOWN and then an UP 50 ms later at x, halfway down the bar, like a short tap.
     */
    private void tap(float x) {
        long now = SystemClock.uptimeMillis();
        float y = stars.getHeight() / 2f;
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aTapOnTheLastStarRatesFiveAndIsReported() {
        assertTrue(stars.getWidth() > 0);
        // One pixel inside the right padding falls on the last star, so the bar is expected at 5
        // with exactly one report.
        tap(stars.getWidth() - stars.getPaddingRight() - 1);

        assertEquals(5f, stars.getRating(), 0f);
        assertEquals(List.of(5f), reported);
    }

    @Test
    public void aRatingSetInCodeIsNotReported() {
        rateTheApp.setRating(3);

        assertEquals(3f, stars.getRating(), 0f);
        assertTrue(reported.isEmpty());
    }

    @Test
    public void noReportsOnceTheListenerIsCleared() {
        rateTheApp.setOnUserSelectedRatingListener(null);
        tap(stars.getWidth() - stars.getPaddingRight() - 1);

        assertEquals(5f, stars.getRating(), 0f);
        assertTrue(reported.isEmpty());
    }
}
