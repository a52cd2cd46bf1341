/*
 * Receives each file or directory a FileScanner reaches during a walk.
 */
package com.ralrobex.boost.cacheclear.scan;

import java.io.File;

public interface FileCallback {

    void onFileFound(File file);
}
