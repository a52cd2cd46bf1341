/*
 * Holds one scanned file's name, path, timestamp, size and category code, together with a user
 * selection flag that the UI toggles.
 */
package com.ralrobex.boost.cacheclear.clean;

public final class CacheFile {

    public String name;
    public String path;
    public boolean selected = false;
    public long lastModified;
    public long size;
    public int category;

    public void setSelected(boolean selected){
        this.selected = selected;
    }

    public boolean isSelected(){
        return this.selected;
    }

    public void toggleSelected(){
        setSelected(!(this.selected));
    }
}
