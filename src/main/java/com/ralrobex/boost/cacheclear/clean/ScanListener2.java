/*
 * Receives each path a media scan visits, and one call when it finishes.
 */
package com.ralrobex.boost.cacheclear.clean;

public interface ScanListener2 {
    void onScanComplete();
    void onFileScanned(String filePath);
}
