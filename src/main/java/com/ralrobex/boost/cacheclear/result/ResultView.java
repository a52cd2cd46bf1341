/*
 * A RelativeLayout shown when a clean, boost, toolbox or CPU cooler task ends. It shows the freed
 * size with a highlighted number, adds an animated result view, decides which follow-up buttons
 * appear for the result type, and places a native ad in its ad container. initViews must run
 * before showResult, since showResult calls showAnimation, which adds to contentLayout, and
 * showAnimation then calls initAd and loadAd. loadAd takes an ad from the first of several sources
 * that has one and registers this view as that manager's callback. onAdLoaded retries after an
 * empty load, and releaseAds tears the ads down. The context must be an Activity.
 */
package com.ralrobex.boost.cacheclear.result;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import base.android.view.ResultAnimView;
import base.util.AppUtils;
import base.util.PreferenceHelper;
import base.util.UserActionPrefs;
import base.util.ViewUtil;
import base.util.stats.StatsReporter;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.RemoteConfigManager;
import com.ralrobex.boost.cacheclear.notification.NotificationPrefs;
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

import util.SystemUtil;

public class ResultView 
	extends RelativeLayout
	implements NativeAdCallback {

	
	
	/**
	 * Set from the XML attribute or setResultType. It is compared against "clean", "boost",
	 * "cpucooler" and "battery" to choose buttons and the compact ad layout, and it is part of the
	 * stats event name.
	 */
	private String resultType = "clean";
	
	public void setResultType(String resultType) {
		this.resultType = resultType;
	}

	ScrollView scrollView;

	public void scrollToTop() {
		scrollView.scrollTo(0,0);
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	/**
	 * Casts the context to Activity, so inflating with any other context throws
	 * ClassCastException.
	 */
	public ResultView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
		setActivity((Activity) context);
	}

	Activity activity;

	private void setActivity(Activity context) {
		this.activity = context;
	}

	/**
	 * -1 when nothing was freed and 0 otherwise. showResult sets it and loadAd reads it for the
	 * compact ad layout.
	 */
	int resultState;
    /**
     * Reads no attributes, so resultType stays "clean" until setResultType is called.
     */
    public ResultView(Context context) {
		super(context);
		setActivity((Activity) context);
    }
    
	/**
	 * Maps the attribute value 0..3 to "clean", "boost", "toolbox" or "cpucooler". Any other value
	 * keeps "clean". The TypedArray is recycled after reading.
	 */
	private void initAttributes (Context ctx, AttributeSet attrs)
	{
		TypedArray a = ctx.obtainStyledAttributes(attrs, R.styleable.ResultView);
		int resultType = a.getInt(0, 0);
		Logger.log(tag, "RV::initAttrs " + resultType);
		String name = "clean";
		switch (resultType) {
			case 0:
				name = "clean";
				break;
			case 1:
				name = "boost";
				break;
			case 2:
				name = "toolbox";
				break;
			case 3:
				name = "cpucooler";
				break;
			default:
				break;
		}
		setResultType(name);
		a.recycle();
	}
	
	/**
	 * Example: 0 or a negative size gives -1, and 1024 gives 0.
	 */
	public static int getResultState(long size) {
		int state = 0;
		if (size <= 0) {
			state = -1;
		}
		return state;
	}
	/**
	 * With nothing freed, the number slot shows the congratulations text. Otherwise the number is
	 * highlighted at 25 and the freed-memory sentence has the number highlighted at 18.
	 * setCompeleteResult puts its first argument in the title view, so the title view gets the
	 * content text and the description gets the tap-to-go-back text.
	 */
	public void showResult(long size)
	{
		String number = FileSizeFormatter.formatSize(size);
		String endText = getActivity().getString(R.string.finish_tap_to_go_back);
		Spanned htmlForEnd = Html.fromHtml(endText);
		Spanned htmlForNumber = Html.fromHtml(number);
		Spanned htmlForTitle = Html.fromHtml(endText);
		Spanned htmlForContent = Html.fromHtml(getActivity().getString(R.string.clean_task_congratulations));
		resultState = getResultState(size);
		if (resultState == -1) {
			htmlForNumber = htmlForContent;
		} else if (resultState == 0) {
			htmlForNumber = buildHighlightedText(getContext(), number, number, 25);
			String content = getActivity().getString(R.string.clean_task_freed_memory,number);
			htmlForContent = buildHighlightedText(getContext(), content, number, 18);
		}
		setCompeleteResult(htmlForContent, htmlForTitle);
		// toString drops the spans, so the animated view gets plain text.
		showAnimation(htmlForNumber.toString(), htmlForEnd.toString());
		setVisibility(View.VISIBLE);
	}
	ResultAnimView animView;
	
	/**
	 * The view is first removed from any previous parent, because addView rejects a view that
	 * already has one. The flag only sets the container's visibility: true shows it, false leaves
	 * it GONE. Each placement reports "result_ad_" plus the result type.
	 */
	public void showAdView(View adView, boolean animation) {
		
		adContainer = (RelativeLayout) findViewById(R.id.layout_ad_container);
		if (adContainer != null && adView != null) {
			ViewGroup parent = (ViewGroup) adView.getParent();
			if (parent != null) {
				parent.removeView(adView);
			}
			if (animation) {
				adContainer.setVisibility(View.VISIBLE);
			} else {
				adContainer.setVisibility(View.GONE);
			}
			adContainer.removeAllViews();
			adContainer.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			StatsReporter.report(getContext().getApplicationContext(), "result_ad_" + resultType);
		}
	}

	/**
	 * Applies a size span (fontSize converted by ViewUtil.toPixels) and the theme highlight color
	 * over the first occurrence of number. Example: "Freed 12 MB" with number "12 MB" gives index
	 * 6 and end 11. A null argument, no match, or a match starting at the last character returns
	 * the text without spans. Any Throwable returns whatever spans were already set.
	 */
	public static Spannable buildHighlightedText(Context context, String text, String number, int fontSize){
		// find the number
		Spannable content = new SpannableString(text);
		try {
			if (text == null || number == null) {
				return content;
			}
			int index = text.indexOf(number);
			int end = index + number.length();

			if (index < 0 || index >= text.length() - 1) {
				return content;
			}
			content.setSpan(new AbsoluteSizeSpan(ViewUtil.toPixels(context, fontSize)), index, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			
			ForegroundColorSpan span = new ForegroundColorSpan(ThemeLoader.getInstance
				().getColor(R.color.old_result_height_light_color));
			content.setSpan(span, index, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		} catch (Throwable exception) {
			
		}		
		return content;
	}
	IconicsTextView titleView;

	RelativeLayout contentLayout;
	/**
	 * Registers the layout listener on the title icon, inflates the animated view without a
	 * parent, appends it to contentLayout (set by initViews), then starts the ad.
	 */
	public void showAnimation(String size, String endText) {
		if (titleView != null) {
			titleView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
		}
		LayoutInflater inflater = LayoutInflater.from(getContext());
		animView = (ResultAnimView) inflater.inflate(R.layout.layout_result_anim_view, null);
		if (animView != null) {
			animView.setFirstTextView(size);
			animView.setmSecondTextView(endText);
		}
		contentLayout.addView(animView);
		initAd();
	}
	
	/**
	 * Looks up the child views and shows or hides each follow-up button by result type and stored
	 * preferences; every shown button shares clickListener. The shortcut, dismiss, daily, rate and
	 * accessibility buttons may be absent. The title icon and result_add_homebtn are not
	 * null-checked, so the layout must contain them.
	 */
	public void initViews() {
		contentLayout = (RelativeLayout) findViewById(R.id.result_compelete_content);
		scrollView = (ScrollView) findViewById(R.id.result_scroll_view);
		
		titleView = (IconicsTextView) findViewById(R.id.result_complete_icon);
		titleView.setTextColor(ThemeLoader.getInstance().getColor(R.color.old_result_height_light_color));
		
		View addShortCutScreen = findViewById(R.id.result_shortcut_button);
		Context context = getContext().getApplicationContext();
		if (addShortCutScreen != null) {
			SharedPreferences mSharedPrefs = PreferenceHelper.getPrefs(context);
			// The preference defaults to true, so the shortcut button shows only when it is stored
			// as false.
			boolean maxClean = mSharedPrefs.getBoolean(context.getString(R.string.key_max_clean), true);
			if (maxClean) {
				addShortCutScreen.setVisibility(View.GONE);
			} else {
				TextView addename = (TextView) addShortCutScreen.findViewById(R.id.result_shortcut_button_text);
				addename.setTextColor(ThemeLoader.getInstance().getColor(R.color.old_result_height_light_color));
				addShortCutScreen.setVisibility(View.VISIBLE);
				addShortCutScreen.setOnClickListener(clickListener);
			}		
		}
		findViewById(R.id.result_add_homebtn).setVisibility(View.GONE);
		View dismissButton = findViewById(R.id.result_dismiss_button);
		if (dismissButton != null) {
			UserActionPrefs actionPrefs = UserActionPrefs.getInstance(context);
			if (actionPrefs.isShortcutAdded() || resultType == "cpucooler") {
				dismissButton.setVisibility(View.GONE);
			} else {
				TextView dismissName = (TextView) dismissButton.findViewById(R.id.result_dismiss_button_text);
				dismissName.setTextColor(ThemeLoader.getInstance().getColor(R.color.old_result_height_light_color));
				dismissButton.setVisibility(View.VISIBLE);
				dismissButton.setOnClickListener(clickListener);
			}
		}
		
		View dailyButton = findViewById(R.id.result_daily_alert_button);
		if (dailyButton != null) {
			// Shown only on KitKat and later for boost results, and then hidden when the
			// notification listener is enabled and muting is on.
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
				dailyButton.setVisibility(View.GONE);
			} else if (resultType == "boost") {
				if (AppUtils.isNotificationListenerEnabled(activity.getApplicationContext()) && 
					NotificationPrefs.getInstance(activity.getApplicationContext()).getBoolean(
						"is_muted_enable", false)) {
						dailyButton.setVisibility(View.GONE);
				} else {
					dailyButton.setVisibility(View.VISIBLE);
					dailyButton.setOnClickListener(clickListener);
					TextView dailyName = (TextView) dailyButton.findViewById(R.id.result_daily_alert_button_text);
					dailyName.setTextColor(ThemeLoader.getInstance().getColor(R.color.old_result_height_light_color));
				}
			} else {
				dailyButton.setVisibility(View.GONE);
			}
		}
		// These three buttons are hidden for every result type.
		View allowNoticationButton = findViewById(R.id.result_allow_notification_button);
		if (allowNoticationButton != null) {
			allowNoticationButton.setVisibility(View.GONE);
		}
		View installWhiteListButton = findViewById(R.id.result_install_white_list_button);
		if (installWhiteListButton != null) {
			installWhiteListButton.setVisibility(View.GONE);
		}
		View whiteListButton = findViewById(R.id.result_white_list_button);
		if (whiteListButton != null) {
			whiteListButton.setVisibility(View.GONE);
		}
		View rateUsButton = findViewById(R.id.result_rate_us_button);
		// Hidden once rating is done, for battery results, and for clean results when the
		// permission is granted.
		if (rateUsButton != null) {
			UserActionPrefs actionPrefs = UserActionPrefs.getInstance(activity.getApplicationContext());
			if (actionPrefs.isRateUsDone()) {
				rateUsButton.setVisibility(View.GONE);
			} else {
				if ("battery".equals(resultType) ||
					("clean".equals(getResultType()) && SystemUtil.isPermissionGranted(
						getContext().getApplicationContext()))) {
						rateUsButton.setVisibility(View.GONE);
				} else {
					TextView rateSet = (TextView) rateUsButton.findViewById(R.id.result_rate_us_button_text);
					rateSet.setTextColor(ThemeLoader.getInstance().getColor(R.color.old_result_height_light_color));
					rateUsButton.setVisibility(View.VISIBLE);
					rateUsButton.setOnClickListener(clickListener);
				}
			}
		}
		// Hidden for CPU cooler results, and for boost results when the permission is granted.
		View accseeAuth = findViewById(R.id.result_accessibility_auth);
		if (accseeAuth != null) {
			if (resultType == "cpucooler" || (
				resultType == "boost" && SystemUtil.isPermissionGranted
				(getContext().getApplicationContext()))) {
				accseeAuth.setVisibility(View.GONE);
			} else {
				TextView accseeSet = (TextView) accseeAuth.findViewById(R.id.result_accessibility_button_text);
				accseeSet.setTextColor(ThemeLoader.getInstance().getColor(R.color.old_result_height_light_color));
				accseeAuth.setVisibility(View.VISIBLE);
				accseeAuth.setOnClickListener(clickListener);
			}
		}
	}
	
	protected AdView adView;
	
	/**
	 * Destroys the banner and native ad views, then detaches this view from the manager that
	 * supplied the ad, chosen by fromBackupSource.
	 */
	public void releaseAds() {
		// Setting hasAd to true stops onAdLoaded from reloading after release.
		hasAd = true;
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
		if (fromBackupSource) {
			NativeAdManager2.getInstance(getContext().getApplicationContext()).setListener(null);
		} else {
			NativeAdManager.getInstance(getContext().getApplicationContext()).setEventListener(null);
		}
	}
	
	private UnifiedNativeAdView nativeAdView;
	private static final String tag = ResultView.class.getSimpleName();
	private View.OnClickListener clickListener = new ResultViewClickListener(this);
	
	private TextView actionView;
	/**
	 * True means no retry is pending. loadAd sets it false when no ad is available, and onAdLoaded
	 * then retries.
	 */
	boolean hasAd = true;
	/**
	 * Set when an opened ad hides the container while the click setting is on.
	 */
	public boolean adHidden = false;
	private int retryCount = 0;
	/**
	 * True when more than the configured expiry hours have passed since the last saved ad time and
	 * the click setting is on. While true, the action view gets no click listener, and onAdOpened
	 * saves a new time.
	 */
	boolean adDelayed = false;
	/**
	 * True when NativeAdManager2 supplied the ad. It selects which manager gets this view as
	 * listener and which one releaseAds detaches from.
	 */
	private boolean fromBackupSource = false;
	
	private RelativeLayout adContainer;
	
	/**
	 * Tries the sources in order: NativeAdManager's next ad for the interstitial unit,
	 * NativeAdManager2's request for the banner unit, NativeAdManager's current ad, then
	 * NativeAdManager2's current ad. It stops at the first non-null one. Only the two
	 * NativeAdManager2 sources set fromBackupSource.
	 */
	public void loadAd() {
		fromBackupSource = false;
		final Context context = getContext().getApplicationContext();
		AdConfig config = RemoteConfigManager.getInstance(context).getConfig();
		NativeAdWrapper adWrapper = NativeAdManager.getInstance(context).getNextAd(config.getInterstitialUnitId());
		final long lastAdTime = 
			UserActionPrefs.getInstance(context)
				.getLong("last_result_ad_time", 0);
		long current = System.currentTimeMillis();
		// Example: with expiry 6 h the gap must exceed 21,600,000 ms. With no saved time (0), the
		// gap is the whole current time, so it always exceeds.
		if (current - lastAdTime > config.getExpiryHours() * 3600000L) {
			if ("on".equals(config.getClickEnabled())) {
				adDelayed = true;
			}
		}
		if (adWrapper == null) {
			adWrapper = NativeAdManager2.getInstance(context).requestAd(config.getBannerUnitId());
			if (adWrapper != null) {
				fromBackupSource = true;
			}
		}
		if (adWrapper == null) {
			adWrapper = NativeAdManager.getInstance(context).getCurrent();
		}
		if (adWrapper == null) {
			adWrapper = NativeAdManager2.getInstance(context).getCurrent();
			if (adWrapper != null) {
				fromBackupSource = true;
			}
		}
		if (adWrapper != null) {
			UnifiedNativeAd nativeAd = adWrapper.getAd();
			if (fromBackupSource) {
				NativeAdManager2.getInstance(context).setListener(this);
			} else {
				NativeAdManager.getInstance(context).setEventListener(this);
			}
			nativeAdView = (UnifiedNativeAdView) LayoutInflater.from(
				context).inflate(R.layout.layout_normal_content_ad_grad, null);
			// The compact layout is used for CPU cooler results and for boost results where
			// nothing was freed.
			boolean compact = (resultType == "cpucooler" || 
			(resultType == "boost" && resultState == -1));
			// Binding always goes through NativeAdManager, even for an ad from NativeAdManager2.
			NativeAdManager.getInstance(context).bindNativeAdAdmobWithFlag(context,
				nativeAd, nativeAdView, compact);
			showAdView(nativeAdView, true);
			actionView = (TextView) nativeAdView.findViewById(R.id.ad_action_view);
			// With clicks on, the action view shows over split left and right gradients. Otherwise
			// the action view is hidden and the button takes the full gradient.
			if ("on".equals(config.getClickEnabled())) {
				ViewUtil.setBackground(nativeAdView.findViewById(R.id.ad_action_bg), 
									   ThemeLoader.getInstance().getDrawable(R.drawable.ad_btn_left_grad));
				ViewUtil.setBackground(nativeAdView.findViewById(R.id.ad_layout_button), 
									   ThemeLoader.getInstance().getDrawable(R.drawable.ad_btn_right_grad));
				nativeAdView.findViewById(R.id.ad_action_bg).setVisibility(View.VISIBLE);
				if (actionView != null) {
					actionView.setVisibility(View.VISIBLE);
				}
			} else {
				if (actionView != null) {
					actionView.setVisibility(View.GONE);
				}
				nativeAdView.findViewById(R.id.ad_action_bg).setVisibility(View.GONE);
				ViewUtil.setBackground(nativeAdView.findViewById(R.id.ad_layout_button), 
									   ThemeLoader.getInstance().getDrawable(R.drawable.ad_btn_full_grad));
			}
			// While adDelayed is set, tapping the action view does nothing through clickListener.
			if (!adDelayed && actionView != null) {
				actionView.setOnClickListener(clickListener);
			}
			if (actionView != null) {
				actionView.setTextColor(ThemeLoader.getInstance().getColor(R.color.old_result_height_light_color));
				actionView.setText(R.string.ad_exit);
			}
		} else {
			// With no ad, hasAd becomes false so onAdLoaded can try again. The primary manager
			// keeps this view as its listener.
			hasAd = false;
			final NativeAdManager adManager = NativeAdManager.getInstance(context);
			adManager.setEventListener(this);
			// This container is not null-checked, so the layout must contain it.
			View layout = findViewById(R.id.layout_ad_container);
			layout.setVisibility(View.GONE);
		}
	}
	
    /**
     * Hides ad_layout3 before loading, so only the native ad container can show an ad.
     */
    public void initAd(){
		findViewById(R.id.ad_layout3).setVisibility(View.GONE);
		loadAd();
	}
	public Activity getActivity() {
		return activity;
	}

	@Override
	public void onAdLoaded() {
		if (!hasAd) {
			hasAd = true;
			loadAd();
		}
	}

	@Override
	public void onAdOpened() {
		RemoteConfigManager configManager = RemoteConfigManager.getInstance(getContext());
		AdConfig config = configManager.getConfig();
		if ("on".equals(config.getClickEnabled())) {
			if (adContainer != null) {
				adHidden = true;
				adContainer.setVisibility(View.GONE);
			}
			if (adDelayed) {
				UserActionPrefs.getInstance(getContext().getApplicationContext()).saveLong("last_result_ad_time", System.currentTimeMillis());
			}
		}
	}
	
	@Override
	public void onAdImpression() {
		
	}

	@Override
	public void onAdFailed() {
		
	}

	@Override
	public void onAdClicked() {
		
	}
	
	public String getResultType() {
		return resultType;
	}

	/**
	 * Registered on the title icon in showAnimation.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ResultViewLayoutListener(this);
	
	com.nineoldandroids.animation.Animator.AnimatorListener adListener = new ResultViewAnimListener(this);
	
	/**
	 * Despite the parameter names, the first argument goes to the title view and the second to the
	 * description view. Missing views are skipped.
	 */
	public void setCompeleteResult(Spanned number, Spanned stringResId) {
		TextView titleView = (TextView) findViewById(R.id.result_complete_title);
		if (titleView != null) {
			titleView.setText(number);
		}
		TextView contentView = (TextView) findViewById(R.id.result_complete_description);
		if (contentView != null) {
			contentView.setText(stringResId);
		}
	}
	
	/**
	 * Both strings are parsed as HTML before display.
	 */
	public void setCompeleteResult(String number, String stringResId) {
		Spanned htmlForNumber = Html.fromHtml(number);
		Spanned htmlForData = Html.fromHtml(stringResId);
		setCompeleteResult(htmlForNumber, htmlForData);
	}
	
	/**
	 * Only the first string is parsed as HTML; the Spanned is shown as given.
	 */
	public void setCompeleteResult(String number, Spanned stringResId) {
		Spanned htmlForNumber = Html.fromHtml(number);
		setCompeleteResult(htmlForNumber, stringResId);
	}
}
