/*
 * Tracks one scanned process and its share of total CPU time between two samples. The constructor
 * takes the first sample of process and total CPU time, and each updatePercent call takes a new
 * sample, turns the two deltas into a percent from 0 to 100, and keeps the new sample for the next
 * call. SortItemsTask calls updatePercent once per item and TemperatureComparator then sorts on
 * getPercent. The name, package and label getters read fields of the wrapped ProcessItem.
 */
package com.ralrobex.boost.cacheclear.cooler;

import com.ralrobex.boost.cacheclear.boost.ProcessItem;

import util.os.hardware.CpuInfo;

class CoolerProcessItem
{
    final CpuCoolerActivity activity;
    /**
     * Previous per-process and total CPU time; -1 in lastCpuTime marks a sample that could not be
     * read.
     */
    long lastCpuTime;
    long lastTotalTime;
    /**
     * Last computed usage, 0 until updatePercent succeeds.
     */
    float percent;
    ProcessItem processInfo;

    CoolerProcessItem(CpuCoolerActivity cpucooleractivity, ProcessItem processitem)
    {
        activity = cpucooleractivity;
        processInfo = processitem;
        // Baseline sample, so the first updatePercent measures usage since this item was created.
        lastCpuTime = CpuInfo.getProcessCpuTime(processitem.pid);
        lastTotalTime = CpuInfo.getTotalCpuTime();
    }

    float getPercent()
    {
        return percent;
    }

    /**
     * Returns the updated percent, or the previous value if sampling throws.
     */
    float updatePercent()
    {
        try
        {
            long cpuTime;
            long totalTime;
            // Once lastCpuTime is -1, no new sample is read: cpuTime is set to -1 and stored back,
            // so the percent stays 0 from then on.
            if(lastCpuTime != -1L)
            {
                cpuTime = CpuInfo.getProcessCpuTime(processInfo.pid);
                totalTime = CpuInfo.getTotalCpuTime();
            } else
            {
                cpuTime = -1L;
                totalTime = 0L;
            }
            // The percent is only computed when both samples are valid and total time grew, which
            // avoids dividing by zero. Example: a process delta of 50 and a total delta of 400
            // give 100*50*100/400/100 = 12.5.
            if(cpuTime >= 0L && lastCpuTime >= 0L && cpuTime - lastCpuTime >= 0L && totalTime - lastTotalTime > 0L)
                percent = 100L * (cpuTime - lastCpuTime) * 100.0F / (totalTime - lastTotalTime) * 1.0F / 100.0F;
            else
                percent = 0.0F;
            // The current sample becomes the baseline for the next call.
            lastCpuTime = cpuTime;
            lastTotalTime = totalTime;
            // Caps the result at 100.
            if(percent > 100F)
                percent = 100F;
        }
        catch(Exception exception)
        {
            // a failed sample keeps the previous value
        }
        return percent;
    }

    String getName()
    {
        return processInfo.packageName;
    }

    String getPackageName()
    {
        return processInfo.packageUri;
    }

    String getLabel()
    {
        return processInfo.label;
    }
}
