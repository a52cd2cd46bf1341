/*
 * Receives a list of results once they are ready.
 */
package com.ralrobex.boost.cacheclear.cache;

import java.util.List;

public interface ResultCallback<T> {

	public void onResult(List<T> result);

}
