/*
 * Holds an event type and a Bundle of extras, both set once in the constructor;
 * BaseViewEventSender builds these and posts them on the EventBus.
 */
package com.ralrobex.boost.cacheclear.baseevent;

import android.os.Bundle;

public class BaseViewEvent {
	private Bundle bundle;
	private BaseViewEvent$EvenType eventType;

	public BaseViewEvent(BaseViewEvent$EvenType eventType, Bundle bundle) {
		this.eventType = eventType;
		this.bundle = bundle;
	}

	public BaseViewEvent$EvenType getEventType() {
		return eventType;
	}

	public Bundle getBundle() {
		return bundle;
	}
}
