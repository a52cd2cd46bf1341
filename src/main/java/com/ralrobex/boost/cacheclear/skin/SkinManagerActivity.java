/*
 * Lists the available skins, built from resource arrays, and switches the app theme when a row is
 * tapped. onCreate sets the layout and calls initTitlebar, which builds the progress dialog and
 * the adapter. applySkin either restores the built-in skin and closes the screen at once, or has
 * ThemeLoader load a skin file with SkinDownloadCallback. That callback uses this activity's
 * progressDialog and adapter.
 */
package com.ralrobex.boost.cacheclear.skin;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import base.util.AppUtils;
import base.util.ui.NpaLinearLayoutManager;
import base.util.ui.titlebar.BaseTitleFragmentActivity;

import com.d.a.a.ads.InterstitialAdManager;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrobex.boost.cacheclear.R;
import com.manager.loader.ThemeLoader;
import com.manager.event.ScanEvent;
import com.manager.skin.ThemeStorage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class SkinManagerActivity extends BaseTitleFragmentActivity {

	private RecyclerView recyclerView;
	SkinListAdapter adapter;
	MaterialDialog progressDialog;
	
	/**
	 * The dialog is only built here; SkinDownloadCallback shows it when a load starts.
	 */
	private void showProgressDialog(String msg) {
		MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
		builder.content(getString(R.string.please_wait));
		builder.cancelable(false);
		builder.progress(true, 0);
		builder.progressIndeterminateStyle(false);
		builder.cancelable(false);
		progressDialog = builder.build();
	}
	
	private void initTitlebar() {
		showProgressDialog("");
		recyclerView = (RecyclerView) findViewById(R.id.content_recycler);
		recyclerView.setLayoutManager(new NpaLinearLayoutManager(getActivityContext()));
		// The adapter takes the list from applySkinTheme and the installed skin names from
		// ThemeStorage.
		adapter = new SkinListAdapter(this, applySkinTheme(), ThemeStorage.getInstalledSkins(getActivityContext()));
		recyclerView.setAdapter(adapter);
		findViewById(R.id.ic_select_all).setVisibility(View.GONE);
		findViewById(R.id.ic_select_none).setVisibility(View.GONE);
	}
	
	/**
	 * Makes one item per entry in skin_colors, so skin_titles and skin_names must be at least as
	 * long. An item is marked selected when its name matches the current skin, skin_blue_hj for the
	 * built-in one.
	 */
	final ArrayList<SkinItem> applySkinTheme() {
		
		ArrayList<SkinItem> skins = new ArrayList<SkinItem>();
		String currentSkin = ThemeStorage.isThemeApplied(this) ? ThemeStorage.getSkinName(this) : "skin_blue_hj";
		int[] colors = getResources().getIntArray(R.array.skin_colors);
		String[] titles = getResources().getStringArray(R.array.skin_titles);
		String[] names = getResources().getStringArray(R.array.skin_names);
		for (int i = 0, len = colors.length; i < len; ++i) {
			SkinItem item = new SkinItem(this);
			item.title = titles[i];
			item.name = names[i];
			item.color = colors[i];
			item.updateSelected(currentSkin);
			skins.add(item);
		}
		return skins;
	}
	
	public void applySkin(SkinItem item) 
	{
		// The built-in skin is restored directly, with no load and no progress dialog, and the
		// screen closes right after posting ScanEvent.
		if (item.name.equals("skin_blue_hj"))
		{
			ThemeLoader.getInstance().restoreDefaultSkin();
			InterstitialAdManager iam = InterstitialAdManager.getInstance(getApplicationContext());
			if (!iam.isAdLoaded())
				iam.loadAd();

			EventBus.getDefault().post(new ScanEvent());

			finish();
		}
		else
		{
			// The file name joins the skin name and the current version code: name skin_x with
			// version code 12 gives skin_x_12.
			String skinFile = item.name + '_' + AppUtils.getCurrentVersionCode(getActivityContext());
			ThemeLoader.getInstance().load(skinFile, new SkinDownloadCallback(this));
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skin_manager_activity);
		setTitle(R.string.themes);
		initTitlebar();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog is dismissed only if it is still showing when the activity is destroyed, so
		// no dialog window outlives its activity.
		if (progressDialog != null  &&  progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
