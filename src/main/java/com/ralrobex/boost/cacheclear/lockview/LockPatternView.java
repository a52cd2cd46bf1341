package com.ralrobex.boost.cacheclear.lockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of dots on which a pattern is drawn by dragging a finger from dot to dot. The cells
 * touched, in order, go to the PatternListener: onPatternStarted on the first one,
 * onPatternProgress after each one, onPatternDetected when the finger lifts.
 */
public class LockPatternView extends View {

    /**
     * How a drawn pattern is coloured: Correct while drawing or when accepted, Wrong after a
     * rejected attempt.
     */
    public enum DisplayMode {
        Correct, Wrong
    }

    /**
     * Part of a cell's half size, around its centre, that counts as touching the dot.
     */
    private static final float HIT_FACTOR = 0.6f;

    private static final int COLOR_DOT = 0x99ffffff;
    private static final int COLOR_CORRECT = Color.WHITE;
    private static final int COLOR_WRONG = 0xffe51818;

    private final PatternCell[][] cells = new PatternCell[3][3];
    private final ArrayList<PatternCell> pattern = new ArrayList<PatternCell>(9);
    private final boolean[][] drawn = new boolean[3][3];
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    private PatternListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean inputEnabled = true;
    private boolean inProgress = false;
    private float touchX = -1;
    private float touchY = -1;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                cells[row][column] = new PatternCell(row, column);
            }
        }
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        setClickable(true);
    }

    /**
     * The string stored (as its MD5) for a pattern: the index of each cell in drawing order, so
     * the L through the left column and bottom row is "03678".
     */
    public static String patternToString(List<PatternCell> pattern) {
        if (pattern == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(pattern.size());
        for (PatternCell cell : pattern) {
            builder.append(cell.index());
        }
        return builder.toString();
    }

    public void setOnPatternListener(PatternListener listener) {
        this.listener = listener;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        invalidate();
    }

    /**
     * Shows the given cells as the drawn pattern.
     */
    public void setPattern(List<PatternCell> cells) {
        resetPattern();
        for (PatternCell cell : cells) {
            pattern.add(this.cells[cell.row][cell.column]);
            drawn[cell.row][cell.column] = true;
        }
        invalidate();
    }

    /**
     * Removes the drawn pattern and goes back to the Correct colour. Listeners are not told.
     */
    public void resetPattern() {
        pattern.clear();
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                drawn[row][column] = false;
            }
        }
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    /**
     * Like resetPattern, then tells the listener the pattern was cleared.
     */
    public void clearPattern() {
        resetPattern();
        if (listener != null) {
            listener.onPatternCleared();
        }
    }

    public void enableInput() {
        inputEnabled = true;
    }

    public void disableInput() {
        inputEnabled = false;
    }

    /**
     * Ends the drawing in progress: the line that follows the finger is no longer drawn.
     */
    public void finishDrawing() {
        inProgress = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        return getPaddingLeft() + column * cellWidth() + cellWidth() / 2;
    }

    private float centerY(int row) {
        return getPaddingTop() + row * cellHeight() + cellHeight() / 2;
    }

    /**
     * The cell whose dot area holds (x, y), or null.
     */
    private PatternCell cellAt(float x, float y) {
        float hitWidth = cellWidth() / 2 * HIT_FACTOR;
        float hitHeight = cellHeight() / 2 * HIT_FACTOR;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                if (Math.abs(x - centerX(column)) <= hitWidth && Math.abs(y - centerY(row)) <= hitHeight) {
                    return cells[row][column];
                }
            }
        }
        return null;
    }

    private void addCell(PatternCell cell) {
        drawn[cell.row][cell.column] = true;
        pattern.add(cell);
        if (listener != null) {
            listener.onPatternProgress(new ArrayList<PatternCell>(pattern));
        }
    }

    /**
     * Adds the cell under (x, y) if it is not in the pattern yet. A cell jumped over on a straight
     * line (0 to 2 passes 1) is added first, if it is still free.
     */
    private boolean detectAndAddHit(float x, float y) {
        PatternCell cell = cellAt(x, y);
        if (cell == null || drawn[cell.row][cell.column]) {
            return false;
        }
        if (!pattern.isEmpty()) {
            PatternCell last = pattern.get(pattern.size() - 1);
            int rowGap = cell.row - last.row;
            int columnGap = cell.column - last.column;
            if ((Math.abs(rowGap) == 2 || rowGap == 0) && (Math.abs(columnGap) == 2 || columnGap == 0)) {
                PatternCell middle = cells[last.row + rowGap / 2][last.column + columnGap / 2];
                if (!drawn[middle.row][middle.column]) {
                    addCell(middle);
                }
            }
        }
        addCell(cell);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                resetPattern();
                if (detectAndAddHit(x, y)) {
                    inProgress = true;
                    if (listener != null) {
                        listener.onPatternStarted();
                    }
                } else {
                    inProgress = false;
                    if (listener != null) {
                        listener.onPatternCleared();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    moveTo(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                moveTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                if (!pattern.isEmpty()) {
                    inProgress = false;
                    if (listener != null) {
                        listener.onPatternDetected(new ArrayList<PatternCell>(pattern));
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                inProgress = false;
                resetPattern();
                if (listener != null) {
                    listener.onPatternCleared();
                }
                break;
            default:
                return false;
        }
        touchX = x;
        touchY = y;
        invalidate();
        return true;
    }

    private void moveTo(float x, float y) {
        boolean empty = pattern.isEmpty();
        if (detectAndAddHit(x, y) && empty) {
            // The finger came down between dots and reached its first dot now.
            inProgress = true;
            if (listener != null) {
                listener.onPatternStarted();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(cellWidth(), cellHeight()) / 10f;
        int color = displayMode == DisplayMode.Wrong ? COLOR_WRONG : COLOR_CORRECT;
        if (!pattern.isEmpty()) {
            path.rewind();
            for (int i = 0; i < pattern.size(); i++) {
                PatternCell cell = pattern.get(i);
                if (i == 0) {
                    path.moveTo(centerX(cell.column), centerY(cell.row));
                } else {
                    path.lineTo(centerX(cell.column), centerY(cell.row));
                }
            }
            if (inProgress) {
                path.lineTo(touchX, touchY);
            }
            pathPaint.setColor(color);
            pathPaint.setStrokeWidth(radius);
            canvas.drawPath(path, pathPaint);
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                dotPaint.setColor(drawn[row][column] ? color : COLOR_DOT);
                canvas.drawCircle(centerX(column), centerY(row), drawn[row][column] ? radius * 1.5f : radius, dotPaint);
            }
        }
    }
}
