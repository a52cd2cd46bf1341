package com.ralrobex.boost.cacheclear.boost;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.util.ActivityHelper;
import base.util.UserActionPrefs;
import base.util.stats.StatsReporter;
import base.util.ui.activity.BaseFixedOrientionActivity;

import com.ralrobex.boost.cacheclear.MainActivity;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.RemoteConfigManager;
import com.ralrobex.boost.cacheclear.command.CleanCommand;
import com.ralrobex.boost.cacheclear.command.CleanItem;
import com.ralrobex.boost.cacheclear.command.CommandListener;
import com.ralrobex.boost.cacheclear.command.ProcessCleaner;
import com.d.a.a.ads.AdConfig;
import com.d.a.a.ads.NativeAdFetcher;
import com.d.a.a.ads.NativeAdManager;
import com.d.a.a.ads.NativeAdManager2;
import com.d.a.a.ads.NativeAdWrapper;
import com.adsdk.core.lib.callback.NativeAdCallback;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.iconics.view.IconicsTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Scans running processes, shows progress and then the result, and then shows a native ad or a
 * default panel. Handler messages are 6 (finish scan), 7 (clear list), 8 (scan animation), 9
 * (progress tick) and 3 (show result).
 */
public class OneKeyBoostActivity extends BaseFixedOrientionActivity implements View.OnClickListener, CommandListener, NativeAdCallback {

	/**
	 * Bound to the main looper so handler work touches views on the UI thread. The handler holds
	 * this activity only weakly.
	 */
	BoostUiHandler uiHandler = new BoostUiHandler(Looper.getMainLooper(),
			this);
	List<ProcessItem> appList = new ArrayList<ProcessItem>();
	private long startTime;
	long totalSize;
	int appCount;
	View resultView;
	ImageView scanIcon;
	ImageView spinnerView;
	TextView progressText;
	private TextView mainButton;

	private IconicsTextView closeButton;

	private RelativeLayout defaultPanel;

	private UnifiedNativeAdView nativeAdView;

	private RelativeLayout adLayout;
	String titleText;
	int progress;
	ProcessCleaner cleaner;
	private Animation spinAnimation = null;
	Animation resultAnimation = null;

	boolean useCachedResult;

	private boolean adFromPrimary = false;
	private boolean adFromSecondary = false;
	private boolean adFromTertiary = false;
	/**
	 * The scan thread holds this lock while it runs the cleaner, and onDestroy takes it before
	 * saving appList, so the list is not saved part way through a scan.
	 */
	public static final Object scanLock = new Object();

	/**
	 * Only the sources flagged by showAd are touched. Passing null detaches this activity from
	 * them.
	 */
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

