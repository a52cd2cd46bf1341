/*
 * Lets the user switch the stored temperature unit between 0 and 1. The constructor builds a
 * one-entry menu whose text depends on the current unit. Choosing the entry flips the stored
 * setting and activity.tempUnit, then redraws the temperature view in the new unit.
 */
package com.ralrobex.boost.cacheclear.cooler;

import android.view.View;

import base.util.AppSettings;

class TempUnitDialog
    implements net.a.a.f
{
    net.a.a.d dialog;
    final CpuCoolerActivity activity;

    public TempUnitDialog(CpuCoolerActivity cpucooleractivity)
    {
        activity = cpucooleractivity;
        dialog = new net.a.a.d(cpucooleractivity, 1);
        dialog.a(this);
        // Stored unit 0 selects one label and any other value selects the other, so the entry
        // matches the unit the user can switch to.
        if(AppSettings.getTempUnitType(cpucooleractivity.getContext()) == 0)
            dialog.a(new net.a.a.a(0, cpucooleractivity.getString(2131230898), null), true);
        else
            dialog.a(new net.a.a.a(0, cpucooleractivity.getString(2131230897), null), true);
    }

    /**
     * Returns this so the call can be chained; nothing happens when dialog is null.
     */
    public TempUnitDialog show(View view)
    {
        if(dialog != null)
            dialog.b(view);
        return this;
    }

    public void dismiss()
    {
        if(dialog != null)
            dialog.c();
    }

    /**
     * The menu and both indexes are not used; any selection flips the unit, 0 to 1 or anything
     * else to 0.
     */
    public void a(net.a.a.d menu, int i, int j)
    {
        if(AppSettings.getTempUnitType(activity.getContext()) == 0)
        {
            AppSettings.setTempUnitType(activity.getContext(), 1);
            activity.tempUnit = 1;
        } else
        {
            AppSettings.setTempUnitType(activity.getContext(), 0);
            activity.tempUnit = 0;
        }
        // The current temperature is set again so the view shows it in the new unit.
        if(activity.temperatureView != null)
        {
            activity.temperatureView.setTempUnit(activity.tempUnit);
            activity.temperatureView.setTemp(activity.currentTemp);
        }
    }
    public boolean isShowing()
    {
        return dialog.d();
    }
}
