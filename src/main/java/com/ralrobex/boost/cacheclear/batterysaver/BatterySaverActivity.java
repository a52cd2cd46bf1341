/*
 * Lists process items, lets the user pick some and animates the picked ones away before showing a
 * result screen. onCreate builds the views and posts handler message 0, which starts a
 * WhitelistScanTask; the scan then drives BatterySaverHandler messages that add, remove, clear and
 * sort items. showSelectedItems moves the selected items into a dismiss adapter, and
 * FinishDismissCallback calls showResults when the animation ends. The item list lives in the
 * BatterySaverUpdateManager singleton and is handed back there in onDestroy, so the next instance
 * starts from it. The activity also adds overlay windows to the WindowManager, which are removed
 * 500 ms after each onResume.
 */
package com.ralrobex.boost.cacheclear.batterysaver;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.util.stats.StatsReporter;
import base.util.ui.titlebar.BaseTitleFragmentActivity;
import base.util.ViewUtil;

import com.ralrobex.boost.cacheclear.MainActivity;
import com.ralrobex.boost.cacheclear.boost.BatteryPlusWindow;
import com.ralrobex.boost.cacheclear.boost.BoostHelper;
import com.ralrobex.boost.cacheclear.boost.MyBoostPlusService;
import com.ralrobex.boost.cacheclear.boost.ProcessItem;
import com.ralrobex.boost.cacheclear.boost.SystemDialogWatcher;
import com.ralrobex.boost.cacheclear.boost.overlay.OverlayParams;
import com.ralrobex.boost.cacheclear.command.CommandListener;
import com.ralrobex.boost.cacheclear.command.ProcessCleaner;
import com.ralrobex.boost.cacheclear.cooler.CoolerAnimateDismissAdapter;
import com.ralrobex.boost.cacheclear.cooler.CpuScanningAnimLayout;
import com.ralrobex.boost.cacheclear.receiver.PackageEventReceiver;
import com.ralrobex.boost.cacheclear.receiver.PackageListener;
import com.ralrobex.boost.cacheclear.result.SimpleResultView;
import com.ralrobex.boost.cacheclear.whitelist.WhitelistManager2;
import com.iconics.view.IconicsTextView;
import com.manager.loader.ThemeLoader;
import com.nhaarman.listviewanimations.itemmanipulation.AnimateDismissAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.OnDismissCallback;

import java.util.ArrayList;

import swift.android.os.ModernAsyncTask;

import util.SdkVersion;
import util.TextUtil;
import util.os.hardware.BatteryListener;
import util.os.hardware.BatteryReceiver;

