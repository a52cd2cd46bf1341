/*
 * Feeds an expandable list from the settings activity's groups. Group rows show a name and an up
 * or down indicator chosen by isEnabled. Child rows show an app title, an on/off switch image
 * chosen by isSelected, and an icon loaded through ImageLoader. Groups with no items are left out
 * of the count, and when the group at a position is empty the other of the first two groups is
 * shown instead, so headers and children match what is drawn. Both row kinds cache their found
 * views in the row's tag.
 */
package com.ralrobex.boost.cacheclear.notification;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.boost.cacheclear.R;
import com.iconics.view.IconicsTextView;
import com.manager.loader.ThemeLoader;
import base.util.ui.loader.core.ImageLoader;

final class AppExpandableAdapter extends BaseExpandableListAdapter {

    final AppSettingActivity activity;

    AppExpandableAdapter(AppSettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Expands positions 0 to getGroupCount()-1, which counts only non-empty groups, so if one of
     * two groups is empty only position 0 is expanded.
     */
    public void expandAllGroups() {
        for (int i = 0, count = getGroupCount(); i < count; i++) {
            activity.expandListView.expandGroup(i);
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return visibleGroup(groupPosition).getAppInfos().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are plain positions and repeat across groups, which matches hasStableIds
        // returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder;
        // A row is inflated only when no recycled view is given; otherwise the holder saved in its
        // tag is reused, so every recycled view must have been created here.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.app_expandable_child_layout, null);
            viewHolder = new ChildViewHolder(activity);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.title_text);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.icon_image);
            viewHolder.toggleIconView = (ImageView) convertView.findViewById(R.id.switch_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }

        final NotificationItem item = visibleGroup(groupPosition).getAppInfos().get(childPosition);

        // Title and switch state are read while holding the item's lock, so they stay consistent
        // with any other code that updates the item under the same lock.
        synchronized (item) {

            viewHolder.titleView.setText(item.getTitle());
            if (item.isSelected()) {
                viewHolder.toggleIconView.setImageResource(R.drawable.switch_on);
            } else {
                viewHolder.toggleIconView.setImageResource(R.drawable.switch_off);
            }
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.icon_image);
            viewHolder.toggleIconView = (ImageView) convertView.findViewById(R.id.switch_image);
            ImageLoader.getInstance(activity.getApplicationContext()).display(viewHolder.iconView, "package://" + item.getContent(), android.R.drawable.sym_def_app_icon);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return visibleGroup(groupPosition).getAppInfos().size();
    }

    // Picks the group shown at this position the same way getGroupView does.
    private NotificationGroup visibleGroup(int groupPosition) {
        // Example: groups [A with 0 items, B with 4 items] give getGroupCount() 1, and position 0
        // falls through to index 1. An empty group at position 0 maps to 1 and at any other
        // position to 0, so only the first two groups take part.
        NotificationGroup group = activity.groups.get(groupPosition);
        if (group.getAppInfos().size() == 0) {
            group = activity.groups.get(groupPosition == 0 ? 1 : 0);
        }
        return group;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return activity.groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Groups with a null or empty item list are skipped; item counts [0, 5] give 1.
        int count = 0;
        for (NotificationGroup notificationGroup : activity.groups) {
            if (notificationGroup.getAppInfos() != null && notificationGroup.getAppInfos().size() > 0) {
                count++;
            }
        }
        return count;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.app_expandable_group_layout, null);
            viewHolder = new GroupViewHolder(activity);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.group_title_text);
            viewHolder.toggleTextView = (IconicsTextView) convertView.findViewById(R.id.group_indicator);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }

        NotificationGroup group = activity.groups.get(groupPosition);
        if (group.getAppInfos().size() == 0) {
            if (groupPosition == 0) {
                group = activity.groups.get(1);
            } else {
                group = activity.groups.get(0);
            }
        }

        synchronized (group) {

            viewHolder.titleView.setText(group.getName());
            // The indicator text is an icon token rendered by IconicsTextView: the up icon when
            // the group is enabled, the down icon otherwise.
            if (group.isEnabled()) {
                viewHolder.toggleTextView.setText("{SW_ICON_BUTTON_UP}");
            } else {
                viewHolder.toggleTextView.setText("{SW_ICON_BUTTON_DOWN}");
            }
            // The tint is reapplied on every bind, so recycled views also take the current
            // ThemeLoader color.
            viewHolder.toggleTextView.setTextColor(ThemeLoader.getInstance().getColor(R.color.clean_color_base));
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
