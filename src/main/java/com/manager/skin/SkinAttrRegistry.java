package com.manager.skin;

import com.manager.model.SkinAttr;

import java.util.HashMap;
import java.util.Map;

/**
 * The appliers of the skinnable attributes, by attribute name (e.g. "iiv_color", "button").
 */
public class SkinAttrRegistry {
    private static final Map<String, SkinAttr> ATTRS = new HashMap<>();

    /**
     * A later registration under the same name replaces the earlier one.
     */
    public static synchronized void register(String attrName, SkinAttr attr) {
        ATTRS.put(attrName, attr);
    }
}
