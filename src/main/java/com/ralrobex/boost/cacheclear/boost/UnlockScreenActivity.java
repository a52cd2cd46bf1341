package com.ralrobex.boost.cacheclear.boost;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.util.UserActionPrefs;
import base.util.ui.activity.BaseFixedOrientionActivity;

import com.ralrobex.boost.cacheclear.MainActivity;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.RemoteConfigManager;
import com.ralrobex.boost.cacheclear.clean.leftover.LeftoverManager;
import com.ralrobex.boost.cacheclear.receiver.ScreenOffReceiver;
import com.d.a.a.ads.AdConfig;
import com.d.a.a.ads.NativeAdFetcher;
import com.d.a.a.ads.NativeAdManager;
import com.d.a.a.ads.NativeAdManager2;
import com.d.a.a.ads.NativeAdWrapper;
import com.adsdk.core.lib.callback.NativeAdCallback;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.iconics.view.IconicsTextView;

import util.NetworkUtils;

/**
 * Screen shown after unlock with a native ad or a default panel. Message 4 is sent on create, and
 * message 2 is sent 1 s after a load starts.
 */
public class UnlockScreenActivity extends BaseFixedOrientionActivity implements View.OnClickListener, NativeAdCallback {

	public static final Object lock = new Object();
	private static final String LAST_SHOW_COUNT = "unlock_last_show_count";
	private static final String LAST_WINDOW_TIME = "unlock_window_last_time";
	/**
	 * True from onCreate until onDestroy. It is readable from other classes.
	 */
	public static boolean isVisible = false;
	private UnlockScreenHandler uiHandler = new UnlockScreenHandler(Looper.getMainLooper(),
			this);
	View overlay;
	TextView titleView;

	IconicsTextView closeButton;
	TextView mainButton;

	RelativeLayout contentPanel;
	RelativeLayout defaultPanel;
	RelativeLayout adContainer;
	boolean canClose = false;

	private UnifiedNativeAdView nativeAdView;

	private boolean adFromPrimary = false;
	private boolean adFromSecondary = false;
	private boolean adFromTertiary = false;
	private boolean waitingForScreenOff = false;

	private void registerAdListeners(Context appContext, NativeAdCallback callback) {
		if (adFromPrimary) {
			NativeAdManager2 primaryFetcher = NativeAdManager2.getInstance(appContext);
			if (primaryFetcher != null) {
				primaryFetcher.setListener(callback);
			}
		}
		if (adFromSecondary) {
			NativeAdFetcher secondFetcher = NativeAdFetcher.getInstance(appContext);
			if (secondFetcher != null) {
				secondFetcher.setEventListener(callback);
			}
		}
		if (adFromTertiary) {
			NativeAdManager tertiaryFetcher = NativeAdManager.getInstance(appContext);
			if (tertiaryFetcher != null) {
				tertiaryFetcher.setEventListener(callback);
			}
		}
	}

