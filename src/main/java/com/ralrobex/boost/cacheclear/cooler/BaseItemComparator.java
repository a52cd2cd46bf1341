/*
 * Orders cooler process items by a number that each subclass supplies through getValue, with the
 * highest value first. Items with equal values fall back to a locale-aware comparison of their
 * labels. compare is the untyped entry point that sorting calls, and it casts both arguments
 * before delegating to compareItems.
 */
package com.ralrobex.boost.cacheclear.cooler;

import java.text.Collator;
import java.util.Comparator;

abstract class BaseItemComparator
    implements Comparator
{
    /**
     * Held for subclasses; the comparison logic here never reads it.
     */
    final ProcessListAdapter adapter;

    BaseItemComparator(ProcessListAdapter processlistadapter)
    {
        adapter = processlistadapter;
    }

    public abstract float getValue(CoolerProcessItem coolerprocessitem);

    /**
     * Returns -1 when the first item's value is larger, so a plain ascending sort puts higher
     * values first. For example, 12.5 against 3.0 returns -1.
     */
    public final int compareItems(CoolerProcessItem coolerprocessitem, CoolerProcessItem coolerprocessitem1)
    {
        int i;
        float f1;
        float f2;
        f1 = getValue(coolerprocessitem);
        f2 = getValue(coolerprocessitem1);

        if(f1 < f2) {
            i = 1;
        } else if(f1 > f2) {
            i = -1;
        } else {
            String appLabel1 = coolerprocessitem.getLabel();
            String appLabel2 = coolerprocessitem1.getLabel();
            // If either label is null the items count as equal, which keeps the original relative
            // order.
            if(appLabel1 != null && appLabel2 != null)
                i = Collator.getInstance().compare(appLabel1, appLabel2);
            else
                i = 0;
        }
    return i;
    }

    public int compare(Object obj, Object obj1)
    {
        return compareItems((CoolerProcessItem)obj, (CoolerProcessItem)obj1);
    }
}
