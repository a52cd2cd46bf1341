/*
 * Shows an About screen with a title bar. onCreate fills the core and version labels, makes this
 * activity the click listener for five rows and logs an "about" event. onClick dispatches on the
 * clicked view's id. The rows open a store page for a package named by remote config, share text,
 * start an email to one support address with either of two string pairs, or open a web page
 * through applySkinTheme.
 */
package com.ralrobex.boost.cacheclear;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import base.util.stats.StatsReporter;
import base.util.ui.titlebar.BaseTitlebarActivity;

import util.PackageUtil;

public class AboutMeActivity extends BaseTitlebarActivity implements View.OnClickListener {
	
	public static final String TAG2 = AboutMeActivity.class.getSimpleName();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);//called when originally activity created
		setContentView(R.layout.activity_about_me);
		setTitle(R.string.about_me);
		
		// Each id must exist in activity_about_me; otherwise findViewById returns null and
		// setOnClickListener throws.
		findViewById(R.id.tv_star).setOnClickListener(this);
		findViewById(R.id.tv_share).setOnClickListener(this);
		findViewById(R.id.tv_feedback).setOnClickListener(this);
		findViewById(R.id.tv_suggestion).setOnClickListener(this);
		findViewById(R.id.tv_privacy_policy).setOnClickListener(AboutMeActivity.this);
		
		TextView coreTv = (TextView) findViewById(R.id.tv_core);
		TextView verSionTv = (TextView) findViewById(R.id.tv_version);
		coreTv.setText(2131230851);
		// The version label is the package's version name prefixed with "V": a versionName of 2.1
		// shows as V2.1.
		verSionTv.setText("V"+PackageUtil.getVersionName(getAppContext()));
		StatsReporter.logEvent(getActivity(), "about");
	}
	
	private void applySkinTheme() {
		Uri uri = Uri.parse("https://apps.example/privacy.html");
		// Any app that handles ACTION_VIEW for the address can open it; with none installed,
		// startActivity throws ActivityNotFoundException.
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(it);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_star:
				
				// The target package is read from remote config on each click, so it follows
				// whatever the config names at that moment.
				String pkgName = RemoteConfigManager.getInstance(getApplicationContext())
																	 .getConfig().getTargetPackage();
				PackageUtil.openStorePage(this, pkgName);
				break;
			case R.id.tv_share:
				PackageUtil.shareText(this, getString(R.string.share_title), getString(R.string.share_form_about));
				break;
			case R.id.tv_feedback:
				PackageUtil.sendEmail(this, new String[]{"support@mail.example"}, getString(2131231919), getString(R.string.feedback_email_title));
				break;
			case R.id.tv_suggestion:
				PackageUtil.sendEmail(this, new String[]{"support@mail.example"}, getString(R.string.email_subject), getString(R.string.feedback_email_title));
				break;
			case R.id.tv_privacy_policy:
				applySkinTheme();
				break;
			default:
				break;
		}
	}
	
}
