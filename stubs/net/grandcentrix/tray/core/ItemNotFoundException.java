// Stand-in for net.grandcentrix.tray.core.ItemNotFoundException of the Tray preferences library
// (not served here): thrown by the getters without a default when the key was never written.
package net.grandcentrix.tray.core;

public class ItemNotFoundException extends Exception {

    public ItemNotFoundException(String detailMessage) {
        super(detailMessage);
    }
}
