package com.manager.event;

/**
 * Posted on EventBus when the skin changes; subscribers rebuild their views with its colours.
 */
public class ScanEvent {
}
