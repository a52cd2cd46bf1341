/*
 * Message handler for a BoostFragment that applies each step of the scan and clean flow to the
 * fragment's views and adapter, keyed by msg.what from 0 to 7. Code 0 either starts a cache scan
 * or shows the existing list, codes 1 to 4 change the adapter, 5 updates progress, 6 shows the
 * result screen and 7 loads an interstitial ad. Any Throwable from a step is printed and dropped.
 */
package com.ralrobex.boost.cacheclear.boost;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import base.util.ViewUtil;
import base.util.stats.StatsReporter;

import com.ralrobex.boost.cacheclear.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.manager.loader.ThemeLoader;

import java.util.Random;

class BoostFragmentHandler extends Handler {

	final BoostFragment fragment;

	BoostFragmentHandler(BoostFragment boostFragment) {
		this.fragment = boostFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 0:
				// Does nothing while a scan is in progress; otherwise a ready cleaner with items
				// shows the list at full progress, and one with no items goes straight to the
				// result via code 6.
				if (!fragment.isScanning()) {
					if (!fragment.isCleanerReady()) {
						fragment.scanTask = new CacheScanTask(fragment);
						fragment.scanTask.execute();
					}
					else {
						if (fragment.adapter.getCount() > 0) {
							fragment.listView.setVisibility(View.VISIBLE);
							fragment.sendRefreshMessage();
							fragment.updateCleanButton();
							fragment.updateTotalSize(false);
	                                            
	                        // Code 5 with arg1 = arg2 = 100 sets the progress bar to 100.
	                        Message updateprog = fragment.handler.obtainMessage(5);
	                        updateprog.arg1 = 100;
	                        updateprog.arg2 = 100;
	                        updateprog.sendToTarget();
	                        fragment.countText.setVisibility(View.INVISIBLE);
	                        fragment.countText.setGravity(Gravity.CENTER);
						} else {
							fragment.listView.setVisibility(View.INVISIBLE);
							fragment.handler.sendEmptyMessage(6);
						}
					}
				}
				break;

			case 1:
				ProcessItem item = (ProcessItem) msg.obj;
				fragment.adapter.addItem(item);
				fragment.updateTotalSize(false);
				break;

			case 2:
				fragment.adapter.removeItem(msg.arg1);
				break;

			case 3:
				fragment.adapter.clear();
				break;

			case 4:
				fragment.adapter.sortByMemory();
				fragment.updateCountText();
				fragment.updateTotalSize(false);
				fragment.updateCleanButton();
                ViewUtil.setBackground(fragment.actionText, ThemeLoader.getInstance().getDrawable(R.drawable.sp_theme_button_background));
                fragment.actionText.setTextColor(fragment.getResources().getColor(R.color.theme_text_button));
				break;
				
			case 5:
			    if(msg.obj != null) {
			        fragment.countText.setText(msg.obj.toString());
			    }
				// Progress beyond the maximum is ignored, e.g. arg1 120 with arg2 100 leaves the
				// bar unchanged.
				if (msg.arg1 <= msg.arg2) {
					fragment.progressBar.setProgress(msg.arg1);
				}
				break;

			case 6:
			    fragment.listView.setVisibility(View.GONE);
				fragment.headerView.setVisibility(View.GONE);	
				fragment.actionText.setVisibility(View.GONE);
		        fragment.resultView.showResult(fragment.selectedSize);
				fragment.backIcon.setVisibility(View.INVISIBLE);
                // Marks the fragment as loaded once the result is on screen.
                fragment.loaded = true;
				StatsReporter.reportEvent(fragment.getContext(), "boost_result");
                break;
			case 7:
				Random random = new Random();
				// nextInt(2) yields 0 or 1, so adUnitIds needs at least two entries.
				int numAdUnit = 2;
	            int adIndex = random.nextInt(numAdUnit);
	            
	            fragment.interstitialAd = new InterstitialAd(fragment.getContext());
	    		fragment.interstitialAd.setAdUnitId(fragment.adUnitIds[adIndex]);
	    		AdRequest adRequest = new AdRequest.Builder()
	    		.addTestDevice("F9E18FDA7B8CBE001EE0797364ADC9CC")
				.addTestDevice("C892F17CAC767DF8A4C9939B4DEA8D17")
	    		.build();
	    		fragment.interstitialAd.loadAd(adRequest);
	    		break;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
