/*
 * Follows the load of a non-default skin and drives SkinManagerActivity's progress dialog. Start
 * shows the dialog. Success makes sure an ad is loaded, dismisses the dialog, posts a ScanEvent
 * and closes the screen. Failure dismisses the dialog and rebuilds the list.
 */
package com.ralrobex.boost.cacheclear.skin;

import com.d.a.a.ads.InterstitialAdManager;
import com.manager.callback.SkinLoaderListener;
import com.manager.event.ScanEvent;

import de.greenrobot.event.EventBus;

class SkinDownloadCallback implements SkinLoaderListener
{
	final SkinManagerActivity activity;
	SkinDownloadCallback(SkinManagerActivity a)
	{
		activity = a;
	}
	@Override
	public void onStart()
	{
		try
		{
			activity.progressDialog.show();
		}
		catch (Exception e)
		{
		}
	}
	@Override
	public void onSuccess()
	{
		try
		{
			InterstitialAdManager iam = InterstitialAdManager.getInstance(activity.getApplicationContext());
			if (!iam.isAdLoaded())
				iam.loadAd();
			activity.progressDialog.dismiss();
			EventBus.getDefault().post(new ScanEvent());

			activity.finish();
		}
		catch (Exception e)
		{
		}
	}
	@Override
	public void onFailed()
	{
		try
		{
			activity.progressDialog.dismiss();
		}
		catch (Exception e)
		{
		}

		// The list is rebuilt from the skin in use, which undoes the selection that
		// SkinItemClickListener marked before the load began.
		if (activity.adapter != null)
		{
			activity.adapter.setSkins(activity.applySkinTheme());
			activity.adapter.notifyDataSetChanged();
		}
	}
}
