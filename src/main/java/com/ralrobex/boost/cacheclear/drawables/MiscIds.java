package com.ralrobex.boost.cacheclear.drawables;

/**
 * Resource ids referenced by code.
 */
public final class MiscIds {
    public static final int mimetypes;

    static {
        // Set here rather than at the declaration, so callers read it at run time.
        mimetypes = 2131099651;
    }
}
