/*
 * Orders ProcessItems by getMemorySize through AbstractScoreComparator, largest first, breaking
 * ties by label; adapter2 holds the same adapter the base class stores.
 */
package com.ralrobex.boost.cacheclear.batterysaver;

import com.ralrobex.boost.cacheclear.boost.ProcessItem;

/**
 * {@link ProcessItem} 对象的比较器.按照 占用的内存数量多少进行比较
 */
class ScoreComparator extends AbstractScoreComparator {
    final AppListAdapter adapter2;
    ScoreComparator(AppListAdapter adapter) {
        super(adapter);
        adapter2 = adapter;
    }

    @Override
    public float getScore(ProcessItem info) {
        return info.getMemorySize();
    }
}
