/*
 * Extends CommandListener with one more callback, onPathSized, which takes a path string and a
 * long.
 */
package com.ralrobex.boost.cacheclear.command;

public interface SizeListener extends CommandListener {

    void onPathSized(String s, long l);

}
