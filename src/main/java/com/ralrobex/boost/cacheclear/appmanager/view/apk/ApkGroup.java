/*
 * Extends AppGroup with a checked share, held in progress, that links the group state to its
 * ApkItem children. setProgress pushes one checked state down to every child. updateProgress
 * recomputes the share from the children, and toggleAll switches between none and all.
 */
package com.ralrobex.boost.cacheclear.appmanager.view.apk;

import com.ralrobex.boost.cacheclear.appmanager.view.AppGroup;

public class ApkGroup extends AppGroup {
    final ApkManagerFragment fragment;

    ApkGroup(ApkManagerFragment fragment) {
        this.fragment = fragment;
    }

    ApkGroup(ApkManagerFragment fragment, String key) {
        super(key);
        this.fragment = fragment;
    }

    private float progress;

    // 1 checks every item of the group, any other value unchecks them
    public void setProgress(float progress) {
        this.progress = progress;
        for (int i = 0; i < getChildCount(); i++) {
            ApkItem item = (ApkItem) getChild(i);
            // Compares against exactly 1, so a value such as 0.5 unchecks every child.
            item.checked = getProgress() == 1;
        }
    }

    float getProgress() {
        return progress;
    }

    // share of checked items in the group
    float updateProgress() {
        float count = 0;
        float total = getChildCount();
        for (int i = 0; i < total; i++) {
            ApkItem item = (ApkItem) getChild(i);
            if (item.checked)
                count++;
        }
        // For example, 2 checked out of 4 gives 0.5. An empty group gives 0/0 in float arithmetic,
        // which is NaN rather than an exception.
        float result = count / total;
        progress = result;
        return result;
    }

    void toggleAll() {
        float progress = getProgress();
        // Only a share of exactly 0 leads to checking all; any other share, such as 0.5 or NaN,
        // clears every child.
        setProgress(progress == 0 ? 1 : 0);
    }
}
