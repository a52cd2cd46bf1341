package com.ralrobex.boost.cacheclear.clean;

/**
 * Plain holder filled in the constructor. kind and level are stored but have no getters here.
 */
public class ResultItem {
    private String label;
    private String summary;
    private String path;
    private long size;
    private String packageName;
    private int kind;
    private int level;

    public ResultItem(String label, String path, String packageName, String summary, long size, int kind, int level) {
        this.label = label;
        this.path = path;
        this.packageName = packageName;
        this.summary = summary;
        this.size = size;
        this.kind = kind;
        this.level = level;
    }

    public String getPath() {
        return this.path;
    }

    public String getLabel() {
        return this.label;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public long getSize() {
        return this.size;
    }
}
