package com.ralrobex.boost.cacheclear.clean;

/**
 * One file found by a file scan command: its absolute path, its name as shown in the list, and
 * its length in bytes.
 */
public class FileEntry {

    public final String path;
    public final String name;
    public final long size;

    public FileEntry(String path, String name, long size) {
        this.path = path;
        this.name = name;
        this.size = size;
    }
}
