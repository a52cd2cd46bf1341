/*
 * Receives each found file with the type number it was classified under.
 */
package com.ralrobex.boost.cacheclear.scan;

import java.io.File;

public interface ScanCallback {

    void onScanned(int type, File file);

}
