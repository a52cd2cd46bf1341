package com.qualevex.fgelv.lib;

class b
        implements Runnable {

    final FloatingGroupExpandableListView a;

    b(FloatingGroupExpandableListView floatinggroupexpandablelistview) {
        super();
        a = floatinggroupexpandablelistview;
    }


    public void run() {

        // toggles the group unless a click listener has handled the click
        boolean flag = true;
        // An onGroupClick result of true consumes the click and skips both the toggle and the
        // selection.
        if (a.o != null)
            flag = !a.o.onGroupClick(a, a.k, a.l, a.g_3.getGroupId(a.l));
        if (flag) {
            if (a.g_3.a(a.l))
                a.collapseGroup(a.l);
            else
                a.expandGroup(a.l);
            a.setSelectedGroup(a.l);
        }
    }
}
