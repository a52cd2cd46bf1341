/*
 * Orders ProcessItems by a score that subclasses supply, highest first, and breaks ties by label
 * with the default-locale Collator. Example: scores 5 and 3 return -1, so the item scoring 5 sorts
 * first. Equal scores where either label is null compare as 0. Arguments that are not ProcessItems
 * throw ClassCastException.
 */
package com.ralrobex.boost.cacheclear.boost;

import java.text.Collator;
import java.util.Comparator;

abstract class ScoreNameComparator implements Comparator {       
    final BoostListAdapter owner;
    ScoreNameComparator(BoostListAdapter owner) {
        this.owner = owner;
    }
    
    public abstract float score(ProcessItem p);

    public final int compareItems(ProcessItem p1, ProcessItem p2) {
        float s1 = score(p1);
        float s2 = score(p2);
        if (s1 < s2) {
            return 1;
        }
        if (s1 > s2) {
            return -1;
        }

        String n1 = p1.getLabel();
        String n2 = p2.getLabel();
        if (n1 != null && n2 != null) {
            return Collator.getInstance().compare(n1, n2);
        }
        return 0;
    }

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareItems((ProcessItem)lhs, (ProcessItem)rhs);
	}
}
