package base.util.ui.listview;

/**
 * Called by ExpandableGroupAdapter.forEachChild once for each child, with its positions.
 */
public interface ChildVisitor {

    void visit(int groupPosition, int childPosition);
}
