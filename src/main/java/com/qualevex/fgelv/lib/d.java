package com.qualevex.fgelv.lib;

class d
        implements Runnable {

    final FloatingGroupExpandableListView a;

    d(FloatingGroupExpandableListView floatinggroupexpandablelistview) {
        super();
        a = floatinggroupexpandablelistview;
    }

    public void run() {

        a.setPressed(false);

        if (a.k != null)
            a.k.setPressed(false);

        // Redraws the list so the cleared pressed state shows at once.
        a.invalidate();
    }

}
