/*
 * Hosts the boost screen: a ViewPager filled by BoostPagerAdapter under a title bar with the ad
 * hidden and the action and menu shown. The int extra "from", read in onCreate and again in
 * onNewIntent, chooses the exit path. With 1, back and isClickAllowed open MainActivity and
 * finish. With 2, every finish also opens MainActivity with tab_index 1, and any other value keeps
 * the default behaviour. After creation it cancels notification 12, and a BoostReserved event
 * hides the menu.
 */
package com.ralrobex.boost.cacheclear.boost;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import base.util.stats.StatsReporter;
import base.util.ui.titlebar.BaseTitleFragmentActivity;

import com.ralrobex.boost.cacheclear.MainActivity;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.notification.NotificationHelper;

import util.SdkVersion;

/**
 * Boost main page.
 */
public class BoostActivity extends BaseTitleFragmentActivity implements
		View.OnClickListener {
	public static final String TAG = BoostActivity.class.getSimpleName();
	public BoostPagerAdapter adapter;
	private int fromSource = 0;

	@Override
	public boolean isClickAllowed(View v) {
		if (this.fromSource == 1) {
			startActivity(new Intent(BoostActivity.this, MainActivity.class));
			finish();
			// Returns true after MainActivity has been started and this activity finished.
			return true;
		} else {
			return super.isClickAllowed(v);
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish. With source 1 this branch is not taken, so MainActivity is
		// launched only once on that path.
		if (fromSource == 2) {
			Intent intent = new Intent(new Intent(BoostActivity.this,
					MainActivity.class));
			intent.putExtra("tab_index", 1);
			startActivity(intent);
		}
	}

	@Override
	public void onBackPressed() {
		if (this.fromSource == 1) {
			startActivity(new Intent(BoostActivity.this, MainActivity.class));
			finish();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		// A click on this id starts another BoostActivity without a "from" extra, so that instance
		// keeps the default behaviour.
		if (v.getId() == 2131689885) {
			Intent intent = new Intent(this, BoostActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_boost_main_ct);
		this.setActionVisibility(View.VISIBLE);
		SdkVersion.init(this);
		this.setTitle(getString(R.string.locker_toolbar_title));

		this.viewPager = (ViewPager) findViewById(R.id.result_pager);
		// Only one page on each side of the current one is kept alive offscreen.
		this.viewPager.setOffscreenPageLimit(1);
		this.adapter = new BoostPagerAdapter(this, getSupportFragmentManager(), this.viewPager);

		this.viewPager.setAdapter(adapter);
		if (this.titlebarView != null) {
			this.titlebarView.setAdVisible(false);
			this.titlebarView.setActionVisible(true);
			this.titlebarView.setMenuVisible(true);
		}

		Intent intent = getIntent();
		if (intent != null) {
			// A missing extra yields 0.
			this.fromSource = intent.getIntExtra("from", 0);
		}
		StatsReporter.report(getContext(), "boost");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void onEventMainThread(BoostReserved event) {
		if (this.titlebarView != null) {
			this.titlebarView.setMenuVisible(false);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			// A new intent can change the exit path of an activity that is already on screen.
			this.fromSource = intent.getIntExtra("from", 0);
		}

	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		NotificationHelper.cancelNotification(getContext(), 12);

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
