/*
 * A mutable module record that ModuleLoader fills through setters after construction. It first
 * gets location and ordering data from the JSON entry, then display data from the module's
 * appearance. Only the ModuleItem getters and getComponentName expose values back.
 */
package com.ralrobex.boost.cacheclear.toolbox.modules;

import android.graphics.drawable.Drawable;

public class ModuleInfo implements ModuleItem {
    private String downloadUri;
    private String packageName;
    private String className;
    private Drawable icon;

    private int position;
    private int page;

    private String title, description;
    private int category;
    private boolean enabled;
    private String componentName;

    /**
     * The component name is fixed at construction; ModuleLoader passes the class name here and
     * later compares it to decide whether the module is shown at all.
     */
    public ModuleInfo(String componentName) {
        this.componentName = componentName;
    }

    @Override
    public int getPosition() {
        return position;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setIcon(Drawable drawable) {
        this.icon = drawable;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String getPackageName() {
        return this.packageName;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String getClassName() {
        return this.className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    @Override
    public Drawable getIcon() {
        return this.icon;
    }

    public void setDownloadUri(String downloadUri) {
        this.downloadUri = downloadUri;
    }

    @Override
    public String getDownloadUri() {
        return this.downloadUri;
    }

    public String getComponentName() {
        return componentName;
    }
}
