// Part of the stand-in for a QuickAction popup menu library (obfuscated as net.a.a, not served
// here), under the name the app calls: a = one action item (id, title, icon).
package net.a.a;

import android.graphics.drawable.Drawable;

public class a {

    private final int actionId;
    private final String title;
    private final Drawable icon;

    public a(int actionId, String title, Drawable icon) {
        this.actionId = actionId;
        this.title = title;
        this.icon = icon;
    }

    public int getActionId() {
        return actionId;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }
}
