/*
 * Hosts the app manager's two-page screen: an installed-apps list and an APK list, swiped through
 * a ViewPager with a tab strip. Switching page rewires the right title-bar button through
 * updateNavigation. The title-bar action opens a search bar through initTitlebar. Text typed there
 * is passed by SearchTextWatcher to the visible page's filter. applySkinTheme, the cancel button
 * or Back close the search bar again. Both search paths first reset the visible page's state:
 * unchecking all apps, or zeroing every APK group's progress.
 */
package com.ralrobex.boost.cacheclear.appmanager;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import base.android.view.HomeSlidingTabLayout;
import base.android.view.SwiftCleaner;
import base.util.stats.StatsReporter;

import com.ralrobex.boost.cacheclear.CommonClearEditText;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.appmanager.view.apk.ApkGroup;
import com.ralrobex.boost.cacheclear.appmanager.view.apk.ApkManagerFragment;
import com.ralrobex.boost.cacheclear.appmanager.view.uninstall.AppsFragment;
import com.ralrobex.boost.cacheclear.permission.RequestPerimissionFragmentActivity;
import com.iconics.view.IconicsImageView;
import com.iconics.view.IconicsTextView;
import com.manager.loader.ThemeLoader;

public class AppActivity extends RequestPerimissionFragmentActivity implements
		ViewPager.OnPageChangeListener, OnClickListener {
	private LinearLayout titleLayout;
	private View leftButtonView;
	private View navButton;
	private IconicsImageView navIcon;
	private CommonClearEditText searchEditText;
	public LinearLayout searchLayout;
	private InputMethodManager imm;
	/**
	 * Registered on the search field in initViews; it reads appsFragment and apkFragment from this
	 * activity, so it stays inert until initTitlebar has set them.
	 */
	private TextWatcher searchWatcher = new SearchTextWatcher(this);// 监听搜索
	private HomeSlidingTabLayout tabLayout3;
	public AppPagerAdapter pagerAdapter;
	/**
	 * Set in initTitlebar from the pager adapter. applySkinTheme and SearchTextWatcher return
	 * early while either one is null.
	 */
	AppsFragment appsFragment;
	ApkManagerFragment apkFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the value is already in place if the base activity reads it
		// during its own onCreate.
		this.permissionType = 1;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app);
		setTitle(R.string.title_mgr_apps);
		initViews();
		viewPager = (ViewPager) findViewById(R.id.pager);
		// With only two pages, a limit of 2 keeps both fragments alive off screen, so either page
		// can be fetched from the adapter while the other is showing.
		viewPager.setOffscreenPageLimit(2);
		tabLayout3 = (HomeSlidingTabLayout) findViewById(R.id.tabs);
		titleLayout = (LinearLayout) findViewById(R.id.title_layout);
		pagerAdapter = new AppPagerAdapter(this, getSupportFragmentManager(), viewPager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(this);
		// Page 0 is the installed-apps list, matching the updateNavigation(0) call made earlier in
		// initViews.
		viewPager.setCurrentItem(0);
		setupTabs();

		StatsReporter.logEvent(getContext(), "app_manager");
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		setActionVisibility(View.VISIBLE);
	}

	@Override
	public void onTitlebarActionClick(View view) {
		super.onTitlebarActionClick(view);
		initTitlebar();
	}

	private void initViews() {
		searchLayout = (LinearLayout) findViewById(R.id.search_layout);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		searchEditText = (CommonClearEditText) findViewById(R.id.ccet_txt2);
		searchEditText.addTextChangedListener(searchWatcher);
		IconicsTextView cancelSearchText = (IconicsTextView) findViewById(R.id.cancle_search);
		cancelSearchText.setOnClickListener(this);
		leftButtonView = findViewById(R.id.titlebar_left_button_layout);
		leftButtonView.setVisibility(View.VISIBLE);
		IconicsImageView leftIcon = (IconicsImageView) findViewById(R.id.titlebar_left_button_icon);
		leftIcon.setIcon(SwiftCleaner.Icon.SW_ICON_SEARCH);
		navButton = findViewById(R.id.titlebar_right_button_layout);
		navIcon = (IconicsImageView) findViewById(R.id.titlebar_right_button_icon);
		navIcon.setIcon(SwiftCleaner.Icon.SW_ICON_QUICK_SETTINGS);
		navIcon.setColor(getResources().getColor(R.color.titlebar_icon));
		// Starts with the page-0 setup, since the pager opens on page 0 and onPageSelected is not
		// fired for that first page.
		updateNavigation(0);
	}

	/**
	 * Shows or hides the title-bar action, the search entry; the pages hide it (View.GONE) while
	 * they scan and show it (View.VISIBLE) when done.
	 */
	public void setCount(int visibility) {
		setActionVisibility(visibility);
	}

	/**
	 * Case 0 (apps page) shows the settings icon and opens the settings screen. Case 1 (APK page)
	 * shows a menu icon whose clicks go to ApkManagerFragment. Any other position leaves the title
	 * bar unchanged. A new listener replaces the old one on every call.
	 */
	private void updateNavigation(int pos) {
		switch (pos) {
		case 0:
			leftButtonView.setVisibility(View.VISIBLE);
			navIcon.setIcon(SwiftCleaner.Icon.SW_ICON_QUICK_SETTINGS);
			navIcon.setVisibility(View.VISIBLE);
			navButton.setOnClickListener(new SettingClickListener(this));
			break;
		case 1:
			leftButtonView.setVisibility(View.VISIBLE);
			navIcon.setIcon(SwiftCleaner.Icon.SW_ICON_MENU);
			navIcon.setVisibility(View.VISIBLE);
			navButton.setOnClickListener(new ApkManagerClickListener(this));
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Exceptions from rewiring the title bar are printed and swallowed, so a page change can
		// never crash the activity.
		try {
			updateNavigation(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	protected void setupTabs() {
		// set title strip colors
		if (tabLayout3 != null) {
			tabLayout3.setSelectedIndicatorColors(ThemeLoader.getInstance().getColor(
					R.color.titlebar_icon));
			tabLayout3.setCustomTabView(R.layout.tab_title, android.R.id.text1);
			tabLayout3.setTitleViewColorStateList(R.color.title_text_color);
			tabLayout3.setDistributeEvenly(true);
			tabLayout3.setViewPager(viewPager);
		}
	}

	/**
	 * Opens search. It fetches both fragments, then resets the visible page. Clearing the text
	 * also fires SearchTextWatcher, which re-runs that page's filter with an empty query. Finally
	 * it swaps the title layout for the search layout and focuses the field. It returns before any
	 * UI change if the apps fragment or the needed adapter is missing.
	 */
	public void initTitlebar() {
		appsFragment = (AppsFragment) pagerAdapter.getFragment(AppPagerAdapter.POS_APP);
		apkFragment = (ApkManagerFragment) pagerAdapter.getFragment(AppPagerAdapter.POS_KILLAPP);
		if (appsFragment == null) {
			return;
		}
		// uncheck all apps and reset progress
		if (appsFragment.userVisible) {
			if (appsFragment.adapter == null) {
				return;
			}
			appsFragment.adapter.setAllChecked(false);
			appsFragment.adapter.notifyDataSetChanged();
			appsFragment.updateButtons();
		} else {
			if (apkFragment.adapter == null) {
				return;
			}
			// Every APK group's progress returns to 0 before the list is redrawn, so no stale
			// progress shows while searching.
			int count = apkFragment.adapter.getGroupCount();
			for (int i = 0; i < count; i++) {
				ApkGroup group = (ApkGroup) apkFragment.adapter.getGroupAt(i);
				group.setProgress(0f);
			}
			apkFragment.adapter.notifyDataSetChanged();
			apkFragment.updateButtons();
		}
		// clear the search text
		searchEditText.setText("");

		searchLayout.setVisibility(View.VISIBLE);
		titleLayout.setVisibility(View.GONE);
		searchEditText.setFocusable(true);
		searchEditText.setFocusableInTouchMode(true);
		searchEditText.requestFocus();
		// Toggling the soft keyboard opens it when it is hidden, so the user can type straight
		// into the field that was just focused.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Closes search: it does the same page reset as initTitlebar, empties the query, hides the
	 * keyboard and brings back the title layout. It does nothing while either fragment reference
	 * is still null, that is, before initTitlebar has run.
	 */
	public void applySkinTheme() {
		if (appsFragment == null || apkFragment == null) {
			return;
		}
		// uncheck all apps and reset progress
		if (appsFragment.userVisible) {
			if (appsFragment.adapter == null) {
				return;
			}
			appsFragment.adapter.setAllChecked(false);
			appsFragment.adapter.notifyDataSetChanged();
			appsFragment.updateButtons();
		} else {
			if (apkFragment.adapter == null) {
				return;
			}
			int count = apkFragment.adapter.getGroupCount();
			for (int i = 0; i < count; i++) {
				ApkGroup group = (ApkGroup) apkFragment.adapter.getGroupAt(i);
				group.setProgress(0f);
			}
			apkFragment.adapter.notifyDataSetChanged();
			apkFragment.updateButtons();
		}
		// clear the search text
		searchEditText.setText("");

		imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
		searchLayout.setVisibility(View.GONE);
		titleLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Closes the search bar and clears the query, like applySkinTheme, but keeps the pages' checks
	 * and progress. Any failure is printed instead of thrown.
	 */
	public void cancelSearch() {
		try {
			searchEditText.setText("");
			imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
			searchLayout.setVisibility(View.GONE);
			titleLayout.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open search bar; only when search is hidden does it leave the
		// activity.
		if (searchLayout.getVisibility() == View.VISIBLE) {
			applySkinTheme();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.cancle_search:
			applySkinTheme();
			break;
		default:
			break;
		}
	}
}
