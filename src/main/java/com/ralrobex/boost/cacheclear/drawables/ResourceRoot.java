/*
 * An empty final class that declares no members and cannot be subclassed.
 */
package com.ralrobex.boost.cacheclear.drawables;

public final class ResourceRoot {
}
