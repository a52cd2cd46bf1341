/*
 * A floating-group expandable list whose setAdapter wraps the given adapter in
 * WrapperExpandableListAdapter for the parent class, then installs expand and collapse listeners
 * built from the unwrapped adapter. The static helpers give any ExpandableListView the same
 * listeners.
 */
package com.ralrobex.boost.cacheclear.notification;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.qualevex.fgelv.lib.FloatingGroupExpandableListView;
import com.qualevex.fgelv.lib.WrapperExpandableListAdapter;

public class NotificationExpandListView extends FloatingGroupExpandableListView {
    public NotificationExpandListView(Context paramContext) {
        super(paramContext);
    }

    public NotificationExpandListView(Context paramContext, AttributeSet
            paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public NotificationExpandListView(Context paramContext, AttributeSet
            paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    /**
     * Replaces any group-click listener already set, such as the one AppSettingActivity installs
     * after setAdapter.
     */
    public static void setExpandable(ExpandableListView paramExpandableListView, boolean
            paramBoolean) {
        paramExpandableListView.setOnGroupClickListener(new GroupClickListener(paramBoolean));
    }

    public static void setOnGroupListener(ExpandableListView paramExpandableListView,
                                          ExpandableListAdapter paramExpandableListAdapter) {
        paramExpandableListView.setOnGroupExpandListener(new GroupExpandListener
                (paramExpandableListAdapter));
        paramExpandableListView.setOnGroupCollapseListener(new GroupCollapseListener
                (paramExpandableListAdapter));
    }

    @Override
    public void setAdapter(ExpandableListAdapter paramExpandableListAdapter) {
        super.setAdapter(new WrapperExpandableListAdapter(paramExpandableListAdapter));
        // Runs after wrapping. Both listeners get the original adapter, and setting them again
        // later replaces them.
        setOnGroupListener(this, paramExpandableListAdapter);
    }

    public void setExpandable(boolean paramBoolean) {
        setExpandable(this, paramBoolean);
    }
}
