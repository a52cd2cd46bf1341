// Part of the stand-in for a QuickAction popup menu library (obfuscated as net.a.a, not served
// here), under the name the app calls: f = the item-click listener of the popup d.
package net.a.a;

public interface f {

    /** pos is the item's place in the popup, actionId the id it was made with. */
    void a(d source, int pos, int actionId);
}
