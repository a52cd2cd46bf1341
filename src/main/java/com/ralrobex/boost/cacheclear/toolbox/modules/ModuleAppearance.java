/*
 * Holds one module's display settings: the resource ids and icon type that applyAppearance fills
 * in per component, style values with defaults, and the title, description and icons derived from
 * them.
 */
package com.ralrobex.boost.cacheclear.toolbox.modules;

import com.ralrobex.boost.cacheclear.drawables.ColorIds;
import com.iconics.IconicsDrawable;

public class ModuleAppearance {
    public String title;
    public String description;
    public IconicsDrawable icon;
    public IconicsDrawable greyIcon;

    /**
     * -1 marks an unset resource; applyAppearance resolves a string only when the id is not -1, so
     * otherwise title and description stay null.
     */
    public int titleRes = -1;
    public int descriptionRes = -1;
    public com.iconics.typeface.IIcon iconType = null;

    public boolean enabled = true;
    public int backgroundRes = ColorIds.blue_1ca0ec;
    public int iconPadding = 8;
    public int iconColorRes = ColorIds.white_ffffff;
    public float iconScale = 0.4f;
    public int cornerRadius = 158;
    public boolean clickable = true;
    public int offset = 0;
}