	void showStatusText(String resultString) {
		Animation anim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.boost_progress_text);
		anim.setAnimationListener(new StatusTextAnimationListener(this));
		TextView textView = (TextView) resultView.findViewById(R.id.result_text_view);
		textView.setText(resultString);
		resultView.startAnimation(anim);
	}

	private void loadAnimations() {
		resultAnimation = AnimationUtils.loadAnimation(this,
				R.anim.boost_scan_result);
		spinAnimation = AnimationUtils.loadAnimation(this,
				R.anim.boost_progress_spin);
	}

	final void startProgressAnimation() {
		spinnerView.setVisibility(View.VISIBLE);
		spinnerView.startAnimation(spinAnimation);
		spinAnimation.setAnimationListener(new SpinnerAnimationListener(this));
		// The ticker then adds 3% every 80 ms and stops at 99% until message 6 writes 100%.
		progressText.setText(titleText + ": 1%");
		// start the progress ticker
		uiHandler.sendEmptyMessage(9);
	}

	private void startScan() {
		startTime = System.currentTimeMillis();
		Context appContext = getApplicationContext();
		// On the cached path no cleaner is created, so the cleaner calls in onStop and onDestroy
		// are skipped. The 5000 ms delay matches the minimum scan time in onStart2.
		useCachedResult = BoostDataManager.getInstance(appContext).isIdle();
		if (useCachedResult) {
			appList = BoostDataManager.getInstance(appContext).getProcesses();
			// complete after the minimum scan time
			uiHandler.sendEmptyMessageDelayed(6, 5000L);
		} else {
			// clear the list and start the scan animation
			Message message = uiHandler.obtainMessage(7);
			uiHandler.sendMessage(message);
			cleaner = new ProcessCleaner(appContext);
			cleaner.setCleanMode(2);
			// The scan runs off the UI thread. Results come back through onItemFound and onStart2.
			new BoostScanThread(this).start();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_boost);

		scanIcon = this.findViewById(R.id.boost_scan_icon);
		spinnerView = this.findViewById(R.id.boost_progress_spinner);
		progressText = this.findViewById(R.id.boost_progress_text);
		titleText = getString(R.string.boost_scan).toUpperCase();
		progressText.setText(titleText);

		resultView = findViewById(R.id.scan_result_view);

		adLayout = this.findViewById(R.id.advertise_container);
		defaultPanel = this.findViewById(R.id.idlePanel);
		mainButton = this.findViewById(R.id.main_button);
		mainButton.setOnClickListener(this);

		closeButton = this.findViewById(R.id.close_button);
		closeButton.setOnClickListener(this);

		loadAnimations();
		ActivityHelper.apply(this);
        startScan();
		// start the scan animation
		uiHandler.sendEmptyMessage(8);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	public void showAd() {
		Context appContext = this.getApplicationContext();
		AdConfig config = RemoteConfigManager.getInstance(this.
				getApplicationContext()).getConfig();
		String splashEnabled = config.getSplashEnabled();
		if (!"on".equals(splashEnabled)) {
			this.adLayout.setVisibility(View.GONE);
			this.defaultPanel.setVisibility(View.VISIBLE);
			this.closeButton.setVisibility(View.VISIBLE);
			this.mainButton.setText(this.getString(R.string.main_button_ok).toUpperCase());
		} else {
			NativeAdWrapper wrapper;
			// Sources are tried in this order: NativeAdFetcher ready ad, NativeAdManager ready ad,
			// NativeAdManager backup ad, NativeAdManager2 ready ad. The last flag is set even if
			// that source returns null.
			wrapper = NativeAdFetcher.getInstance(appContext).getCurrent();
			if (wrapper == null) {
				wrapper = NativeAdManager.getInstance(appContext).getCurrent();
				if (wrapper != null) {
					adFromTertiary = true;
				} else {
					wrapper = NativeAdManager.getInstance(appContext).peekLastAd();
					if (wrapper != null) {
						adFromTertiary = true;
					} else {
						wrapper = NativeAdManager2.getInstance(appContext).getCurrent();
						adFromPrimary = true;
					}
				}
			} else {
				adFromSecondary = true;
			}

			if (wrapper != null) {
				this.adLayout.setVisibility(View.VISIBLE);
				this.defaultPanel.setVisibility(View.GONE);
				this.closeButton.setVisibility(View.GONE);
				// On the first show there is no saved close time, so it defaults to now and the
				// elapsed time is close to 0.
				long now = 0;
				long configCount = UserActionPrefs.getInstance(appContext).getLong("shortcut_count", 0);
				if (configCount == 0) {
					now = System.currentTimeMillis();
					UserActionPrefs.getInstance(appContext).saveLong("shortcut_count", 1);
				}
				long last = UserActionPrefs.getInstance(appContext).getLong("is_ad_close_shortcut", now);
				long duration = System.currentTimeMillis() - last;
				// True once more than refreshHours have passed since the close time saved by
				// onAdOpened. For example, 2 hours is 7,200,000 ms.
				boolean inCooldown = "on".equals(splashEnabled) && duration > config.getRefreshHours() * 3600000;
				registerAdListeners(appContext, this);
				UnifiedNativeAd admobAd = wrapper.getAd();
				nativeAdView = (UnifiedNativeAdView) LayoutInflater.from(appContext).inflate(R.layout.item_ad_banner, null);
				if ("on".equals(splashEnabled)) {
					// The ad's action text closes this screen only while inCooldown is false.
					if (!inCooldown)
						nativeAdView.findViewById(R.id.text_ad).setOnClickListener(this);
				} else {
					this.closeButton.setVisibility(View.VISIBLE);
				}
				NativeAdManager.getInstance(appContext).bindNativeAdWithButtonFlag(appContext, admobAd, nativeAdView, "on".equals(splashEnabled));
				addAdView(nativeAdView, true, "on".equals(splashEnabled));

			} else {
				this.adLayout.setVisibility(View.GONE);
				NativeAdFetcher.getInstance(this.getApplicationContext()).setEventListener(this);
				adFromSecondary = true;
				this.defaultPanel.setVisibility(View.VISIBLE);
				this.closeButton.setVisibility(View.VISIBLE);
				this.mainButton.setText(this.getString(R.string.main_button_ok).toUpperCase());
			}
		}
	}

	/**
	 * The view is detached from any earlier parent first, because a view with a parent cannot be
	 * added again.
	 */
	public void addAdView(View adView, boolean isAdVisible, boolean isGooglePlay) {
		if (adLayout == null)
			return;
		if (adView == null)
			return;
		ViewGroup parent = (ViewGroup) adView.getParent();
		if (parent != null) {
			parent.removeView(adView);
		}
		if (isAdVisible) {
			adLayout.setVisibility(View.VISIBLE);
		} else {
			adLayout.setVisibility(View.GONE);
		}
		TextView actionView = adView.findViewById(R.id.text_ad);

		if (isGooglePlay) {
			actionView.setText(this.getString(R.string.action_install).toUpperCase());
		}
		adLayout.removeAllViews();
		adLayout.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		StatsReporter.report(getApplicationContext(),
				"one_key_ad");
	}

	@Override
	public void onStart2(final Context context, CleanCommand command,
						 long processed, long total) {
		final long now = System.currentTimeMillis();
		final long duration = now - startTime;
		// keep the scan screen visible for at least five seconds
		if (duration < 5 * 1000) {
			uiHandler.sendEmptyMessageDelayed(
					6,
					5 * 1000 - duration);
		} else {
			uiHandler.sendEmptyMessage(6);
		}
	}

	@Override
	public void onItemFound(CleanItem item) {
		if (item == null || item.getPayload() == null)
			return;

		ProcessItem process = (ProcessItem) item.getPayload();
		// The Google Play services process is left out of both appCount and totalSize.
		if ("com.google.android.gms".equals(process.packageName)) {
			return;
		}
		appCount++;
		totalSize += process.memorySize;
		appList.add(process);
	}

	@Override
	public void onItemRemoved(CleanItem item) {

	}

	@Override
	public void onFinish(Context context, CleanCommand item, long max,
						 long total) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		BoostDataManager.getInstance(this.getApplicationContext())
				.incrementRetryCount();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (cleaner != null) {
			// BoostScanThread clears this flag again before each run.
			cleaner.setRunning(true);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		synchronized (scanLock) {
			if (appList != null) {
				BoostDataManager.getInstance(this.getApplicationContext())
						.setProcesses(appList);
			}

		}
		if (cleaner != null) {
			// Detached so that callbacks arriving after destruction do not reach this activity.
			cleaner.setListener((CommandListener) null);
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Releases the ad view when the screen closes.
		if (nativeAdView != null) {
			nativeAdView.removeAllViews();
			nativeAdView.destroy();
			nativeAdView = null;
		}
		registerAdListeners(this.getApplicationContext(), null);
	}

	@Override
	public void onAdLoaded() {
		// Shows the ad at most once: if the ad container is already visible, nothing happens.
		if (this == null || this.isFinishing())
			return;
		if (adLayout!= null && adLayout.getVisibility() == View.VISIBLE)
			return;
		showAd();
	}

	@Override
	public void onAdOpened() {
		resultView.setVisibility(View.GONE);
		String splashEnabled = RemoteConfigManager.getInstance(this.
				getApplicationContext()).getConfig().getSplashEnabled();
		if ("on".equals(splashEnabled)) {
			UserActionPrefs.getInstance(getApplicationContext()).saveLong("is_ad_close_shortcut", System.currentTimeMillis());
		}
		if (this == null || this.isFinishing())
			return;
		registerAdListeners(this.getApplicationContext(), null);
		OneKeyBoostActivity.this.finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		OneKeyBoostActivity.this.finish();
		ActivityHelper.apply(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.main_button) {
			this.startActivity(new Intent(this,
					MainActivity.class));
			OneKeyBoostActivity.this.finish();
		} else if (v.getId() == R.id.close_button) {
			OneKeyBoostActivity.this.finish();
		} else if (v.getId() == R.id.text_ad) {
			resultView.setVisibility(View.GONE);
			OneKeyBoostActivity.this.finish();
		}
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
