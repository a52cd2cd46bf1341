package base.util.ui.listview;

/**
 * A child row of an ExpandableGroup. Each kind of item answers only what it knows; the rest
 * reads as null or 0.
 */
public interface ExpandableChild {

    default String getKey() {
        return null;
    }

    default long getSize() {
        return 0;
    }

    default String getPath() {
        return null;
    }

    default long getSortKey() {
        return 0;
    }
}
