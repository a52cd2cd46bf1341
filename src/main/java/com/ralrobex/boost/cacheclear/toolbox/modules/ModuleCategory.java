/*
 * A titled group of modules for an expandable list. The list passed in, or a new empty one, is
 * stored without copying, so addModule and any sort done through getChildList change that same
 * list.
 */
package com.ralrobex.boost.cacheclear.toolbox.modules;

import java.util.ArrayList;
import java.util.List;

public class ModuleCategory implements CategoryParent {
    private String title;
    private List<ModuleItem> modules;

    public ModuleCategory(String title) {
        this(title, new ArrayList<>());
    }

    public ModuleCategory(String title, List<ModuleItem> list) {
        this.title = title;
        this.modules = list;
    }

    // Modules listed under this category
    @Override
    public List<ModuleItem> getChildList() {
        return this.modules;
    }

    @Override
    public void addModule(ModuleItem moduleItem) {
        this.modules.add(moduleItem);
    }

    @Override
    public boolean isInitiallyExpanded() {
        // Every category starts expanded, so its modules show without a tap.
        return true;
    }

    @Override
    public String getTitle() {
        return this.title;
    }
}
