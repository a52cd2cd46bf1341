/*
 * Shows a result panel that plays an intro animation over its result container and fills an ad
 * slot from two native ad managers. The host calls bindViews to find the container and title, then
 * showAnimResult. That call adds the animation view, arms the layout listener that starts it, and
 * loads an ad. The helper listeners read this view's package-private fields directly. When no ad
 * is ready, loadAd registers the view as ad callback and onAdLoaded retries once; releaseAds tears
 * the ads down.
 */
package com.ralrobex.boost.cacheclear.result;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.android.view.ResultAnimView;
import base.util.stats.StatsReporter;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.RemoteConfigManager;
import com.d.a.a.ads.AdConfig;
import com.d.a.a.ads.NativeAdManager;
import com.d.a.a.ads.NativeAdManager2;
import com.d.a.a.ads.NativeAdWrapper;
import com.adsdk.core.lib.callback.NativeAdCallback;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.iconics.view.IconicsTextView;
import com.manager.loader.ThemeLoader;

import swift.android.log.Logger;

public class SimpleResultView extends RelativeLayout implements NativeAdCallback {

	private static final String TAG = SimpleResultView.class.getSimpleName();
	/**
	 * Cast from the constructor's context. The click listener reads it on every tap.
	 */
	Activity activity;
	private UnifiedNativeAdView nativeAdView;
	private RelativeLayout adContainer;
	RelativeLayout resultContainer;
	/**
	 * Used only as the suffix of the ad stats event name. It is set from the layout attribute or
	 * by setResultType.
	 */
	private String resultType = "clean";
	IconicsTextView titleView;
	ResultAnimView animView;
	protected AdView adView;
	private OnClickListener clickListener = new SimpleResultClickListener(this);
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new SimpleResultLayoutListener(this);
	com.nineoldandroids.animation.Animator.AnimatorListener animListener = new SimpleResultAnimListener(this);
	private boolean usingFallbackAd = false;
	/**
	 * True means no ad retry is pending. loadAd sets it false only when every source came back
	 * empty, and onAdLoaded sets it back to true before retrying, so that retry runs once.
	 */
	boolean adLoaded = true;
	/**
	 * Set when loadAd registers this view as the ad manager's event listener. releaseAds
	 * unregisters the view only when this is set.
	 */
	boolean waitingForAd = false;

	public SimpleResultView(Context context) {
		super(context);
		// The context must be an Activity, otherwise this cast throws ClassCastException.
		setActivity((Activity) context);
	}

