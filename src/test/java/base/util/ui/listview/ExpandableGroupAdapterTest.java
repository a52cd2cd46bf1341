/*
 * Drives ExpandableGroupAdapter with small list-backed Group and Item classes. The tests cover
 * adding groups, merging children by group key, dropping a group when its last child is removed,
 * keeping the key-to-position index in step with such removals, the order in which forEachChild
 * visits children, and passing ExpandListView's expand and collapse on to the group. Only the
 * adapter's data methods are exercised; the two view methods just return empty TextViews.
 */
package base.util.ui.listview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The grouped list behind the app manager, APK, whitelist and junk lists. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExpandableGroupAdapterTest {

    /**
     * A child with a checked flag, which the visitor test uses to choose the children to delete.
     */
    static class Item implements ExpandableChild {
        final String name;
        boolean checked;

        Item(String name, boolean checked) {
            this.name = name;
            this.checked = checked;
        }
    }

    static class Group implements ExpandableGroup {
        final String key;
        final List<ExpandableChild> children = new ArrayList<ExpandableChild>();
        /**
         * Records the last value setExpanded received, so a test can see what the list told the
         * group.
         */
        boolean expanded;

        /**
         * Items are added in argument order, so child position i is the i-th item.
         */
        Group(String key, Item... items) {
            this.key = key;
            for (Item item : items) {
                children.add(item);
            }
        }

        @Override
        public String getKey() {
            return key;
        }

        @Override
        public ExpandableChild getChild(int position) {
            return children.get(position);
        }

        @Override
        public void addChild(ExpandableChild child) {
            children.add(child);
        }

        @Override
        public ExpandableChild removeChild(int position) {
            // Later children each move down one position.
            return children.remove(position);
        }

        @Override
        public int getChildCount() {
            return children.size();
        }

        @Override
        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }
    }

    static class Adapter extends ExpandableGroupAdapter {
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
            return new TextView(parent.getContext());
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
            return new TextView(parent.getContext());
        }
    }

    private static String name(ExpandableChild child) {
        return ((Item) child).name;
    }

    @Test
    public void removingTheLastChildDropsTheGroupAndMovesTheNextOneUp() {
        Adapter adapter = new Adapter();
        adapter.addGroup(new Group("apps", new Item("a", false), new Item("b", false)));
        adapter.addGroup(new Group("apks", new Item("c", false)));
        adapter.addGroup(new Group("files", new Item("d", false)));

        // Removing a leaves b at position 0; the group keeps its place because it still has a
        // child.
        adapter.removeChild(0, 0);
        assertEquals(3, adapter.getGroupCount());
        assertEquals("b", name(adapter.getChildAt(0, 0)));

        // Removing c empties "apks" at position 1, so that group goes; "files" moves up from 2 to
        // 1 in both the list and the index, and position 2 now gives null.
        adapter.removeChild(1, 0);
        assertEquals(2, adapter.getGroupCount());
        assertEquals("files", adapter.getGroupAt(1).getKey());
        assertEquals(Integer.valueOf(1), adapter.getGroupIndex().get("files"));
        assertFalse(adapter.getGroupIndex().containsKey("apks"));
        assertNull(adapter.getGroupAt(2));
    }

    @Test
    public void addChildPutsChildrenWithTheSameKeyInOneGroup() {
        Adapter adapter = new Adapter();
        // Each call passes a new Group object, but one whose key is already present is not added
        // again, so b joins the group a is in.
        adapter.addChild(new Group("installed"), new Item("a", false));
        adapter.addChild(new Group("installed"), new Item("b", false));
        adapter.addChild(new Group("not_installed"), new Item("c", false));

        assertEquals(2, adapter.getGroupCount());
        assertEquals(2, adapter.getChildrenCount(0));
        assertEquals("b", name(adapter.getChildAt(0, 1)));
        // A group with a null key is refused with -1.
        assertEquals(-1, adapter.addGroup(new Group(null)));
    }

    @Test
    public void forEachChildGoesFromTheLastChildBackSoRemovalsKeepPositionsValid() {
        final Adapter adapter = new Adapter();
        adapter.addGroup(new Group("g0", new Item("a", true), new Item("b", false), new Item("c", true)));
        adapter.addGroup(new Group("g1", new Item("d", true)));
        final List<String> visited = new ArrayList<String>();

        // Like the delete tasks: every checked child is removed by its position as it is visited.
        adapter.forEachChild(new ChildVisitor() {
            @Override
            public void visit(int groupPosition, int childPosition) {
                Item item = (Item) adapter.getChildAt(groupPosition, childPosition);
                visited.add(item.name);
                if (item.checked) {
                    // Removing the visited child works because the walk goes backwards, so no
                    // position still to be visited moves.
                    adapter.removeChild(groupPosition, childPosition);
                }
            }
        });

        // g1 is visited first, and removing d empties it, so it is dropped; then c, b and a in g0
        // follow, where a and c are removed, leaving only b.
        assertEquals(List.of("d", "c", "b", "a"), visited);
        assertEquals(1, adapter.getGroupCount());
        assertEquals(1, adapter.getChildrenCount(0));
        assertEquals("b", name(adapter.getChildAt(0, 0)));
    }

    @Test
    public void expandingAndCollapsingInTheListTellsTheGroup() {
        Adapter adapter = new Adapter();
        Group group = new Group("g0", new Item("a", false));
        adapter.addGroup(group);
        ExpandListView list = new ExpandListView(RuntimeEnvironment.getApplication());
        list.setAdapter(adapter);

        // Expanding and collapsing through the list end in the group's setExpanded, and getGroup
        // returns that same Group object.
        list.expandGroup(0);
        assertTrue(group.expanded);
        list.collapseGroup(0);
        assertFalse(group.expanded);
        assertSame(group, adapter.getGroup(0));
    }
}
