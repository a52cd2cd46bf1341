/*
 * Holds one leftover file or folder for an expandable list. It records the entry's size, owning
 * package, category, label and selection flag, and can hold nested entries whose sizes callers add
 * in through addSize.
 */
package com.ralrobex.boost.cacheclear.clean.leftover;

import base.util.ui.listview.ExpandableChild;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class LeftoverFile implements ExpandableChild
{
    public File file;
    public int categoryId;
    public String packageName;
    public String label;
    public boolean selected;
    
    private long size;
    
    private List<LeftoverFile> children;
    
    public LeftoverFile(File file)
    {
        this.file = file;
        // Starts from File.length, which is 0 when the file does not exist; setSize or addSize can
        // replace it later.
        size = file.length();
    }
    
    @Override
    public String getPath()
    {
        return file.getAbsolutePath();
    }
    
    public void setSize(long size)
    {
        this.size = size;
    }
    
    /**
     * The list is created on the first child, so getChildren returns null for an entry that never
     * had one.
     */
    public void addChild(LeftoverFile file)
    {
        if (children == null)
        {
            children = new ArrayList<LeftoverFile>();
        }
        children.add(file);
    }
    
    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }
    
    @Override
    public long getSize()
    {
        return size;
    }

    public void addSize(long size)
    {
        // Adds to the current size, e.g. 100 plus 50 gives 150.
        setSize(getSize() + size);
    }
    
    public boolean isSelected()
    {
        return selected;
    }

    public List<LeftoverFile> getChildren()
    {
        return children;
    }
}
