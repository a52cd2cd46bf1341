/*
 * Deletes the stored image fingerprints for a list of file names on a background thread, which
 * keeps the database work off the caller's thread.
 */
package com.ralrobex.boost.cacheclear.clean;

import com.ralrobex.boost.cacheclear.e.FingerCacheDao;
import com.ralrobex.boost.cacheclear.e.PicSimilarFingerDbHelper;

import java.util.ArrayList;

class DeleteCacheThread extends Thread {

    DeleteCacheThread(DuplicateImageScanner scanner, ArrayList keyList) {
        this.scanner = scanner;
        this.paths = keyList;
    }

    final DuplicateImageScanner scanner;
    final ArrayList paths;

    @Override
    public void run() {
        FingerCacheDao dao = PicSimilarFingerDbHelper.getInstance(scanner.mContext).getFingerDao();
        // Nothing happens when no DAO is available. Otherwise the DAO is closed right after the
        // delete.
        if (dao != null) {
            dao.deleteByFileNames(paths);
            dao.close();
        }
    }
}
