/*
 * Scores each process by its memory size as a float for ScoreNameComparator, which decides the
 * actual ordering.
 */
package com.ralrobex.boost.cacheclear.boost;

class ProcessMemoryComparator extends ScoreNameComparator {

    final BoostListAdapter adapter;

    ProcessMemoryComparator(BoostListAdapter boostListAdapter) {
        super(boostListAdapter);
        this.adapter = boostListAdapter;
    }

    @Override
    public float score(ProcessItem pkg) {
        return (float) pkg.getMemorySize();
    }

}
