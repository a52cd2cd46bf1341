/*
 * Supplies the row views for the whitelist expandable list: group headers show a title and an up
 * or down arrow, and child rows show an icon, description, path, check mark and status text. Each
 * view is inflated once, its subviews are found and kept in a holder attached as the tag, and the
 * view is reused afterwards, so every call re-applies all text, colors and backgrounds. Colors and
 * drawables come from the theme loader, with two text colors read from the owner's resources. The
 * groups and children come from the base adapter, which IgnorelistHandler fills.
 */
package com.ralrobex.boost.cacheclear.whitelist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import base.util.ViewUtil;
import base.util.ui.listview.ExpandableGroupAdapter;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.command.ApkCleaner;
import com.ralrobex.boost.cacheclear.command.ApkFileCommand;
import com.ralrobex.boost.cacheclear.command.BackupRestoreCommand;
import com.ralrobex.boost.cacheclear.command.FileCommand;
import com.ralrobex.boost.cacheclear.command.LeftoverCommand;
import com.iconics.view.IconicsTextView;
import com.manager.loader.ThemeLoader;

final class IgnoreListAdapter extends ExpandableGroupAdapter {

    final FIgnorelist owner;

    IgnoreListAdapter(final FIgnorelist ignorelist) {
        super();
        this.owner = ignorelist;
    }

    /**
     * Re-run on every bind because a recycled row keeps whatever was set on it last; the check
     * view's background is always the selected-checkbox drawable, and its actual state comes from
     * setSelected in getChildView.
     */
    private void bindColors(final ChildViewHolder childHolder) {
        childHolder.nameView.setTextColor(ThemeLoader.getInstance().getColor(
                R.color.white));
        childHolder.pathView.setTextColor(owner.getResources().getColor(R.color.theme_base_content_text_color));
        childHolder.statusView.setTextColor(owner.getResources().getColor(R.color.theme_base_content_text_color));

        ViewUtil.setBackground(childHolder.checkView, ThemeLoader.getInstance().getDrawable(
                R.drawable.ic_checkbox_selected));
    }

    @Override
    public View getChildView(final int groupPosition,
                             final int childPosition, final boolean isLastChild, View itemView,
                             final ViewGroup parent) {
        ChildViewHolder childHolder = null;
        // A null itemView means there is nothing to recycle, so the layout is inflated with a null
        // parent and the found subviews are cached in a new holder set as the tag; otherwise the
        // tag is assumed to be a ChildViewHolder made by this same method.
        if (itemView == null) {
            itemView = owner.getInflater().inflate(
                    R.layout.fignorelist_child_item, null);
            childHolder = new ChildViewHolder(owner);
            childHolder.iconView = (IconicsTextView) itemView.findViewById(R.id.fignorelist_item_icon);
            childHolder.nameView = (TextView) itemView.findViewById(R.id.fignorelist_item_app_label);
            childHolder.pathView = (TextView) itemView.findViewById(R.id.fignorelist_item_path);
            childHolder.checkView = (ImageView) itemView.findViewById(R.id.fignorelist_item_check);
            childHolder.statusView = (TextView) itemView.findViewById(R.id.fignorelist_item_status);
            itemView.setTag(childHolder);
        } else {
            childHolder = (ChildViewHolder) itemView.getTag();
        }
        bindColors(childHolder);

        final IgnoreItem item = (IgnoreItem) getChildAt(groupPosition, childPosition);
        final IgnoreGroup itemGroup = (IgnoreGroup) getGroupAt(groupPosition);
        // The item's fields are read while holding its monitor, as getGroupView does for the
        // group.
        synchronized (item) {

            // The icon is chosen by comparing the group key with each command's TAG, and the first
            // match wins; for example, a group keyed by ApkCleaner.TAG gets the clean-apk glyph
            // and background. A key that matches none leaves the icon as it was last set on this
            // recycled view.
            if (BackupRestoreCommand.TAG.equals(itemGroup.key)) {
                childHolder.iconView.setText("{SW_ICON_SOLID_BACKUP_RESTORE}");
                ViewUtil.setBackground(childHolder.iconView, ThemeLoader.getInstance().getDrawable(R.drawable.ic_listview_backup));
            } else if (ApkFileCommand.TAG.equals(itemGroup.key)) {
                childHolder.iconView.setText("{SW_ICON_CLEAN_THUMB_IMAGES}");
                ViewUtil.setBackground(childHolder.iconView, ThemeLoader.getInstance().getDrawable(R.drawable.ic_listview_apk));
            } else if (FileCommand.TAG.equals(itemGroup.key)) {
                childHolder.iconView.setText("{SW_ICON_CLEAN_TEMP_FILES}");
                ViewUtil.setBackground(childHolder.iconView, ThemeLoader.getInstance().getDrawable(R.drawable.ic_listview_recycle));
            } else if (ApkCleaner.TAG.equals(itemGroup.key)) {
                childHolder.iconView.setText("{SW_ICON_CLEAN_APK}");
                ViewUtil.setBackground(childHolder.iconView, ThemeLoader.getInstance().getDrawable(R.drawable.ic_listview_clean_apk));
            } else if (LeftoverCommand.TAG.equals(itemGroup.key)) {
                childHolder.iconView.setText("{SW_ICON_BATCH_UNINSTALL}");
                ViewUtil.setBackground(childHolder.iconView, ThemeLoader.getInstance().getDrawable(R.drawable.ic_listview_leftover));
            }
            childHolder.nameView.setText(item.describe);
            childHolder.pathView.setText(item.path);
            childHolder.pathView.setVisibility(View.VISIBLE);
            childHolder.checkView.setSelected(item.selected);

            // A selected item shows the added-to-whitelist text and an unselected one shows the
            // delete action text; LoadItemsTask builds every item with selected set to true.
            childHolder.statusView.setText(item.selected ? R.string.whitelist_item_added : R.string.action_delete);
        }
        ViewUtil.setBackground(itemView, ThemeLoader.getInstance().getDrawable(R.drawable.listview_summary_item_bg));
        return itemView;
    }

