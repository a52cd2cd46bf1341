/*
 * Shows installed apps in an expandable list split into archived and not-archived groups, lets the
 * user select rows to archive or to clear data, and keeps a native ad under the list. List changes
 * are posted as numbered messages to UiHandler, which starts ScanAppsTask (code 0), adds or
 * removes rows, rebuilds or refreshes groups and resets selection, so they run one at a time in
 * send order. Package removals and bus events locate rows and post those messages rather than
 * editing the adapter directly. onCreate registers the bus and package listeners; onDestroy
 * removes them, cancels the scan and drops queued messages.
 */
package com.ralrobex.boost.cacheclear.appmanager.view.uninstall;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.d.a.a.ads.AdConfig;
import com.d.a.a.ads.NativeAdManager;
import com.d.a.a.ads.NativeAdManager2;
import com.d.a.a.ads.NativeAdWrapper;
import com.adsdk.core.lib.callback.NativeAdCallback;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.RemoteConfigManager;
import com.ralrobex.boost.cacheclear.appmanager.AppActivity;
import com.ralrobex.boost.cacheclear.appmanager.BackupUtils;
import com.ralrobex.boost.cacheclear.baseevent.BaseViewEvent;
import com.ralrobex.boost.cacheclear.receiver.PackageEventReceiver;
import com.ralrobex.boost.cacheclear.receiver.PackageListener;
import com.ralrobex.boost.cacheclear.toolbox.ToolThemeUtil;
import com.ralrobex.boost.cacheclear.view.CircularProgressView;
import com.qualevex.fgelv.lib.FloatingGroupExpandableListView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.manager.loader.ThemeLoader;

import base.util.FileUtil;
import base.util.PreferenceHelper;
import base.util.StorageAccessHelper;
import base.util.ToastUtil;
import base.util.ViewUtil;
import base.util.stats.StatsReporter;
import base.util.ui.fragment.ViewFinder;
import base.util.ui.listview.ChildPosition;
import base.util.ui.listview.ExpandableGroup;
import base.util.ui.listview.ExpandableChild;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import swift.android.os.ModernAsyncTask;
import util.SdkVersion;

