/*
 * Checks how a photo view's zoom decides whether the pager gives a horizontal drag to the photo.
 * At fit-to-screen scale the pager's canScroll is false both ways. After a double tap zooms to 2x
 * it is true both ways, and a second double tap returns the scale to 1x. Taps go straight to the
 * view with explicit event times.
 */
package base.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Photo pages: a zoomed photo is panned before the pager turns the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoDetailViewPagerTest {

    private void tap(ImageViewTouch view, long time) {
        // The up comes 20 ms after the down at the same point, which makes a quick tap. A second
        // tap 100 ms later is well inside the platform's double-tap timeout.
        MotionEvent down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 100, 0);
        MotionEvent up = MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 100, 100, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    @Test
    public void aDoubleTapZoomsSoTheImageCanBePannedAndAnotherZoomsBackOut() {
        Application app = RuntimeEnvironment.getApplication();
        ImageViewTouch image = new ImageViewTouch(app);
        image.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        // A 400 by 200 bitmap fitted into the 200 by 200 view scales to 200 by 100. At scale 1 it
        // fills the width exactly and has no room to pan sideways.
        image.setImageDrawable(new BitmapDrawable(app.getResources(), Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)));
        image.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        image.layout(0, 0, 200, 200);
        final int[] doubleTaps = {0};
        image.setDoubleTapListener(new OnDoubleTapListener() {
            @Override
            public void onDoubleTap() {
                doubleTaps[0]++;
            }
        });
        PhotoDetailViewPager pager = new PhotoDetailViewPager(app);

        // The arguments are the view, the check-the-view flag, dx and the touch point. Both signs
        // of dx are tried.
        assertFalse(pager.canScroll(image, true, 10, 100, 100));
        assertFalse(pager.canScroll(image, true, -10, 100, 100));

        long time = SystemClock.uptimeMillis();
        tap(image, time);
        tap(image, time + 100);
        // Runs pending main-looper work so the double-tap handling has finished before the checks.
        ShadowLooper.idleMainLooper();

        assertEquals(1, doubleTaps[0]);
        // At 2x the 200 px wide fitted image becomes 400 px, so when centred it extends 100 px
        // beyond each side of the 200 px view.
        assertEquals(2f, image.getScale(), 0.01f);
        // Zoomed in at the centre, the photo reaches past both sides: a drag pans it.
        assertTrue(pager.canScroll(image, true, 10, 100, 100));
        assertTrue(pager.canScroll(image, true, -10, 100, 100));

        // This pair starts a full second after the first, so it forms a new double tap of its own.
        tap(image, time + 1000);
        tap(image, time + 1100);
        ShadowLooper.idleMainLooper();
        assertEquals(1f, image.getScale(), 0.01f);
        assertFalse(pager.canScroll(image, true, 10, 100, 100));
    }
}
