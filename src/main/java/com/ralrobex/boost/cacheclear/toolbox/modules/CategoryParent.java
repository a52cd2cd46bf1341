/*
 * Contract for a titled expandable-list parent whose children are modules that can be added one at
 * a time.
 */
package com.ralrobex.boost.cacheclear.toolbox.modules;

import com.bignerdranch.expandablerecyclerview.model.Parent;

public interface CategoryParent extends Parent<ModuleItem> {
    public void addModule(ModuleItem moduleItem);

    String getTitle();
}