public class BatterySaverActivity extends BaseTitleFragmentActivity implements
        View.OnClickListener,
		AdapterView.OnItemClickListener,
		PackageListener,
		BatteryListener{
	public static final String TAG = BatterySaverActivity.class.getSimpleName();

	TextView sizeText;
	TextView summaryText;
	/**
	 * Cancelled in onDestroy, by BoostHelper events and by RestartActivityClickListener.
	 */
	BoostProcessTask cleanupTask;
	RelativeLayout progressLayout;
	private TextView progressText;
	private TextView titleText;
	/**
	 * Created by handler message 0, and only when isScanRunning reports false, so repeated
	 * messages do not start a second scan.
	 */
	WhitelistScanTask scanTask;
	SystemDialogWatcher boostScanner;
	/**
	 * Main list; its items come from BatterySaverUpdateManager and are written back to it in
	 * onDestroy.
	 */
	AppListAdapter listAdapter;
	/**
	 * Rebuilt by updateSelectedList from the selected items; BatterySaverDismissCallback removes
	 * from it while holding sLock.
	 */
	AppListAdapter selectedAdapter;
	private View emptyView;
	private RelativeLayout headerLayout;
	ListView listView;
	private View startButton;
	CheckBox selectAllBox;
	private AppListAdapter resultAdapter;
	/**
	 * Wraps selectedAdapter; handler message 12 dismisses its first position.
	 */
	AnimateDismissAdapter dismissAdapter;
	private OnDismissCallback dismissCallback = new BatterySaverDismissCallback(this);
	/**
	 * Read from the "from" extra; a value of 1 makes leaving the screen start MainActivity.
	 */
	private int launchSource = 0;
	private View.OnClickListener clickListener = new RestartActivityClickListener(this);
	private View.OnLongClickListener longClickListener = new DismissBoostWindowListener(this);
	private OnDismissCallback finishCallback = new FinishDismissCallback(this);
	/**
	 * Items whose package name is in this list are dropped from the shared list in onDestroy.
	 */
	ArrayList<String> excludedPackages = new ArrayList<String>();
	private BatteryReceiver batteryReceiver;
	private SimpleResultView resultView;
	CpuScanningAnimLayout scanningLayout;

	WhitelistCheckTask cacheLoader;

	/**
	 * Static monitor shared with BatterySaverDismissCallback for removals from selectedAdapter.
	 */
	static byte[] sLock = new byte[0];
	ProcessCleaner commandScheduler;
	/**
	 * Set by showSelectedItems and read by showCompleteResult for the result summary.
	 */
	int selectedCount;
	Handler handler = new BatterySaverHandler(this);
	ProcessCompleteReceiver statusReceiver;
	RelativeLayout overlayLayout;
	BatteryPlusWindow batteryWindow;
	private View.OnClickListener actionClickListener = new ActionClickListener(this);
	private View.OnClickListener windowClickListener = new OverlayCloseListener(this);

	/**
	 * Colours the views of the accessibility overlay from ThemeLoader. It needs overlayLayout to
	 * be inflated already, which is why only showOverlay calls it. Any failure, such as a missing
	 * view or a wrong cast, is swallowed, so the overlay is still shown without the theme.
	 */
	private void applyTheme() {
		try {
			ViewUtil.setBackground(overlayLayout.findViewById(2131689923),
					ThemeLoader.getInstance().getDrawable(2130837686));
			((TextView) overlayLayout.findViewById(2131689628))
					.setTextColor(ThemeLoader.getInstance().getColor(2131624065));
			((TextView) overlayLayout.findViewById(2131689928)).setTextColor(ThemeLoader.getInstance()
					.getColor(2131624069));
			((TextView) overlayLayout.findViewById(2131689933)).setTextColor(ThemeLoader.getInstance().getColor(2131624069));
			((TextView) overlayLayout.findViewById(2131689925)).setTextColor(ThemeLoader
					.getInstance().getColor(2131624064));
			ViewUtil.setBackground(overlayLayout.findViewById(2131689926),
					ThemeLoader.getInstance()
							.getDrawable(2130837680));

			((TextView) overlayLayout.findViewById(2131689930)).setTextColor(ThemeLoader
					.getInstance().getColor(2131624064));
			ViewUtil.setBackground(overlayLayout.findViewById(2131689931),
					ThemeLoader.getInstance()
							.getDrawable(2130837680));
			((IconicsTextView) overlayLayout.findViewById(2131689929)).setTextColor
					(ThemeLoader.getInstance().getColor(2131624067));
			((TextView) overlayLayout.findViewById(2131689934)).setTextColor(ThemeLoader.getInstance().getColor(
					2131623937));
			((TextView) overlayLayout.findViewById(2131689924)).setTextColor(ThemeLoader
					.getInstance().getColor(2131624063));
			((TextView) overlayLayout.findViewById(2131689927)).setTextColor(ThemeLoader
					.getInstance().getColor(2131624068));
			((TextView) overlayLayout.findViewById(2131689932)).setTextColor(ThemeLoader
					.getInstance().getColor(2131624068));
		} catch (Throwable e) {
		}
	}

	/**
	 * The overlay is added before the settings screen opens with request code 3; it stays up until
	 * removeOverlaysDelayed runs in the next onResume.
	 */
	final void openAccessibilitySettings() {
		if (this == null || isFinishing()) {
			return;
		}
		try {
            showOverlay();
            startActivityForResult(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), 3);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showOverlay() {
		// Inflated without a parent and added straight to the WindowManager with OverlayParams; it
		// remains until RemoveOverlaysRunnable takes it down.
		overlayLayout = (RelativeLayout) inflateView(2130903140);
		if (overlayLayout != null) {
			overlayLayout.setOnClickListener(windowClickListener);
			applyTheme();
			WindowManager mWindowManager = getWindowManager();
			mWindowManager.addView(overlayLayout, OverlayParams.create());
		}
	}

	/**
	 * Builds a floating window that shows the icons of the given packages. A click on the stop
	 * control or the title bar restarts this activity, and a long click removes the window. Any
	 * exception, for example when the window manager refuses the view, is printed and the window
	 * is not shown.
	 */
	void showBatteryWindow(ArrayList<String> packages) {
		try {
            batteryWindow = (BatteryPlusWindow) inflateView(2130903141);
            batteryWindow.setTitle(getString(2131231794));
            batteryWindow.setIconList(packages);
            batteryWindow.setOnStopListener(clickListener);
            batteryWindow.setOnStopLongClick(longClickListener);
            batteryWindow.setTitlebarListener(clickListener);
            // theme
            batteryWindow.findViewById(2131689936).setBackgroundColor(ThemeLoader.getInstance().getColor(
                    2131623937));
			batteryWindow.findViewById(2131689613).setBackgroundColor(ThemeLoader.getInstance().getColor(
					2131623937));
			batteryWindow.findViewById(2131689940).setBackgroundColor(ThemeLoader.getInstance().getColor(
					2131623937));
			batteryWindow.findViewById(2131689939).setBackgroundColor(ThemeLoader.getInstance().getColor(
					2131623937));
			// Runs after batteryWindow is assigned, because updateSelectedList does nothing while
			// the window is null.
			updateSelectedList();
			WindowManager mWindowManager = getWindowManager();
			mWindowManager.addView(batteryWindow, OverlayParams.create());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBatteryChanged(int start, int startTemp, int adjust, int adjustTemp, int finish, String summary) {
		// Only the first value is shown, as a decimal string; the temperatures, the other levels
		// and the summary are ignored.
		progressText.setText(start+"");
	}

	boolean isTaskRunning(ModernAsyncTask modernAsyncTask) {
		// True only for a non-null task in the RUNNING state; pending or finished tasks give
		// false.
		return modernAsyncTask != null && modernAsyncTask.getStatus() == ModernAsyncTask.Status.RUNNING;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 2:
				try {
					// Unregistering a receiver that is not registered throws, so the exception is
					// caught and printed.
					getContext().unregisterReceiver(statusReceiver);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}
	}

	@Override
	public void finish() {
		// Launches with source 1 return to MainActivity when this screen closes.
		if (launchSource == 1) {
			startActivity(new Intent(this, MainActivity.class));
		}
		super.finish();
		if (scanningLayout != null) {
			scanningLayout.stopScanAnim();
		}
		// A visible result view marks an interstitial as pending for MainActivity; onCreate clears
		// the same flag.
		if (resultView != null && resultView.getVisibility() == View.VISIBLE) {
			MainActivity.interstitialPending = true;
		}
	}

	@Override
	public void onBackPressed() {
		if (launchSource == 1) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			// Resetting to 0 stops finish() from starting MainActivity a second time.
			launchSource = 0;
		}
		finish();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case 2131689884:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903135);
		setTitle(getString(2131231794));
		titlebarView.setAdVisible(false);
		titlebarView.setActionVisible(false);
		titlebarView.setMenuVisible(false);
		titlebarView.setMenuText("{SW_ICON_GIFTBOX}");
		titlebarView.setMenuTextColor(getResources().getColor(2131624703));

		// Initialised before applySkinTheme and before the SdkVersion.isSupported check below.
		SdkVersion.init(this);
		applySkinTheme();
		// The scan start is queued rather than run directly, so it executes after onCreate returns
		// and the views from applySkinTheme exist.
		Message message = handler.obtainMessage(0);
		handler.sendMessage(message);

		PackageEventReceiver.addListener(this);

		batteryReceiver = new BatteryReceiver();
		batteryReceiver.setListener(this);
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the current level can arrive as soon as
		// the receiver registers; progressText must already be set up by applySkinTheme.
		IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		getContext().registerReceiver(batteryReceiver, filter);

		if (SdkVersion.isSupported()) {
			MyBoostPlusService.setForceStopActionType(0);
		}

		Intent intent = getIntent();
		if (intent != null) {
			launchSource = intent.getIntExtra("from", 0);
		}

		StatsReporter.logEvent(getContext(), "battery");
		MainActivity.interstitialPending = false;

	}

	/**
	 * Tears down in a fixed order: listeners and scanner first, then the shared list is saved,
	 * then tasks, pending messages, ads and receivers are released.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		PackageEventReceiver.removeListener(this);
		MyBoostPlusService.setProcessingEnabled(false);
		boostScanner.unregister();
		// Walks backwards so that a removal does not shift indexes not yet visited; removing index
		// 3 of 5 leaves 0 to 2 where they were.
		for (int i = listAdapter.getCount() - 1; i >= 0; --i) {
			if (excludedPackages.contains(listAdapter.getItemAt(i).packageName)) {
				listAdapter.items.remove(i);
			}
		}
		BatterySaverUpdateManager.getInstance(getApplicationContext()).setItems(listAdapter.items);

		if (scanTask != null) {
			// The scan is paused before it is cancelled.
			scanTask.pauseScan();
			scanTask.cancel(true);
		}
		if (cleanupTask != null) {
			cleanupTask.cancel(true);
		}
		if (handler != null) {
			// Clears queued messages so that none of the handler cases touch this activity's views
			// after it is destroyed.
			handler.removeCallbacksAndMessages(null);
		}
		if (resultView != null) {
			resultView.releaseAds();
		}
		if (commandScheduler != null) {
			commandScheduler.setListener((CommandListener) null);
		}
		if (batteryReceiver != null) {
			batteryReceiver.setListener(null);
			getContext().unregisterReceiver(batteryReceiver);
		}
	}

	/**
	 * EventBus delivers this on the main thread; the cleanup task is cancelled and the activity is
	 * started again in a new task.
	 */
	public void onEventMainThread(BoostHelper boostHelper) {
		if (boostHelper == null) {
			return;
		}
		if (cleanupTask != null) {
			cleanupTask.cancel(true);
		}
		Intent intent = new Intent(getContext(), BatterySaverActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
		if (this == null || isFinishing()) {
			return;
		}
		// Selection is locked while a scan is running.
		if (isScanRunning()) {
			return;
		}

        // The id is used as an index into the list, so it must lie between 0 and count minus 1; a
        // click on the header row reports a negative id and is skipped.
        if (listAdapter != null && itemId >= 0 && itemId < listAdapter.getCount()) {
			int index = (int)itemId;
			listAdapter.toggleItem(index);
			listAdapter.notifyDataSetChanged();
		}
		updateSizeText();
		// Sets the select-all box to one of three states. All items selected gives checked; none
		// gives unchecked; otherwise the box is unchecked but marked selected as a partial state.
		// For example, 2 of 5 selected gives checked false and selected true.
		int selectedCount = listAdapter.countSelected();
		if (selectedCount == listAdapter.getCount()) {
			selectAllBox.setChecked(true);
			selectAllBox.setSelected(false);
		} else if (selectedCount == 0) {
			selectAllBox.setChecked(false);
			selectAllBox.setSelected(false);
		} else {
			selectAllBox.setChecked(false);
			selectAllBox.setSelected(true);
		}
	}

	/**
	 * Sorting and the text updates wait in the handler queue as message 4, but the select-all box
	 * is checked at once.
	 */
	final void notifyScanFinished() {
		Message message = handler.obtainMessage(4);
		handler.sendMessage(message);
		selectAllBox.setChecked(true);
	}

	final View inflateView(int layoutId) {
		// With a null parent the root's layout params are not applied, so callers supply window
		// params themselves.
		View v = LayoutInflater.from(getContext()).inflate(layoutId, null);
		return v;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			// Keeps launchSource current when the activity is reused for a new intent.
			launchSource = intent.getIntExtra("from", 0);
		}
	}

	final boolean isScanRunning() {
		// True only when scanTask exists, is not cancelled and is in the RUNNING state.
		return !(this.scanTask == null || this.scanTask.isCancelled() || scanTask.getStatus() != ModernAsyncTask.Status
				.RUNNING);
	}

	@Override
	public void onPackageRemoved(String pkg) {
	}

	@Override
	public void onResume() {
		super.onResume();
        BatterySaverUpdateManager updateManager = BatterySaverUpdateManager.getInstance(getContext());
        // Increases the refresh count kept in the shared BatterySaverUpdateManager on every
        // resume.
        updateManager.incrementRefreshCount();
		// Also runs on the return from the accessibility settings, taking down the overlay added
		// before they opened.
		removeOverlaysDelayed();

		if (resultView != null && resultView.getVisibility() == View.VISIBLE) {
			resultView.refreshAd();
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		if (WhitelistManager2.isChanged()) {
			// The flag is cleared before the items are removed, so one whitelist change is handled
			// once.
			WhitelistManager2.setChanged(false);
			removeWhitelistedItems();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (commandScheduler != null) {
			// The cleaner is switched to running when the activity stops.
			commandScheduler.setRunning(true);
		}
	}

	final void removeOverlaysDelayed() {
		// A Handler created on the main thread posts to the main looper, so the removal runs on
		// the UI thread.
		Handler h = new Handler();
		h.postDelayed(new RemoveOverlaysRunnable(this), 500L);
	}

	private void removeWhitelistedItems() {
		// Returns at once for a missing or empty list.
		if (listAdapter == null || listAdapter.items == null || listAdapter.items.size() == 0) {
			return;
		}
		int len = listAdapter.items.size();
		// The whitelist is read once, then checked for each item from the end, so removals do not
		// shift indexes still to be checked.
		final ArrayList<String> whitelist = WhitelistManager2.getInstance(getContext())
				.getWhitelist();
		for (int i = len - 1; i >= 0; --i) {
			if (WhitelistManager2.getInstance(getContext())
					.isWhitelisted(whitelist, listAdapter.items.get(i).packageName)) {
				listAdapter.items.remove(i);
			}
		}
		listAdapter.notifyDataSetChanged();
		updateSizeText();
	}

	/**
	 * Sets every item to the same state, then refreshes the counter text and the list.
	 */
	void setAllItemsChecked(boolean checked) {
		// Select/unselect all
		int len = listAdapter.getCount();
		for (int i = 0; i < len; ++i) {
			listAdapter.getItemAt(i).selected = checked;
		}
		updateSizeText();
		listAdapter.notifyDataSetChanged();
	}

	/**
	 * Builds the views and helpers the rest of the activity relies on: the process cleaner in mode
	 * 2, the scanning layout, the header, the list, the result view, the dialog watcher and the
	 * action buttons.
	 */
	private void applySkinTheme() {
        commandScheduler = new ProcessCleaner(getContext());
        commandScheduler.setCleanMode(2);

		scanningLayout = (CpuScanningAnimLayout) findViewById(2131689912);
		progressLayout = (RelativeLayout) findViewById(2131689911);
		((IconicsTextView)scanningLayout.findViewById(2131690064)).setText("{SW_ICON_LOCKSCREEN_CHARGE}");

		headerLayout = (RelativeLayout) LayoutInflater.from(this).inflate(2130903134, null);
		progressText = (TextView) headerLayout.findViewById(2131689905);
		TextView bottomTextView = (TextView) headerLayout.findViewById(2131689906);
		// The font is loaded from the assets on each call and used for both header texts.
		final Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "custom_light.ttf");
		progressText.setTypeface(typeface);
		bottomTextView.setTypeface(typeface);

		progressText.setTextColor(ThemeLoader.getInstance().getColor(2131624703));
		bottomTextView.setTextColor(ThemeLoader.getInstance().getColor(2131624703));

		listView = (ListView) findViewById(2131689824);
		// The header goes in before setAdapter; older Android releases reject addHeaderView after
		// an adapter is set.
		listView.addHeaderView(headerLayout);
		listView.setOnItemClickListener(this);

        isClickAllowed(this.listView);
		// The adapter is built from the list held by BatterySaverUpdateManager, so items saved by
		// an earlier instance appear at once.
		listAdapter = new AppListAdapter(this, getContext(), BatterySaverUpdateManager.getInstance(getContext()).getItems());
		listView.setAdapter(listAdapter);

		setupResultView();

		boostScanner = new SystemDialogWatcher(getContext());

		emptyView = findViewById(2131689913);
		startButton = findViewById(2131689809);
		// The start button, the counter text and a header control all share actionClickListener.
		startButton.setOnClickListener(actionClickListener);

		titleText = (TextView) findViewById(2131689887);
		titleText.setText(getString(2131231794));
		sizeText = (TextView) findViewById(2131689910);
		summaryText = (TextView) headerLayout.findViewById(2131689908);
		sizeText.setOnClickListener(actionClickListener);
		ViewUtil.setBackground(sizeText, ThemeLoader.getInstance().getDrawable(2130837995));
		sizeText.setText(2131231842);
		headerLayout.findViewById(2131689878).setOnClickListener(actionClickListener);
		selectAllBox = (CheckBox) headerLayout.findViewById(2131689815);

		((TextView) findViewById(2131690066)).setText(2131231393);
	}

	private void setupResultView() {
		// Configured for the battery result type; skipped if the view is not found.
		resultView = (SimpleResultView) findViewById(2131690687);
		if (resultView != null) {
			resultView.setResultType("battery");
			resultView.bindViews();
		}
	}

	final void removeSelectedItems() {
		int len = listAdapter.getCount();
		// Walks backwards so that a removal does not shift indexes still to be checked.
		for (int i = len - 1; i >= 0; --i) {
			if (listAdapter.getItemAt(i).isSelected()) {
				listAdapter.items.remove(i);
			}
		}
	}

	/**
	 * Copies the selected items into a new adapter for the battery window. Walking backwards and
	 * inserting at 0 keeps their order: with items 1 and 4 selected, 4 goes in first, then 1 goes
	 * in front, giving 1 then 4. The list is disabled so it only shows the dismiss animation.
	 */
	private void updateSelectedList() {
		if (batteryWindow != null) {
			ListView listView = batteryWindow.listView;
			int listSize = listAdapter.getCount();
			selectedAdapter = new AppListAdapter(this);
			for (int i = listSize - 1; i >= 0; --i) {
				if (listAdapter.getItemAt(i).selected) {
					selectedAdapter.insertItem(listAdapter.getItemAt(i), 0);
				}
			}
			dismissAdapter = new AnimateDismissAdapter(selectedAdapter, dismissCallback);
			dismissAdapter.setAbsListView(listView);
			listView.setAdapter(selectedAdapter);
			listView.setVisibility(View.VISIBLE);
			listView.setEnabled(false);
			listAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Hides the scanning and counter views and fills the result view. With zero processed items a
	 * plain message is shown; otherwise the count is wrapped in a font tag with the theme colour
	 * and parsed with Html.fromHtml. The list and header are hidden last.
	 */
	final void showCompleteResult() {
		String summary;
		sizeText.setVisibility(View.GONE);
		scanningLayout.setVisibility(View.GONE);
		progressLayout.setVisibility(View.GONE);
		scanningLayout.stopScanAnim();

		if (resultView != null) {
			if (selectedCount == 0) {
				summary = getString(2131231371);
			} else {
				summary = getString(2131231844, String.format("<font color=" +
						ThemeLoader.getInstance().getColor(2131623937) + ">%1$s</font>", "" + selectedCount));
			}
			resultView.setCompeleteResult(getString(2131230848), Html.fromHtml(summary));
			resultView.showAnimResult(getString(2131230848), Html.fromHtml(summary).toString());
			resultView.setVisibility(View.VISIBLE);
			StatsReporter.logEvent(getContext(), "battery_result");
		}
		if (listView != null) {
			listView.setVisibility(View.GONE);
			headerLayout.setVisibility(View.GONE);
		}
	}

	final void updateSummaryText() {
		if (listAdapter != null) {
			// The item count goes into the formatted string, and the same count text is passed to
			// colorize to colour it.
			String text = getString(2131231810, listAdapter.getCount());
			String color = ""+listAdapter.getCount();
			int colorId = ContextCompat.getColor(getContext(), 2131624638);
			summaryText.setText(TextUtil.colorize(text, colorId, color));
		}
	}

	final void updateSizeText() {
		if (listAdapter != null) {
			// Number of selected items
			long selectedSize = listAdapter.countSelected();
			if (selectedSize == 0) {
				sizeText.setText(getString(2131231842));
			} else {
				sizeText.setText(getString(2131231843, "" + selectedSize));
			}
		}
	}

	/**
	 * Counts and collects the selected items, swaps the list to a dismiss adapter over them and
	 * posts the animation.
	 */
	final void showSelectedItems() {
		if (resultView != null) {
			resultView.setVisibility(View.GONE);
		}

		sizeText.setVisibility(View.GONE);
		selectedCount = 0;
		resultAdapter = new AppListAdapter(this, getContext(), new ArrayList<ProcessItem>());
		ArrayList<Integer> selectedIds = new ArrayList<Integer>();
		for (int i = 0; i < listAdapter.getCount(); i++) {
			ProcessItem item = listAdapter.getItemAt(i);
			if (item.isSelected()) {
				resultAdapter.addItem(item);
				// These indexes are positions in listAdapter, and ApplyListRunnable passes them to
				// animateDismiss.
				selectedIds.add(i);
				++selectedCount;
			}
		}

		final CoolerAnimateDismissAdapter dismissAdapter = new CoolerAnimateDismissAdapter(resultAdapter
				, finishCallback);
		dismissAdapter.setAbsListView(listView);
		listView.setAdapter(dismissAdapter);
		// Posting defers the animation until the list has processed the adapter change; when it
		// ends, finishCallback calls showResults.
		listView.post(new ApplyListRunnable(this, dismissAdapter, selectedIds));
	}

	final void showResults() {
		// Skips the result screen if the activity is already finishing.
		if (this == null || isFinishing()) {
			return;
		}

		showCompleteResult();
	}
}
