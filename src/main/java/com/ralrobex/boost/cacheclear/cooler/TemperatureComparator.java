/*
 * Ranks process items by their last computed CPU percent, so the busiest process comes first once
 * BaseItemComparator applies its descending order.
 */
package com.ralrobex.boost.cacheclear.cooler;

class TemperatureComparator extends BaseItemComparator
{
    final ProcessListAdapter processAdapter;

    TemperatureComparator(ProcessListAdapter processlistadapter)
    {
        super(processlistadapter);
        processAdapter = processlistadapter;
    }

    /**
     * Reads the stored percent and does not sample again.
     */
    public float getValue(CoolerProcessItem coolerprocessitem)
    {
        return coolerprocessitem.getPercent();
    }

}
