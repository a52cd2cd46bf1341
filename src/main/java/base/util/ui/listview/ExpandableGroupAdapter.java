package base.util.ui.listview;

import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Expandable list adapter over a list of ExpandableGroups. groupPositions maps each group key to
 * the group's position and is kept in step with the list. Subclasses bind the rows; savedIndex is
 * theirs, for a second (e.g. unfiltered) list of groups.
 */
public abstract class ExpandableGroupAdapter extends BaseExpandableListAdapter {

    private List<ExpandableGroup> groups = new ArrayList<ExpandableGroup>();

    protected Hashtable<String, Integer> groupPositions = new Hashtable<String, Integer>();

    protected Hashtable<String, Integer> savedIndex = new Hashtable<String, Integer>();

    public List<ExpandableGroup> getGroups() {
        return groups;
    }

    public Hashtable<String, Integer> getGroupIndex() {
        return groupPositions;
    }

    /**
     * Shows the given groups; index must map their keys to their positions.
     */
    public void setGroups(List<ExpandableGroup> groups, Hashtable<String, Integer> index) {
        this.groups = groups;
        this.groupPositions = index;
        notifyDataSetChanged();
    }

    public void clearGroups() {
        groups.clear();
        groupPositions.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends the group and returns its position, or -1 when it has no key to be found by.
     */
    public int addGroup(ExpandableGroup group) {
        if (group == null || group.getKey() == null) {
            return -1;
        }
        groups.add(group);
        int position = groups.size() - 1;
        groupPositions.put(group.getKey(), position);
        notifyDataSetChanged();
        return position;
    }

    /**
     * Removes the group; the groups after it move up one position.
     */
    public void removeGroup(int position) {
        groups.remove(position);
        groupPositions.clear();
        for (int i = 0; i < groups.size(); i++) {
            String key = groups.get(i).getKey();
            if (key != null) {
                groupPositions.put(key, i);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The position of the group with the same key, or -1.
     */
    public int findGroupIndex(ExpandableGroup group) {
        String key = group.getKey();
        for (int i = 0; i < groups.size(); i++) {
            if (key != null && key.equals(groups.get(i).getKey())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The group at position, or null when there is none.
     */
    public ExpandableGroup getGroupAt(int position) {
        return position >= 0 && position < groups.size() ? groups.get(position) : null;
    }

    /**
     * The child at the positions, or null when the group does not exist.
     */
    public ExpandableChild getChildAt(int groupPosition, int childPosition) {
        ExpandableGroup group = getGroupAt(groupPosition);
        return group != null ? group.getChild(childPosition) : null;
    }

    /**
     * Adds the child to the group with the key of the given one, adding that group first when the
     * list lacks it.
     */
    public void addChild(ExpandableGroup group, ExpandableChild child) {
        String key = group.getKey();
        Integer position = key != null ? groupPositions.get(key) : null;
        if (position == null) {
            position = addGroup(group);
        }
        if (position != -1) {
            getGroupAt(position).addChild(child);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the child, and its group too once that has no children left.
     */
    public void removeChild(int groupPosition, int childPosition) {
        ExpandableGroup group = getGroupAt(groupPosition);
        if (group != null) {
            group.removeChild(childPosition);
            if (group.getChildCount() == 0) {
                removeGroup(groupPosition);
            } else {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Visits every child from the last to the first, so a visitor that removes the child it is
     * given, or has it removed later in the same order, leaves the positions still to come valid.
     */
    public void forEachChild(ChildVisitor visitor) {
        for (int g = groups.size() - 1; g >= 0; g--) {
            ExpandableGroup group = getGroupAt(g);
            if (group == null) {
                continue;
            }
            for (int c = group.getChildCount() - 1; c >= 0; c--) {
                visitor.visit(g, c);
            }
        }
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ExpandableGroup group = getGroupAt(groupPosition);
        return group != null ? group.getChildCount() : 0;
    }

    @Override
    public ExpandableGroup getGroup(int groupPosition) {
        return getGroupAt(groupPosition);
    }

    @Override
    public ExpandableChild getChild(int groupPosition, int childPosition) {
        return getChildAt(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
        ExpandableGroup group = getGroupAt(groupPosition);
        if (group != null) {
            group.setExpanded(true);
        }
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
        ExpandableGroup group = getGroupAt(groupPosition);
        if (group != null) {
            group.setExpanded(false);
        }
    }
}
