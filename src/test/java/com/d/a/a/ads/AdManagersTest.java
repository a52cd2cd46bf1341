/*
 * Exercises the ad managers, which are process-wide singletons, against an ad SDK whose loads
 * fail. Each test starts a load, idles the main looper so the failure callback runs, and reads
 * what the shared Events listener counted. setUp empties NativeAdManager's cache, current ad,
 * failure flag and loading flag before every test. The NativeAdManager2, NativeAdFetcher and
 * interstitial tests reset their own singleton at their start. The remaining tests cover the store
 * package check and how the two binder methods fill a UnifiedNativeAdView.
 */
package com.d.a.a.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.adsdk.core.lib.callback.NativeAdCallback;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.ralrobex.boost.resid.ResIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The stand-in SDK never fills: the managers must report the failure, hold back and fall back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdManagersTest {

    /**
     * Listener handed to the managers. Its counters are what the assertions read, and JUnit builds
     * a new test object, and so a new Events, for each test.
     */
    private final Events events = new Events();
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The managers live as long as the process; each test starts them empty.
        NativeAdManager manager = NativeAdManager.getInstance(context);
        manager.clearAds();
        manager.setCurrent(null);
        manager.setFailed(false);
        manager.loading = false;
        // Routes this test's callbacks into the fresh Events, so counts from earlier tests do not
        // carry over.
        manager.setEventListener(events);
    }

    @Test
    public void nativeAdManagerReportsNoFillAndHoldsBackTheRetry() {
        NativeAdManager manager = NativeAdManager.getInstance(context);
        // With nothing cached, getNextAd returns null and starts a load, which the loading flag
        // then shows.
        assertNull(manager.getNextAd("pub/unit"));
        assertTrue(manager.loading);
        // Idling the main looper delivers the failed load. This clears the loading flag and
        // reports onAdFailed once.
        idle();
        assertFalse(manager.loading);
        assertEquals(1, events.failed);
        assertNull(manager.getCurrent());
        // Within a minute of the failure no new load starts.
        assertNull(manager.getNextAd("pub/unit"));
        assertFalse(manager.loading);
        // Idling again adds no failure, confirming that the second getNextAd started no request.
        idle();
        assertEquals(1, events.failed);
    }

    @Test
    public void nativeAdManagerFallsBackOnTheAdsItHas() {
        NativeAdManager manager = NativeAdManager.getInstance(context);
        FakeAd ad = new FakeAd("Headline");
        // Feeding an ad straight into the load callback fills the cache without the SDK and
        // reports onAdLoaded.
        manager.onNativeAdLoaded(ad);
        assertEquals(1, events.loaded);
        // The only cached ad is also the last one, so handing it out asks for more.
        assertSame(ad, manager.getNextAd("pub/unit").getAd());
        assertTrue(manager.loading);
        idle();
        assertEquals(1, events.failed);
        // After the refill fails, the cached ad is still handed out and becomes the current ad.
        assertSame(ad, manager.getNextAd("pub/unit").getAd());
        assertSame(ad, manager.getCurrent().getAd());
        // An ad older than an hour leaves the rotation but stays the last resort.
        manager.getCurrent().setLoadedAt(System.currentTimeMillis() - 2 * 3600000L);
        assertNull(manager.getNextAd("pub/unit"));
        // peekLastAd also returns null once the ad has expired, while getCurrent still holds it.
        assertNull(manager.peekLastAd());
        assertSame(ad, manager.getCurrent().getAd());
    }

    @Test
    public void nativeAdManager2AndFetcherReportNoFill() {
        NativeAdManager2 manager2 = NativeAdManager2.getInstance(context);
        // NativeAdManager2 is not reset in setUp, so this test empties its cache, clears its
        // loading flag and points it at Events itself.
        manager2.getAds().clear();
        manager2.loading = false;
        manager2.setListener(events);
        assertNull(manager2.requestAd("pub/unit"));
        assertTrue(manager2.loading);
        NativeAdFetcher fetcher = NativeAdFetcher.getInstance(context);
        fetcher.setFailed(false);
        fetcher.setCurrent(null);
        fetcher.loading = false;
        fetcher.setEventListener(events);
        // Both requests are pending at the same time, so one idle delivers both failures, giving
        // the count of 2 checked below.
        fetcher.fetchAd("pub/unit");
        assertTrue(fetcher.loading);
        idle();
        assertFalse(manager2.loading);
        assertFalse(fetcher.loading);
        assertEquals(2, events.failed);
        assertNull(fetcher.getCurrent());
        // Detaching the listeners stops these singletons from calling into this test's Events
        // during later tests.
        manager2.setListener(null);
        fetcher.setEventListener(null);
    }

    @Test
    public void interstitialStaysUnloadedAndHoldsBackTheRetry() {
        InterstitialAdManager manager = InterstitialAdManager.getInstance(context);
        // destroy() and a zero failedAt clear the loaded state and the time of the last failure,
        // so the first loadAd is not held back.
        manager.destroy();
        manager.failedAt = 0;
        manager.loadAd();
        assertTrue(manager.isLoading());
        idle();
        assertFalse(manager.isLoading());
        assertFalse(manager.isAdLoaded());
        // Right after a failure, the second loadAd starts nothing, so isLoading stays false.
        manager.loadAd();
        assertFalse(manager.isLoading());
    }

    @Test
    public void adsNeedThePlayStore() {
        // Robolectric's bare package manager has no com.android.vending, so the check stays false
        // until that package is installed.
        assertFalse(NativeAdManager.isPlayStoreAvailable(context));
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(context.getPackageManager()).installPackage(store);
        assertTrue(NativeAdManager.isPlayStoreAvailable(context));
    }

    @Test
    public void bindersFillTheAdViewsAndLeaveMediaOutOfSmallAds() {
        UnifiedNativeAdView adView = new UnifiedNativeAdView(context);
        TextView headline = new TextView(context);
        headline.setId(ResIds.nativeAdTitle_admob);
        MediaView media = new MediaView(context);
        media.setId(ResIds.ad_media);
        adView.addView(headline);
        adView.addView(media);
        NativeAdManager manager = NativeAdManager.getInstance(context);
        // Passing true makes the simple binder hide the media view, as the GONE check below shows.
        manager.bindNativeAdSimple(context, new FakeAd("Headline"), adView, true);
        assertEquals("Headline", headline.getText().toString());
        assertSame(headline, adView.getHeadlineView());
        assertEquals(View.GONE, media.getVisibility());
        // On the same adView, the full binder shows the media view again and replaces the
        // headline.
        manager.bindNativeAd(context, new FakeAd("Other"), adView);
        assertEquals("Other", headline.getText().toString());
        assertEquals(View.VISIBLE, media.getVisibility());
    }

    /**
     * Runs every task already due on the main looper without moving the clock on.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts only loads and failures. The other callbacks are accepted and ignored.
     */
    private static class Events implements NativeAdCallback {
        int loaded;
        int failed;

        @Override
        public void onAdLoaded() {
            loaded++;
        }

        @Override
        public void onAdOpened() {
        }

        @Override
        public void onAdClicked() {
        }

        @Override
        public void onAdFailed() {
            failed++;
        }

        @Override
        public void onAdImpression() {
        }
    }

    /**
     * A UnifiedNativeAd built directly, with a fixed headline, an empty body and call-to-action,
     * and no video controller. This is enough for the binders and the cache.
     */
    private static class FakeAd extends UnifiedNativeAd {
        private final String headline;

        FakeAd(String headline) {
            this.headline = headline;
        }

        @Override
        public String getHeadline() {
            return headline;
        }

        @Override
        public String getBody() {
            return "";
        }

        @Override
        public String getCallToAction() {
            return "";
        }

        @Override
        public VideoController getVideoController() {
            return null;
        }
    }
}