	final void playOverlayAnimation() {
		Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.screen_clean);
		anim.setAnimationListener(new OverlayAnimationListener(this));
		overlay.startAnimation(anim);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unlock_screen);

		titleView = (TextView)findViewById(R.id.result_text_view);

		overlay = findViewById(R.id.scan_result_view);
		overlay.setVisibility(View.INVISIBLE);

		contentPanel = this.findViewById(R.id.currentPanel);

		defaultPanel = this.findViewById(R.id.idlePanel);
		mainButton = this.findViewById(R.id.main_button);
		mainButton.setOnClickListener(this);

		closeButton = this.findViewById(R.id.close_button);
		closeButton.setOnClickListener(this);

		canClose = false;
		uiHandler.sendEmptyMessage(4);

		isVisible = true;
	}

	/**
	 * Returns true only when video is "on", the stored count is a multiple of retryCount and the
	 * window has elapsed. The count starts at -1, and -1 % 3 is -1, so the first call is not a
	 * match. With retryCount 3, counts 0, 3, 6 match. On a match that is blocked by the window,
	 * the count does not move, so the next call checks again.
	 */
	public static boolean shouldShowAd(Context appContext, boolean saveState, AdConfig config) {
		boolean result = false;

		if (config == null || !config.getVideoEnabled().equals("on"))
			return false;

		long count = 0 ;
		count = UserActionPrefs.getInstance(appContext).getLong(LAST_SHOW_COUNT,-1);

		boolean firstTry = false;
		if( count % config.getRetryCount() == 0L) {

			firstTry = true;
		}

		if(firstTry) {
			long nowTime = 0;

			nowTime = UserActionPrefs.getInstance(appContext).getLong(LAST_WINDOW_TIME,0);

			// The setting is multiplied by 60,000. For example, 5 gives 300,000 ms since the time
			// written in onPostCreate.
			if(System.currentTimeMillis() - nowTime < config.getTimeoutSeconds() * 1000 * 60) {
				result = false;
			} else {

				if (saveState) {
					count++;
					UserActionPrefs.getInstance(appContext).saveLong(LAST_SHOW_COUNT, count);

				}
				result = true;
			}

		} else {
			if (saveState) {
				count++;
				UserActionPrefs.getInstance(appContext).saveLong(LAST_SHOW_COUNT, count);

			}
			result = false;
		}
		return result;
	}

	public void showAd() {
		// Resets the flags because showAd can run again from onAdLoaded.
		adFromPrimary = false;
		adFromSecondary = false;
		adFromTertiary = false;
		waitingForScreenOff = false;
		AdConfig config = RemoteConfigManager.getInstance(this.
				getApplicationContext()).getConfig();
		String controller = config.getInterstitialEnabled();

		if (!controller.equals("on")) {
			if (adContainer != null)
				adContainer.setVisibility(View.GONE);
			contentPanel.setVisibility(View.VISIBLE);
			defaultPanel.setVisibility(View.VISIBLE);
			closeButton.setVisibility(View.VISIBLE);
			mainButton.setText(this.getString(R.string.main_button_ok).toUpperCase());
			defaultPanel.setOnClickListener(this);
			closeButton.setOnClickListener(this);
		} else {
			Context appContext = this.getApplicationContext();

			NativeAdManager2 primaryFetcher = NativeAdManager2.getInstance(appContext);

			NativeAdWrapper wrapper1;
			NativeAdWrapper wrapper;

			wrapper1 = primaryFetcher.getCurrent();
			if (wrapper1 == null) {
				wrapper1 = primaryFetcher.peekLastAd();
			}

			wrapper = NativeAdFetcher.getInstance(appContext).getCurrent();
			// with both ads available, the one with the higher type wins
			if (wrapper1 != null && wrapper != null) {
				if (wrapper1.getType().compareTo(wrapper.getType()) < 0) {
					adFromSecondary = true;
				} else {
					adFromPrimary = true;
					wrapper = wrapper1;
				}
			} else if (wrapper1 == null) {
				if (wrapper != null)
					adFromSecondary = true;
			} else {
				adFromPrimary = true;
				wrapper = wrapper1;
			}

			// NativeAdManager is the fallback. It is asked for one more ad whether or not it had
			// one ready.
			if (wrapper == null) {
				NativeAdManager tertiaryFetcher = NativeAdManager.getInstance(appContext);
				wrapper = tertiaryFetcher.getCurrent();
				if (wrapper != null) {
					adFromTertiary = true;
					tertiaryFetcher.loadAdsWithCount(config.getInterstitialUnitId(), 1);
				} else {
					wrapper = tertiaryFetcher.peekLastAd();
					if (wrapper != null) {
						adFromTertiary = true;
					}
					tertiaryFetcher.loadAdsWithCount(config.getInterstitialUnitId(), 1);
				}
			}

			if (adContainer == null) {
				adContainer = (RelativeLayout) this.findViewById(R.id.advertise_container);
			}

			// The NativeAdManager2 ready ad is checked once more before giving up.
			if (wrapper == null) {
				wrapper1 = primaryFetcher.getCurrent();
				if (wrapper1 != null)
				{
					adFromPrimary = true;
					wrapper = wrapper1;
				}
			}
			if (wrapper != null) {
				contentPanel.setVisibility(View.VISIBLE);
				adContainer.setVisibility(View.VISIBLE);
				defaultPanel.setVisibility(View.GONE);
				if ("on".equals(config.getExitEnabled())) {
					this.closeButton.setVisibility(View.GONE);
				} else {
					this.closeButton.setVisibility(View.VISIBLE);
				}

				UserActionPrefs prefs = UserActionPrefs.getInstance(appContext);
				long configCount = prefs.getLong("unlock_ad_show_count", 0);
				// With retryLimit 3, count 0 leaves the ad button unwired and onAdOpened saves
				// 1. Counts 1 and 2 wire the button and are saved as 2 and 3 here.
				boolean showShortcut = "on".equals(config.getExitEnabled())
						&& configCount % config.getRetryLimit() == 0;

				registerAdListeners(appContext, this);
				UnifiedNativeAd admobAd = wrapper.getAd();
				nativeAdView = (UnifiedNativeAdView) LayoutInflater.from(appContext).inflate(R.layout.item_unlock_banner, null);
				if ("on".equals(config.getExitEnabled())) {
					if (!showShortcut)
						nativeAdView.findViewById(R.id.unlock_ad_button).setOnClickListener(this);
				}
				NativeAdManager.getInstance(appContext).bindNativeAdWithButtonFlag(appContext, admobAd, nativeAdView,
						"on".equals(config.getExitEnabled()));
				addAdView(nativeAdView, true, "on".equals(config.getExitEnabled()));
				if (configCount% config.getRetryLimit() != 0) {
					configCount++;
					prefs.saveLong("unlock_ad_show_count", configCount);
				}
				// Reloads from whichever source was just used.
				if (adFromSecondary) {
					NativeAdFetcher fetcher1 = NativeAdFetcher.getInstance(appContext);
					fetcher1.fetchAd(config.getNativeUnitId());
				}
				if (adFromPrimary) {
					primaryFetcher.loadAds2(config.getBannerUnitId(), 1, false);
				}

			} else {
				// With no ad and no network the screen closes. Otherwise a load starts, and
				// onAdLoaded shows the ad when it arrives.
				if (!NetworkUtils.isNetworkAvailable(this.getApplicationContext()))
					this.finish();
				else {
					primaryFetcher.setListener(this);
					contentPanel.setVisibility(View.GONE);
					if (!primaryFetcher.loading) {
						primaryFetcher.loadAds2(config.getBannerUnitId(), 1, false);
						// Set only when the load starts here. finish clears it.
						ScreenOffReceiver.unlockShown = true;
					}
					adFromPrimary = true;
					waitingForScreenOff = true;
					uiHandler.sendEmptyMessageDelayed(2, 1000L);
				}
			}
		}
	}

	public void addAdView(View adView, boolean isAdVisible, boolean isGooglePlay) {
		if (adContainer == null)
			return;
		if (adView == null)
			return;
		ViewGroup parent = (ViewGroup) adView.getParent();
		if (parent != null) {
			parent.removeView(adView);
		}
		if (isAdVisible) {
			adContainer.setVisibility(View.VISIBLE);

		} else {
			adContainer.setVisibility(View.GONE);
		}
		TextView actionView = adView.findViewById(R.id.text_ad);
		if (isGooglePlay) {
			actionView.setText(this.getString(R.string.action_install).toUpperCase());
		}
		adContainer.removeAllViews();
		adContainer.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isVisible = false;
	}

	@Override
	public void finish() {
		super.finish();
		if (nativeAdView != null) {
			nativeAdView.removeAllViews();
			nativeAdView.destroy();
			nativeAdView = null;
		}
		ScreenOffReceiver.unlockShown = false;
		registerAdListeners(this.getApplicationContext(), null);
		LeftoverManager.getInstance(getApplicationContext()).releaseHandler();
	}

	@Override
	public void onAdLoaded() {
		// Acts only while waiting for a load that showAd started. Pending message 2 is removed so
		// the ad is not shown twice.
		if (!waitingForScreenOff || this == null || this.isFinishing())
			return;
		waitingForScreenOff = false;
		uiHandler.removeMessages(2);
		this.showAd();

	}

	@Override
	public void onAdOpened() {
		overlay.setVisibility(View.GONE);
		long nowCount = 0;
		nowCount = UserActionPrefs.getInstance(this.getApplicationContext()).getLong("unlock_ad_show_count", 0);
		if (nowCount % RemoteConfigManager.getInstance(this.getApplicationContext()).getConfig().getRetryLimit() == 0L) {
			nowCount++;
			UserActionPrefs.getInstance(this.getApplicationContext())
					.saveLong("unlock_ad_show_count", nowCount);

		}

		if (this == null || this.isFinishing())
			return;
		UnlockScreenActivity.this.finish();
	}

	@Override
	public void onBackPressed() {
		// Back is ignored while canClose is false, and onCreate resets it to false.
		if (canClose) {
			UnlockScreenActivity.this.finish();
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.main_button) {
			this.startActivity(new Intent(this,
					MainActivity.class));
			UnlockScreenActivity.this.finish();
		} else if (v.getId() == R.id.close_button) {
			UnlockScreenActivity.this.finish();
		} else if (v.getId() == R.id.unlock_ad_button) {
			overlay.setVisibility(View.GONE);
			UnlockScreenActivity.this.finish();
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Records the window time that shouldShowAd measures from.
		UserActionPrefs.getInstance(getApplicationContext())
				.saveLong(LAST_WINDOW_TIME, System.currentTimeMillis());
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	public void onAdFailed() {

	}

	@Override
	public void onAdImpression() {

	}

	@Override
	public void onAdClicked() {
	}
}
