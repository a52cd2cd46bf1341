/*
 * Shows a labelled status in owner.modelLabel. Before the work the label gets one string resource,
 * in the background the result of eu.chainfire.libsuperuser.d.a() is stored in owner.isEnabled,
 * and afterwards the label gets one of two strings chosen by that flag. An error in any step is
 * printed and leaves the label as it was.
 */
package com.ralrobex.boost.cacheclear.info;

import base.util.AsyncTaskEx;

class RootStatusTextTask extends AsyncTaskEx<Void, Void, Void>
{
	final DeviceInfoOverviewFragment owner;

	RootStatusTextTask(DeviceInfoOverviewFragment deviceinfooverviewfragment)
	{
		super();
		owner = deviceinfooverviewfragment;
	}

	protected Void doInBackground(Void avoid[])
	{
		try
		{
			owner.isEnabled = eu.chainfire.libsuperuser.d.a();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return null;
	}

	protected void onPreExecute()
	{
		try
		{
			owner.modelLabel.setText((new StringBuilder()).append(owner.getString(2131231389)).append(": ").append(owner.getString(2131231125)).toString());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	protected void onPostExecute(Void void1)
	{
		try
		{
			// Reads the flag written on the background thread; if that call threw, isEnabled keeps
			// its earlier value.
			owner.modelLabel.setText((new StringBuilder()).append(owner.getString(2131231389)).append(": ").append(owner.isEnabled ? owner.getString(2131231087) : owner.getString(2131231203)).toString());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
