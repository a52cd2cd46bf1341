/*
 * Declares an empty final class with no fields or methods.
 */
package com.ralrobex.boost.cacheclear.applock;

public final class AppLockConstants {
}
