package com.qualevex.fgelv.lib;

import android.view.View;
import android.view.ViewConfiguration;

class g
        implements View.OnClickListener {

    final FloatingGroupExpandableListView a;

    g(FloatingGroupExpandableListView floatinggroupexpandablelistview) {
        super();
        a = floatinggroupexpandablelistview;
    }

    public void onClick(View view) {
        // a.t runs after the system pressed-state duration, not inside the click callback.
        a.postDelayed(a.t, ViewConfiguration.getPressedStateDuration());
    }
}
