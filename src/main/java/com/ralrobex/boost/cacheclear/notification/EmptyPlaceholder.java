/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ralrobex.boost.cacheclear.notification;

class EmptyPlaceholder {
}
