/*
 * Static helpers that assemble MediaStore selection strings from LIKE and NOT LIKE placeholders on
 * the DATA column, and merge their argument arrays. Implementing FileColumns lets subclasses use
 * column names such as DATA, SIZE, _ID and PARENT without a prefix. The builders emit only ?
 * placeholders, so callers must supply one argument per placeholder in the same order.
 */
package com.ralrobex.boost.cacheclear.scan;

import android.provider.MediaStore;

import java.util.List;

public class SqlClauseBuilder implements MediaStore.Files.FileColumns {


    /**
     * Returns a new joined array when both are non-null, otherwise whichever one is non-null as it
     * is, or null. Example: [a] and [b, c] give [a, b, c].
     */
    static String[] concatArrays(String[] array0, String[] array1) {
        if (array0 != null && array1 != null) {
            String[] result = new String[array0.length + array1.length];
            System.arraycopy(array0, 0, result, 0, array0.length);
            System.arraycopy(array1, 0, result, array0.length, array1.length);
            return result;
        }
        if (array0 != null) {
            return array0;
        }
        if (array1 != null) {
            return array1;
        }
        return null;
    }

    /**
     * Wraps each path in % so LIKE matches it anywhere; "/x" becomes "%/x%".
     */
    static String[] toLikePatterns(List<String> src) {
        String[] result = new String[src.size()];
        for (int i = 0; i < src.size(); i++) {
            result[i] = "%" + src.get(i) + "%";
        }
        return result;
    }


    static String wrapParens(String sql) {
        return "(" + sql + ")";
    }

    static String likeClause(String column, boolean isEqual) {
        return column + (isEqual ? " like ?" : " not like ?");
    }

    static String likeDataClause() {
        return likeClause(MediaStore.Files.FileColumns.DATA, true);
    }

    static String notLikeDataClause() {
        return likeClause(MediaStore.Files.FileColumns.DATA, false);
    }

    static String getOrSeparator() {
        return " or ";
    }

    static String getAndSeparator() {
        return " and ";
    }

    /**
     * Example: 3 with " or " gives "(_data like ? or _data like ? or _data like ?)"; 0 gives "()".
     */
    static String joinPlaceholders(int numOfClauses, String separator) {
        String sql = "";
        for (int i = 0; i < numOfClauses; i++) {
            sql += likeDataClause();
            if (i < numOfClauses - 1) {
                sql += separator;
            }
        }
        return wrapParens(sql);
    }

    /**
     * Same shape as joinPlaceholders but with not like clauses.
     */
    static String joinNotLikePlaceholders(int numOfClauses, String separator) {
        String sql = "";
        for (int i = 0; i < numOfClauses; i++) {
            sql += notLikeDataClause();
            if (i < numOfClauses - 1) {
                sql += separator;
            }
        }
        return wrapParens(sql);
    }

    static String orPlaceholders(int numOfClauses) {
        return joinPlaceholders(numOfClauses, getOrSeparator());
    }

    /**
     * One placeholder per path, so the same array can be passed as the args.
     */
    static String orPlaceholdersFor(String[] paths) {
        return SqlClauseBuilder.orPlaceholders(paths.length);
    }

    // "not like" clauses joined with "and"
    static String andPlaceholders(int numOfClauses) {
        return joinNotLikePlaceholders(numOfClauses, getAndSeparator());
    }

    static String andPlaceholdersFor(String[] paths) {
        return SqlClauseBuilder.andPlaceholders(paths.length);
    }

    /**
     * Example: notInClause(_ID, PARENT) gives "_id not in (select distinct parent from files)".
     */
    static String notInClause(String value, String subSelect) {
        return value + " not in " + wrapParens("select distinct " + subSelect + " from files");
    }

}
