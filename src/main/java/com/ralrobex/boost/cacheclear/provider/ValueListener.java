/*
 * Callback for a value that ConfigStore has just committed, given as its key, its text value and
 * its type code.
 */
package com.ralrobex.boost.cacheclear.provider;

public interface ValueListener {

	public void onValueChanged(String key, String value, int type);
}
