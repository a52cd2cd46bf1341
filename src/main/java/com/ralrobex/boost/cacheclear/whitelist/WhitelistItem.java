package com.ralrobex.boost.cacheclear.whitelist;

/**
 * One row of the boost whitelist screen: owner is the app label, key the package name. selected
 * marks a row whose tap puts the app on the whitelist; rows read from the whitelist are not
 * selected, so a tap takes them off.
 */
public class WhitelistItem {
    String owner;
    String key;
    boolean selected;

    public WhitelistItem(String owner, String key, boolean selected) {
        this.owner = owner;
        this.key = key;
        this.selected = selected;
    }

    public String getOwner() {
        return owner;
    }

    public String getKey() {
        return key;
    }
}