public class AppsFragment extends ViewFinder implements View.OnClickListener,
		ExpandableListView.OnChildClickListener,
		PackageListener {

	private static final String TAG = AppsFragment.class.getSimpleName();
	/**
	 * Mirrors the last setUserVisibleHint value.
	 */
	public boolean userVisible = true;

	FloatingGroupExpandableListView listView;
	/**
	 * Unfiltered groups and their key-to-index map. filterApps reads them, restores them when the
	 * filter is empty, and does nothing while items is null.
	 */
	List<ExpandableGroup> items;
	Hashtable<String, Integer> groupIndexes;

	public AppExpandableAdapter adapter;
	boolean expandOnLoad;
	/**
	 * True while a non-empty filter is applied.
	 */
	boolean isFiltering;
	boolean listShown = false;
	boolean archiveEnabled = false;

	AppActivity activity;
	InputMethodManager inputMethodManager;
	LinearLayout contentLayout;
	View loadingView;

	Handler handler = new UiHandler(this);
	View.OnClickListener tagClickListener = new TagClickListener(this);
	ScanAppsTask loadTask;


	private LinearLayout emptyLayout;
	private Button uninstallButton;
	private Button clearButton;

	/**
	 * Current ad view; destroyed before it is replaced and in onDestroy.
	 */
	UnifiedNativeAdView adView;
	private RelativeLayout adContainer;

	/**
	 * Skipped while the fragment is not attached to its AppActivity.
	 */
	final void setActivityCount(int count) {
		if (isAdded()) {
			activity.setCount(count);
		}
	}

	// reconstruct the empty groups
	final void rebuildGroups() {
		if (isAdded()) {
			// Code 3 clears the adapter and recreates the two empty groups.
			Message msg = handler.obtainMessage(3);
			handler.sendMessage(msg);
		}
	}

	// refresh the list of groups
	final void refreshGroups() {
		if (isAdded()) {
			// Code 4 refreshes the adapter only if it has rows.
			Message msg = handler.obtainMessage(4);
			handler.sendMessage(msg);
		}
	}

	final boolean isLoading() {
		// A cancelled task, or one not yet started or already finished, counts as idle, so clicks
		// are accepted again.
		return loadTask != null && !loadTask.isCancelled()
				&& loadTask.getStatus() == ModernAsyncTask.Status.RUNNING;
	}

	boolean isUninstallable(AppItem item) {
		// The && short-circuits: the backup lookup runs only when createDirectory for the backup
		// root returns true.
		return FileUtil.createDirectory(BackupUtils.getBackupRoot(getContext()))
				&& BackupUtils.hasBackup(getContext(), item);
	}

	@Override
	protected ViewFinder getViewFinder() {
		return AppsFragment.this;
	}

	@Override
	public void onLazyLoad() {
		super.onLazyLoad();
		// Code 0 starts a scan unless one is already running.
		Message msg = handler.obtainMessage(0);
		handler.sendMessage(msg);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public final void grantUriPermission(int requestCode, int resultCode,
			Intent resultData) {
		// Other request codes and cancelled results are ignored.
		if (resultCode == Activity.RESULT_OK && requestCode == 21) {
			Uri treeUri = resultData.getData();

			// persist access permission after restart
			PreferenceHelper.setExtSdCardUri(getContext(), treeUri.toString());
			// Keeps only the read and write grant bits from the result, the flags
			// takePersistableUriPermission accepts.
			final int takeFlags = resultData.getFlags()
					& (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			getActivity().getContentResolver().takePersistableUriPermission(
					treeUri, takeFlags);

			// Rescans once the storage tree is accessible.
			Message msg = handler.obtainMessage(0);
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		activity = (AppActivity) getActivity();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// grantUriPermission is marked for Lollipop, so it only runs on API 21 and up.
		if (Build.VERSION.SDK_INT >= 21)
			grantUriPermission(requestCode, resultCode, data);
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
		// Clicks are ignored during a scan. Toggling a row recomputes its group's fraction so the
		// header matches, then the button counts are redrawn.
		if (!isLoading()) {
			// toggle check and so on
			adapter.toggleChild(groupPosition, childPosition);
			((AppGroup) adapter.getGroupAt(groupPosition)).updateCheckedRatio();
			updateButtons();
		}

		// Returning false leaves the click unconsumed for the list's default handling.
		return false;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.button_uninstall) {
			// Without SD card access the dialog is shown and nothing is archived; this check runs
			// before the empty-selection toast.
			if (!StorageAccessHelper.hasExtSdCardAccess(getContext()
					.getApplicationContext())) {
				StorageAccessHelper.showSdAccessDialog(getViewFinder(),
						new DialogCallback(AppsFragment.this), null);
			} else {
				if (adapter.getSelectedCount() == 0) {
					ToastUtil.showResource(getContext(),
							R.string.app_mgr_no_apps_selected,
							Toast.LENGTH_SHORT);
				} else {
					new ArchiveCacheTask(AppsFragment.this)
							.execute(new ChildPosition[0]);
				}
			}
		} else if (v.getId() == R.id.button_clear) {
			final int count = adapter.getSelectedCount();
			if (count == 0) {
				ToastUtil.showResource(getContext(),
						R.string.app_mgr_no_apps_selected,
						Toast.LENGTH_SHORT);
			} else {
				// Clearing needs no storage check; the dialog callback receives the selected
				// count.
				new ClearAllDialogCallback(AppsFragment.this, count);
			}
		} else if (v.getId() == R.id.tv_select_all) {
			adapter.toggleAll();

			updateButtons();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Both registrations are undone in onDestroy.
		EventBus.getDefault().register(this);
		PackageEventReceiver.addListener(this);
		archiveEnabled = SdkVersion.isSupported();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setContentLayout(R.layout.frag_apps_fragment);
		CircularProgressView progressView = (CircularProgressView) findView(R.id.view_progress);
		loadingView = progressView;
		progressView.setUnderlayColor(ToolThemeUtil
				.getThemeColor(R.color.main_pink_color));
		contentLayout = (LinearLayout) findView(R.id.content_layout);
		inputMethodManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		initButtons();

		listView = (FloatingGroupExpandableListView) findView(R.id.list);
		listView.setOnChildClickListener(this);
		listView.setOnScrollListener(new ScrollListener(this));

		// The adapter is kept across view recreation, so scanned rows survive while the fragment
		// lives.
		if (adapter == null)
			adapter = new AppExpandableAdapter(this);
		listView.setAdapter(adapter);

		if (listShown)
			listView.setVisibility(View.VISIBLE);
		else
			listView.setVisibility(View.INVISIBLE);

		// Needs initButtons to have run first, since it writes to those buttons.
		updateButtons();

		return getContentView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		EventBus.getDefault().unregister(this);
		PackageEventReceiver.removeListener(this);

		if (loadTask != null)
			loadTask.cancel(true);

		// Dropping queued messages keeps UiHandler from touching the adapter after destroy.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}

		if (adView != null) {
			adView.removeAllViews();
			adView.destroy();
			adView = null;
		}

		// Clearing the flag and the manager's listener stops a late ad load from binding to this
		// destroyed fragment.
		adPending = false;
		NativeAdManager2.getInstance(getContext()).setListener((NativeAdCallback) null);

	}

	/**
	 * Called by the event bus on the main thread. Only events for item_index 0 are handled; bundle
	 * lookups or casts that throw are caught below and printed.
	 */
	public void onEventMainThread(BaseViewEvent event) {
		Bundle bundle;
		String packageName;

		try {
			switch (event.getEventType()) {
				case handleSort:
					bundle  = event.getBundle();
					if (bundle.getInt("item_index") != 0)
						break;
					if (!adapter.isEmpty()) {
						adapter.refresh();
					}
					break;

				case handleUpdate:
					bundle  = event.getBundle();
					if (bundle.getInt("item_index") != 0)
						break;
					if (isAdded()) {
						Message msg;
						packageName = bundle.getString("item_pkg_name");
						if (!TextUtils.isEmpty(packageName)) {
							// Both loops run backwards, so removal messages queued for higher
							// child indexes leave lower indexes valid when they are handled in
							// order.
							for (int i = adapter.getGroupCount() - 1; i >= 0; i--) {
								AppGroup group = (AppGroup) adapter.getGroupAt(i);
								if (group.getKey().equals("GROUP_ARCHIVED")) {
									for (int j = group.getChildCount() - 1; j >= 0; j--) {
										AppItem item = (AppItem) group.getChild(j);
										if (packageName.equals(item.packageName)) {
											item.installed = BackupUtils.backupExists(
													getContext(), packageName,
													item.versionName, item.versionCode);
											// An archived row whose backup no longer exists is
											// moved: code 2 removes it, then code 1 adds the same
											// item to GROUP_NOT_ARCHIVED.
											if (!item.installed) {
												msg = handler.obtainMessage(2);
												msg.arg1 = i;
												msg.arg2 = j;
												handler.sendMessage(msg);

												msg = handler.obtainMessage(1);
												Bundle data = new Bundle();
												data.putString("group_key", "GROUP_NOT_ARCHIVED");
												msg.setData(data);
												msg.obj = item;
												handler.sendMessage(msg);
											}
										}
									}
								}
							}
							// A refresh is queued whenever a package name was given, even if no
							// row moved.
							msg = handler.obtainMessage(4);
							handler.sendMessage(msg);
						}
					}
					break;
				default:
					break;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onPackageRemoved(String packageName) {
		try{
			Message msg;
			// Nothing happens for an empty name, an empty adapter or a detached fragment.
			// Attachment is rechecked inside both loops.
			if (isAdded()&&!TextUtils.isEmpty(packageName) && !adapter.isEmpty()) {
				for (int i = adapter.getGroupCount() - 1; i >= 0 && isAdded(); i--) {
					for (int j = adapter.getGroupAt(i).getChildCount() - 1; j >= 0; j--) {
						if (!isAdded())
							break;
						if (packageName
								.equals(((AppItem) adapter.getChildAt(i, j)).packageName)) {
							// Only the first match in each group is removed. Code 7 then clears
							// every selection, so the button counts restart at zero.
							msg = handler.obtainMessage(2);
							msg.arg1 = i;
							msg.arg2 = j;
							handler.sendMessage(msg);
							msg = handler.obtainMessage(7);
							handler.sendMessage(msg);

							break;
						}
					}
				}
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// A new ad is looked up on every resume, replacing any shown one.
		loadAd();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		userVisible = isVisibleToUser;
		if (isAdded()) {
			// Leaving the tab while the search bar is open resets the activity theme and clears
			// the filter with an empty string.
			if (!isVisibleToUser
					&& activity.searchLayout.getVisibility() == View.VISIBLE) {
				activity.applySkinTheme();
				filterApps("");
			}
		}
	}

	public void initButtons() {
		emptyLayout = (LinearLayout) findView(R.id.layout_empty);
		uninstallButton = (Button) findView(R.id.button_uninstall);
		uninstallButton.setVisibility(View.VISIBLE);
		// The uninstall button is relabelled as the archive action.
		uninstallButton.setText(R.string.app_mgr_archive);

		uninstallButton.setOnClickListener(this);
		clearButton = (Button) findView(R.id.button_clear);
		clearButton.setOnClickListener(this);
		clearButton.setText(R.string.app_mgr_clear_data);
		findView(R.id.tv_select_all).setOnClickListener(this);

	}

	public void updateButtons() {
		// With no rows, both buttons hide and the empty view shows. Otherwise each label gets the
		// selected count; for example, 3 selected appends " (3)", and 0 appends nothing.
		if (adapter.isEmpty()) {
			uninstallButton.setVisibility(View.GONE);
			clearButton.setVisibility(View.GONE);
			emptyLayout.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
		} else {
			emptyLayout.findViewById(R.id.empty_view).setVisibility(View.GONE);
			uninstallButton.setVisibility(View.VISIBLE);
			clearButton.setVisibility(View.VISIBLE);

			final int count = adapter.getSelectedCount();

			String uninstallAppendage = "", clearAppendage = "";

			if (count == 0) {
				uninstallAppendage = "";
				clearAppendage = "";

			} else {
				uninstallAppendage = " (" + count + ")";
				clearAppendage = " (" + count + ")";
			}
			String uninstallText = getString(R.string.app_mgr_archive)
					+ uninstallAppendage;
			uninstallButton.setText(uninstallText);
			String clearText = getString(R.string.app_mgr_clear_data)
					+ clearAppendage;
			clearButton.setText(clearText);
		}
	}

	/**
	 * Set when loadAd finds no ad. AdLoadListener binds only while it is true, and it is cleared
	 * on bind or on destroy.
	 */
	boolean adPending = false;

	public void loadAd() {
		// Ad lookups and inflation use the application context.
		final Context context  = getContext().getApplicationContext();

		AdConfig adConfig = RemoteConfigManager.getInstance(context).getConfig();

		// Four sources are tried in order until one returns an ad: a new banner request, the next
		// interstitial-unit ad, then each manager's current ad.
		NativeAdWrapper adWrapper = NativeAdManager2.getInstance(context)
				.requestAd(adConfig.getBannerUnitId());

		// Looked up before any branch because showAdView needs the container.
		adContainer = (RelativeLayout) findView(R.id.ad_container);

		if (adWrapper == null) {
			adWrapper = NativeAdManager.getInstance(context).getNextAd(adConfig.getInterstitialUnitId());
		}

		if (adWrapper == null) {
			adWrapper = NativeAdManager2.getInstance(context).getCurrent();
		}

		if (adWrapper== null) {
			adWrapper = NativeAdManager.getInstance(context).getCurrent();
		}

		TextView adHeadLine = null;

		if (adWrapper != null) {
			final UnifiedNativeAd unifiedNativeAd = adWrapper.getAd();

			// The previous view is emptied and destroyed before a new one is inflated.
			if (adView != null) {
				adView.removeAllViews();
				adView.destroy();
			}
			adView = (UnifiedNativeAdView) LayoutInflater.from(context).inflate(R.layout.layout_more_ad, null);
			adHeadLine = (TextView) adView.findViewById(R.id.ad_headline);
			NativeAdManager.getInstance(context).bindNativeAdSimple(context, unifiedNativeAd, adView, true);

			showAdView(adView, true);

		} else {
			// no ad ready yet: show it once one has been loaded
			adPending = true;

			// The listener binds the first ad that loads while adPending stays true; the container
			// stays hidden until then.
			NativeAdManager2.getInstance(context).setListener(
					new AdLoadListener(AppsFragment.this, context, adConfig));

			adContainer.setVisibility(View.GONE);
		}

		// Only set when an ad was bound, so theming is skipped in the pending case.
		if (adHeadLine != null) {
			adHeadLine.setTextColor(ThemeLoader.getInstance().getColor(R.color.colorFont2));
			ViewUtil.setBackground(adHeadLine,
					ThemeLoader.getInstance().getDrawable(R.drawable.card_bg));
		}
	}

	public void showAdView(View adView, boolean adAttached) {

		if (adContainer != null && adView != null) {
			// A view can have only one parent, so it is detached before being added; the container
			// is then emptied so it holds only this ad.
			ViewGroup viewGroup = (ViewGroup) adView.getParent();
			if (viewGroup != null) {
				viewGroup.removeView(adView);
			}
			if (adAttached) {
				adContainer.setVisibility(View.VISIBLE);
			} else {
				adContainer.setVisibility(View.GONE);
			}

			adContainer.removeAllViews();
			adContainer.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			// Logged on every call that places a view.
			StatsReporter.logEvent(getActivity().getApplicationContext(), "app_ad");
		}
	}

	public void filterApps(String filter) {
		if (items != null) {
			// Each call clears every group's selection first.
			for (int i = 0; i < adapter.getGroupCount(); i++) {
				AppGroup prevGroup = (AppGroup) adapter.getGroupAt(i);
				prevGroup.setCheckedRatio(0);
			}

			adapter.notifyDataSetChanged();

			updateButtons();

			List<ExpandableGroup> filteredList = new ArrayList<ExpandableGroup>();
			Hashtable<String, Integer> filteredGroupIndexes = new Hashtable<String, Integer>();

			// Matching is a case-insensitive substring test on appName; for example, "cam" keeps
			// "Camera". Groups without matches are dropped. Kept ones become new expanded groups
			// that share the original key, title and AppItem objects, and each one's index is its
			// position in the filtered list.
			if (!TextUtils.isEmpty(filter)) {
				isFiltering = true;

				for (int i = 0; i < items.size(); i++) {
					AppGroup group = (AppGroup) items.get(i);
					AppGroup filteredAppGroup = new AppGroup(
							AppsFragment.this);
					List<ExpandableChild> filteredChildren = new ArrayList<ExpandableChild>();

					for (int j = 0; j < group.getChildCount(); j++) {
						AppItem item = (AppItem) group.getChild(j);
						if (item.appName.toLowerCase().contains(
								filter.toLowerCase())) {
							filteredChildren.add(item);
						}
					}

					if (filteredChildren.size() > 0) {
						filteredAppGroup.expanded = true;
						filteredAppGroup.key = group.key;
						filteredAppGroup.title = group.title;
						filteredAppGroup.children = filteredChildren;

						filteredList.add(filteredAppGroup);
						filteredGroupIndexes.put(filteredAppGroup.getKey(),
								filteredList.indexOf(filteredAppGroup));
					}
				}
			} else {
				// An empty or null filter restores the original list and map themselves, not
				// copies.
				isFiltering = false;
				filteredList = items;
				filteredGroupIndexes = groupIndexes;
			}
			adapter.loadGroups(filteredList, filteredGroupIndexes);

		}
	}
}
