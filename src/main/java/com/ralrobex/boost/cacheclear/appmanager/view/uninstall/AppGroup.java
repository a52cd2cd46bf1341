/*
 * Adds a checked fraction to the base app group, so its AppItem children can be selected or
 * cleared together and the group's state can be recomputed after single row clicks.
 */
package com.ralrobex.boost.cacheclear.appmanager.view.uninstall;


/**
 * An application group.
 */
public class AppGroup extends com.ralrobex.boost.cacheclear.appmanager.view.AppGroup {
    final AppsFragment fragment;

    AppGroup(AppsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    AppGroup(AppsFragment fragment, String key) {
        super(key);
        this.fragment = fragment;
    }

    /**
     * Fraction of selected children, from 0 to 1. An empty group gets NaN from 0f/0f.
     */
    private float checkedRatio;

    /**
     * Set the checked children ratio(fraction).
     *
     * Used when toggle the group.
     */
    void setCheckedRatio(float checkedRatio) {
        this.checkedRatio = checkedRatio;
        for (int i = 0; i < getChildCount(); i++) {
            AppItem item = (AppItem) getChild(i);
            // Only exactly 1 selects the children; any other value, such as 0.5, clears them all.
            item.selected = getCheckedRatio() == 1 ? true : false;
        }
    }

    /**
     * Get the checked children ratio(fraction).
     */
    float getCheckedRatio() {
        return checkedRatio;
    }

    float updateCheckedRatio() {
        float count = 0;
        float total = getChildCount();

        for (int i = 0; i < total; i++) {
            if (((AppItem) getChild(i)).selected)
                count++;
        }
        // For example, 2 selected of 4 gives 0.5.
        return checkedRatio = count / total;
    }

    void toggleChecked() {
        // A ratio of 0 becomes 1 and selects all; any other value, like 0.5 or NaN, becomes 0 and
        // clears all.
        setCheckedRatio(getCheckedRatio() == 0 ? 1f : 0f);
    }

}
