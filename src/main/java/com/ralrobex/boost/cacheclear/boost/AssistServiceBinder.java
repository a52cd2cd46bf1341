package com.ralrobex.boost.cacheclear.boost;

import android.os.Binder;

/**
 * Returned on bind so a local client can reach the AssistService instance directly.
 */
public class AssistServiceBinder extends Binder {
	final AssistService service;

	public AssistServiceBinder(AssistService service) {
		this.service = service;
	}

	public AssistService getService() {
		return service;
	}
}
