/*
 * Empty class with no fields, methods or constructor declared.
 */
package com.ralrobex.boost.cacheclear.boost;

class BoostPlaceholder {
}