	public SimpleResultView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttrs(context, attrs);
		setActivity((Activity) context);
	}

	private void initAttrs(Context context, AttributeSet attrs) {
		TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.ResultView);
		// Reads index 0 of the ResultView styleable with default 0, so a missing attribute yields
		// "clean".
		int type = styledAttrs.getInt(0, 0);
		Logger.log(TAG, "RV::initAttrs " + type);
		setResultType(resultTypeName(type));
		styledAttrs.recycle();
	}

	/**
	 * Maps 0 to "clean", 1 to "boost", 2 to "toolbox" and 3 to "cpucooler". Any other value, such
	 * as 7, falls through to "clean".
	 */
	private String resultTypeName(int type) {
		String result = "clean";
		switch (type) {
		case 0:
			result = "clean";
			break;
		case 1:
			result = "boost";
			break;
		case 2:
			result = "toolbox";
			break;
		case 3:
			result = "cpucooler";
			break;
		default:
			break;
		}
		return result;
	}

	private void setActivity(Activity activity) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}

	public void showAdView(View adview, boolean isFacebook) {
		adContainer = (RelativeLayout) findViewById(R.id.adContainer);
		if (adContainer != null && adview != null) {
			// A view can have only one parent, so it is detached here; addView would otherwise
			// throw IllegalStateException.
			ViewGroup parent = (ViewGroup) adview.getParent();
			if (parent != null) {
				parent.removeView(adview);
			}
			// The flag decides the container's visibility: true shows it, false leaves it GONE
			// while still adding the view. Both callers in this class pass true.
			if (isFacebook) {
				adContainer.setVisibility(View.VISIBLE);
			} else {
				adContainer.setVisibility(View.GONE);
			}
			adContainer.removeAllViews();
			adContainer.addView(adview, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// The event name ends with the result type, for example "result_ad_boost".
			StatsReporter.onEvent(getContext().getApplicationContext(), "result_ad_" + resultType);
		}
	}

	public void showAnimResult(String result, String tip) {
		if (titleView != null) {
			// The layout listener starts the animation only after the title has been laid out,
			// because its position and width are unknown before that.
			titleView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
		}
		// Inflated without a parent, so its root layout attributes are not applied and
		// resultContainer gives it default params on addView.
		animView = (ResultAnimView) LayoutInflater.from(getContext()).inflate(R.layout.result_clean_anim, null);
		if (animView != null) {
			animView.setFirstTextView(result);
			animView.setmSecondTextView(tip);
		}
		// resultContainer comes from bindViews, which must run first.
		resultContainer.addView(animView);
		refreshAd();
	}

	/**
	 * Must be called after inflation and before showAnimResult. The layout must contain the title
	 * view, since its colour is set without a null check.
	 */
	public void bindViews() {
		resultContainer = (RelativeLayout) findViewById(R.id.result_container);
		titleView = (IconicsTextView) findViewById(R.id.title);
		titleView.setTextColor(ThemeLoader.getInstance().getColor(R.color.main_col1));
	}

	public void setCompeleteResult(Spanned firstTip, Spanned secondTip) {
		TextView firstTipView = (TextView) findViewById(R.id.result_tips);
		if (firstTipView != null) {
			firstTipView.setText(firstTip);
		}
		TextView secondTipView = (TextView) findViewById(R.id.result_tips_second);
		if (secondTipView != null) {
			secondTipView.setText(secondTip);
		}
	}

	/**
	 * String tips are parsed as HTML before being set, so markup such as bold tags shows as styled
	 * text.
	 */
	public void setCompeleteResult(String firstTip, Spanned secondTip) {
		setCompeleteResult(Html.fromHtml(firstTip), secondTip);
	}

	public void setCompeleteResult(String firstTip, String secondTip) {
		setCompeleteResult(Html.fromHtml(firstTip), Html.fromHtml(secondTip));
	}

	public void setResultType(String resultType) {
		this.resultType = resultType;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	/**
	 * Setting adLoaded here stops a pending onAdLoaded retry from binding an ad after release.
	 * The ad callback is cleared only when loadAd registered it.
	 */
	public void releaseAds() {
		adLoaded = true;
		if (adView != null) {
			adView.clearAnimation();
			adView.destroy();
			adView = null;
		}
		if (nativeAdView != null) {
			nativeAdView.removeAllViews();
			nativeAdView.destroy();
			nativeAdView = null;
		}
		if (this.waitingForAd) {
			NativeAdManager.getInstance(getContext().getApplicationContext()).setEventListener((NativeAdCallback) null);
		}
	}

	public void resumeAd() {
		if (adView != null) {
			adView.resume();
		}
	}

	public void loadAd() {
		usingFallbackAd = false;
		waitingForAd = false;
		final Context applicationContext = getContext().getApplicationContext();
		// Try each ad source in turn; if none has an ad ready, wait for the ad callback
		AdConfig config = RemoteConfigManager.getInstance(applicationContext).getConfig();
		// Sources are tried in order: the next ad for the interstitial unit, then a request to the
		// second manager for the banner unit, then each manager's current ad. usingFallbackAd
		// becomes true when the second manager supplied the ad.
		NativeAdWrapper wrapper = NativeAdManager.getInstance(applicationContext).getNextAd(config.getInterstitialUnitId());
		if (wrapper == null) {
			wrapper = NativeAdManager2.getInstance(applicationContext).requestAd(config.getBannerUnitId());
			if (wrapper != null) {
				usingFallbackAd = true;
			}
		}
		if (wrapper == null) {
			wrapper = NativeAdManager.getInstance(applicationContext).getCurrent();
		}
		if (wrapper == null) {
			wrapper = NativeAdManager2.getInstance(applicationContext).getCurrent();
			if (wrapper != null) {
				usingFallbackAd = true;
			}
		}
		if (wrapper != null) {
			UnifiedNativeAd ad = wrapper.getAd();
			// A fresh ad view is inflated on every load and placed through showAdView, which
			// replaces whatever the container held.
			nativeAdView = (UnifiedNativeAdView) LayoutInflater.from(applicationContext).inflate(R.layout.result_view_ad, null);
			NativeAdManager.getInstance(applicationContext).bindNativeAdAdmobWithFlag(applicationContext, ad, nativeAdView, true);
			showAdView(nativeAdView, true);
		} else {
			// Nothing is available, so the container is hidden and this view waits as the event
			// listener; onAdLoaded does the retry.
			waitingForAd = true;
			adLoaded = false;
			NativeAdManager.getInstance(applicationContext).setEventListener(this);
			findViewById(R.id.adContainer).setVisibility(View.GONE);
		}
	}

	public void refreshAd() {
		loadAd();
	}

	@Override
	public void onAdClicked() {

	}

	@Override
	public void onAdImpression() {

	}

	@Override
	public void onAdFailed() {

	}

	@Override
	public void onAdOpened() {

	}

	@Override
	public void onAdLoaded() {
		if (!adLoaded) {
			adLoaded = true;
			Context applicationContext = getContext().getApplicationContext();
			// Only the first manager is consulted here, its current ad first and then the next one
			// for the interstitial unit. If both are empty, the retry is used up and the ad slot
			// stays hidden.
			NativeAdWrapper wrapper = NativeAdManager.getInstance(applicationContext).getCurrent();
			if (wrapper == null) {
				AdConfig config = RemoteConfigManager.getInstance(applicationContext).getConfig();
				wrapper = NativeAdManager.getInstance(applicationContext).getNextAd(config.getInterstitialUnitId());
			}
			if (wrapper != null) {
				UnifiedNativeAd ad = wrapper.getAd();
				nativeAdView = (UnifiedNativeAdView) LayoutInflater.from(applicationContext).inflate(R.layout.result_view_ad, null);
				NativeAdManager.getInstance(applicationContext).bindNativeAdAdmobWithFlag(applicationContext, ad, nativeAdView, true);
				showAdView(nativeAdView, true);
			}
		}
	}
}
