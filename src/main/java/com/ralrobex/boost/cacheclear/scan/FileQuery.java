/*
 * Pairs a SQL selection string with its bound arguments. The varargs constructor ANDs several
 * queries. For queries (A) and (B) it builds "(A) and (B)", with A's args followed by B's, so
 * placeholders and args stay in the same order. With no queries, the selection stays empty and the
 * args stay null.
 */
package com.ralrobex.boost.cacheclear.scan;

class FileQuery {


    String selection = "";

    String[] selectionArgs = null;


    FileQuery(String selection, String[] selectionArgs) {
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    FileQuery(FileQuery... queries) {
        int size = queries.length;
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                FileQuery fileQuery = queries[i];
                if (i < size - 1) {
                    this.selection += fileQuery.selection
                            + SqlClauseBuilder.getAndSeparator();
                } else {
                    this.selection += fileQuery.selection;
                }


                this.selectionArgs = SqlClauseBuilder.concatArrays(this.selectionArgs, fileQuery.selectionArgs);


            }
        }
    }

}
