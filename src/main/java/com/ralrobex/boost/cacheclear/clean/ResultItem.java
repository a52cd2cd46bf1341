package com.ralrobex.boost.cacheclear.clean;

/**
 * Plain holder filled in the constructor: the row's name, its group's command TAG as type, the
 * icon URI as label, the shown path and the size. kind and level are stored but have no getters
 * here.
 */
public class ResultItem {
    private String name;
    private String type;
    private String path;
    private long size;
    private String label;
    private int kind;
    private int level;

    public ResultItem(String name, String type, String label, String path, long size, int kind, int level) {
        this.name = name;
        this.type = type;
        this.label = label;
        this.path = path;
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

    public String getName() {
        return this.name;
    }

    public String getType() {
        return this.type;
    }

    public long getSize() {
        return this.size;
    }
}
