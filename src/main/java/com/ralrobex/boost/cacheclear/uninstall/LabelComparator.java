/*
 * Orders ApkInfo entries by label with the default-locale Collator, so labels sort in locale-aware
 * rather than raw character order; ApkListAdapter.sortItems uses it.
 */
package com.ralrobex.boost.cacheclear.uninstall;

import java.text.Collator;
import java.util.Comparator;

class LabelComparator implements Comparator
{

    final ApkListAdapter adapter;

    LabelComparator(ApkListAdapter apklistadapter)
    {
    	super();
        adapter = apklistadapter;
    }

    public int compare(Object obj, Object obj1)
    {
        return compareLabels((ApkInfo)obj, (ApkInfo)obj1);
    }

    public int compareLabels(ApkInfo apkinfo, ApkInfo apkinfo1)
    {
        return Collator.getInstance().compare(apkinfo.label, apkinfo1.label);
    }
}
