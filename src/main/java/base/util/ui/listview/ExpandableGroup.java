package base.util.ui.listview;

/**
 * A group row of an ExpandableGroupAdapter, holding its children. The key tells groups apart; the
 * adapter indexes groups by it.
 */
public interface ExpandableGroup {

    String getKey();

    ExpandableChild getChild(int position);

    void addChild(ExpandableChild child);

    ExpandableChild removeChild(int position);

    int getChildCount();

    /**
     * Told by the adapter whenever the list expands or collapses the group.
     */
    default void setExpanded(boolean expanded) {
    }

    default void setEnabled(boolean enabled) {
    }
}
