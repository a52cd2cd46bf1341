package base.util.ui.listview;

/**
 * Where a child row sits in an expandable list: set as a view tag while a row is bound and read
 * back by the click listeners. Rows that show a grid of cells also carry the cell's column, so
 * the item is number childPosition * columns + column of its group.
 */
public class ChildPosition {

    public final int groupPosition;
    public final int childPosition;
    public final int column;

    public ChildPosition(int groupPosition, int childPosition) {
        this(groupPosition, childPosition, 0);
    }

    public ChildPosition(int groupPosition, int childPosition, int column) {
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.column = column;
    }
}