    @Override
    public View getGroupView(final int groupPosition,
                             final boolean isExpanded, View itemView, final ViewGroup parent) {
        GroupViewHolder groupHolder = null;
        // Same inflate-or-reuse pattern as getChildView, with a GroupViewHolder as the tag.
        if (itemView == null) {
            itemView = owner.getInflater().inflate(
                    R.layout.fignorelist_group_item, null);
            groupHolder = new GroupViewHolder(owner);
            groupHolder.titleView = (TextView) itemView
                    .findViewById(R.id.fignorelist_group_item_title);
            groupHolder.arrowIcon = (IconicsTextView) itemView
                    .findViewById(R.id.fignorelist_group_item_icon);
            groupHolder.actionIcon = (IconicsTextView) itemView
                    .findViewById(R.id.fignorelist_group_item_button);
            itemView.setTag(groupHolder);
        } else {
            groupHolder = (GroupViewHolder) itemView.getTag();
        }

        final IgnoreGroup gruop = (IgnoreGroup) getGroupAt(groupPosition);
        synchronized (gruop) {
            groupHolder.titleView.setTextColor(ThemeLoader.getInstance().getColor(
                    R.color.carlos));

            groupHolder.titleView.setText(gruop.title);

            // The arrow's selected state and glyph both follow the group's expanded flag: up when
            // expanded, down when collapsed.
            groupHolder.arrowIcon.setSelected(gruop.expanded);
            if (gruop.expanded) {
                groupHolder.arrowIcon.setText("{SW_ICON_BUTTON_UP}");
            } else {
                groupHolder.arrowIcon.setText("{SW_ICON_BUTTON_DOWN}");
            }
            groupHolder.arrowIcon.setTextColor(ThemeLoader.getInstance().getColor(R.color.common_item_bg));
        }
        // The divider and the button-area background are looked up by id on each bind rather than
        // kept in the holder.
        itemView.findViewById(R.id.group_item_top_divider).setBackgroundColor(ThemeLoader.getInstance().getColor(R.color.rc_listview_summary_top_divider));
        ViewUtil.setBackground(itemView.findViewById(R.id.fignorelist_group_item_button_layout), ThemeLoader.getInstance().getDrawable(R.drawable.listview_summary_item_bg));
        return itemView;
    }
}
