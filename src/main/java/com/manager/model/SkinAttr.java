package com.manager.model;

import android.view.View;

/**
 * One skinnable attribute of a view: the resource it refers to and the type of that resource
 * ("color", "drawable"). Subclasses apply the resource, as the current skin serves it, to a view.
 */
public abstract class SkinAttr {
    public int attrValueRefId;
    public String attrValueTypeName;

    public abstract void apply(View view);
}
