package com.manager.event;

/**
 * An EventBus event on which the drawer and PercentLayout rebuild themselves.
 */
public class AppEvent {
}
