package com.ralrobex.boost.cacheclear.toolbox.modules;

import util.com.bignerdranch.expandablerecyclerview.wrapper.b;

/**
 * A titled group that modules are added to one at a time.
 */
public interface CategoryParent extends b<ModuleItem> {
    public void addModule(ModuleItem moduleItem);

    String getTitle();
}
