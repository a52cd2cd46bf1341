/*
 * Data holder for one cache folder found by AppCacheCleaner: its kind, its size in bytes, its
 * files, the package and, for kind 2 only, a description.
 */
package com.ralrobex.boost.cacheclear.command;

import java.util.List;

public class CacheItem {

    final AppCacheCleaner owner;
    public int kind;
    public long size;
    public List<String> files;
    public String path;
    public String packageName;
    public String description;

    public CacheItem(AppCacheCleaner appcachecleaner) {
        super();
        owner = appcachecleaner;
    }

}
