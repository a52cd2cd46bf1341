/*
 * Callbacks that the scanner invokes from its worker threads during a scan.
 */
package com.ralrobex.boost.cacheclear.clean;

public interface ScanListener {
    void onFileFound(String path);
    void onGroupScanned(PhotoGroup group);
    void initTitlebar();
}
