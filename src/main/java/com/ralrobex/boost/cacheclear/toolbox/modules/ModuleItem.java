/*
 * Read-only view of a module that categories hold and that the comparator sorts by position.
 */
package com.ralrobex.boost.cacheclear.toolbox.modules;

import android.graphics.drawable.Drawable;

public interface ModuleItem {
    public int getPosition();
    public String getTitle();
    public String getPackageName();
    public String getClassName();
    public Drawable getIcon();
    public String getDownloadUri();
}
