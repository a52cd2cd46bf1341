package com.ralrobex.boost.cacheclear.lockview;

/**
 * One dot of the 3x3 pattern grid, at row and column 0 to 2.
 */
public final class PatternCell {
    final int row;
    final int column;

    PatternCell(int row, int column) {
        this.row = row;
        this.column = column;
    }

    /**
     * The dot's index in reading order: row 0 holds 0 to 2, row 2 holds 6 to 8.
     */
    int index() {
        return row * 3 + column;
    }

    @Override
    public String toString() {
        return "(row=" + row + ",col=" + column + ")";
    }
}
