package com.qualevex.fgelv.lib;

class c
        implements Runnable {

    final FloatingGroupExpandableListView a;

    c(FloatingGroupExpandableListView floatinggroupexpandablelistview) {
        super();
        a = floatinggroupexpandablelistview;
    }

    /**
     * Marks the list and a.k pressed, in that order, after a.c() runs.
     */
    public void run() {

        a.c();

        a.setPressed(true);

        if (a.k != null)
            a.k.setPressed(true);
    }
}
