/*
 * Data for one result row: the title, a styled summary and a detail string that CoolerListAdapter
 * shows as they are.
 */
package com.ralrobex.boost.cacheclear.cooler;

import android.text.Spanned;

class CoolerResultItem
{
    final CpuCoolerActivity activity;
    public String detail;
    public Spanned summary;
    public String title;

    public CoolerResultItem(CpuCoolerActivity cpucooleractivity, String s, Spanned spanned, String s1)
    {
        activity = cpucooleractivity;
        title = s;
        summary = spanned;
        detail = s1;
    }
}
