/*
 * Expandable-list adapter that shows APK items in groups keyed by a string, with a size total and
 * a three-state check box per group and a check box per item. Groups arrive through addChild or
 * all at once through setData. refresh sorts them by key, rebuilds the key-to-position indexes and
 * sorts each group's children by the saved sort key. With fragment.keepAllGroups set, addChild,
 * removeChild, sortAndIndex and sortChildren also keep fragment.allGroups and savedIndex in step
 * with the visible groups. Clicks and touches go to listener objects held in fields, which call
 * back into this adapter and its fragment.
 */
package com.ralrobex.boost.cacheclear.appmanager.view.apk;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.android.view.SwiftCleaner;
import base.util.DebugLog;
import base.util.ViewUtil;
import base.util.format.SizeFormatter;
import base.util.ui.fragment.ViewFinder;
import base.util.ui.listview.ExpandableChild;
import base.util.ui.listview.ExpandableGroup;
import base.util.ui.listview.ExpandableGroupAdapter;
import base.util.ui.listview.ChildPosition;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.appmanager.AppManagerUtils;
import com.iconics.view.IconicsImageView;
import com.manager.loader.ThemeLoader;

import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

/**
 * Grouped APK list. When fragment.keepAllGroups is set, each visible group is mirrored in
 * fragment.allGroups, and savedIndex maps a key to its position there, separate from
 * getGroupIndex(), which maps a key to its visible position.
 */
public class ApkListAdapter extends ExpandableGroupAdapter
{

   /*===============================================================================
    *                                  VARIABLES
    *==============================================================================*/
    public View.OnClickListener childClickListener = new ChildClickListener(this);
    /**
     * Scratch total for countCheckedChildren; CheckedCounter increments it, so its value is only
     * meaningful right after that call.
     */
    int checkedCount = 0 ;
    /**
     * Attached to every group check box so that touching it hides the soft keyboard.
     */
    private View.OnTouchListener touchListener = new HideKeyboardOnTouchListener(this);
    /**
     * Click handler for the group check box; getGroupView attaches it only when the fragment is
     * not busy.
     */
    private View.OnClickListener groupCheckListener = new GroupCheckClickListener(this);

    final ApkManagerFragment fragment;

   /*===============================================================================
    *                                  CONSTRUCTOR
    *==============================================================================*/
    public ApkListAdapter(ApkManagerFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

   /*===============================================================================
    *                                  OVERRIDE METHODS
    *==============================================================================*/
    @Override
    public void removeChild(int groupPosition, int childPosition)
    {
        try
        {
            // The child is removed from the visible group first and then from its mirror. An empty
            // mirror group is dropped from allGroups and its key from savedIndex.
            final ApkGroup apkGroup = (ApkGroup) getGroupAt(groupPosition);
            // The group returns the removed item, and that same object is then looked up in the
            // mirror group.
            final ApkItem apkItem = (ApkItem) apkGroup.removeChild(childPosition);
            if (fragment.keepAllGroups)
            {
                // The key must be in savedIndex; otherwise unboxing the null position throws, the
                // catch logs it, and the visible group keeps the removal without a list refresh.
                final Integer position = savedIndex.get(apkGroup.getKey());
                final ApkGroup group = (ApkGroup) fragment.allGroups.get(position);
                // List.remove(Object) drops the first child equal to the removed item.
                group.children.remove(apkItem); // also remove the child from the matching group of the full list
                if (group.getChildCount() == 0)
                {
                    fragment.allGroups.remove(group);
                    savedIndex.remove(group.getKey());
                    // Only groups after the removed slot shift down by one; with A, B, C at 0, 1,
                    // 2, removing B leaves A at 0 and puts C back in at 1.
                    for (int i = position; i < fragment.allGroups.size(); i++)
                        savedIndex.put(((ExpandableGroup) fragment.allGroups.get(i)).getKey(), i);
                }
            }
            notifyDataSetChanged();

            // The visible group is removed only once it has no children left, after the notify
            // above.
            if (apkGroup.getChildCount() == 0)
            {
                removeGroup(groupPosition);
            }
        }
        catch (Exception e)
        {
            DebugLog.logException(ViewFinder.TAG, e);
        }
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup parent)
    {
        final ApkViewHolder holder;
        // A row view is inflated only when none is recycled; its sub-views are looked up once and
        // kept in the holder stored as the view tag.
        if (view == null)
        {
            final LayoutInflater inflater = fragment.getInflater();
            view = inflater.inflate(R.layout.swiftcleaner_list_item_icon_text, null);
            holder = new ApkViewHolder(fragment);
            holder.contentLayout = (LinearLayout) view.findViewById(R.id.item_content);
            holder.iconView = (ImageView) view.findViewById(R.id.item_icon);
            holder.sizeView = (TextView) view.findViewById(R.id.item_title);
            holder.summaryView = (TextView) view.findViewById(R.id.item_summary);
            holder.titleView = (TextView) view.findViewById(R.id.item_subtitle);
            holder.badgeView = (TextView) view.findViewById(R.id.item_badge);
            holder.checkBox = (CheckBox) view.findViewById(R.id.item_checkbox);
            holder.rootView = (LinearLayout) view.findViewById(R.id.item_root);
            holder.actionLayout = (LinearLayout) view.findViewById(R.id.item_action);
            view.setTag(holder);
        }
        else
        {
            holder = (ApkViewHolder) view.getTag();
        }

        // Applied on every bind, so recycled rows also take the current theme colours.
        applyChildTheme(holder);

        final ApkItem apkItem = (ApkItem) getChildAt(groupPosition, childPosition);
        // Binding holds the item's monitor, so code that changes the item while synchronizing on
        // it cannot interleave with this.
        synchronized (apkItem)
        {
            fragment.loadIcon(holder.iconView, apkItem.key, ViewUtil.iconOptions());
            holder.sizeView.setText(apkItem.label);
            holder.summaryView.setText(apkItem.iconUri);
            holder.titleView.setText(apkItem.versionName);
            holder.checkBox.setChecked(apkItem.checked);
            // The row's group and child position travel as the tag of the action area;
            // ChildClickListener reads it to open the detail dialog.
            holder.actionLayout.setTag(new ChildPosition(groupPosition, childPosition));

            holder.actionLayout.setOnClickListener(childClickListener);

            // set badget
            String versionInfo = apkItem.versionInfo;
            // For system items a bracketed label in the badge colour is appended as an HTML font
            // tag and rendered through Html.fromHtml; other items show versionInfo as plain text.
            if (apkItem.system)
            {
                final String color = "<font color=" + ThemeLoader.getInstance().getColor(R.color.badget_color) + ">\t\t[" + fragment.getString(R.string.badget_system) + "]</font>";
                versionInfo = versionInfo + color;
                holder.badgeView.setText(Html.fromHtml(versionInfo));
            }
            else holder.badgeView.setText(versionInfo);
        }

        return view;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent)
    {
        ApkListHolder holder;

        if (view == null)
        {
            final LayoutInflater inflater = fragment.getInflater();
            view = inflater.inflate(R.layout.swiftcleaner_list_item_icon_text_check, null);

            holder = new ApkListHolder(fragment);
            holder.container = (LinearLayout) view.findViewById(R.id.group_container);
            holder.divider = view.findViewById(R.id.group_divider);
            holder.titleView = (TextView) view.findViewById(R.id.group_subtitle);
            holder.iconView = (IconicsImageView) view.findViewById(R.id.group_expand_icon);
            holder.checkBox = (CheckBox) view.findViewById(R.id.item_checkbox);
            holder.sizeView = (TextView) view.findViewById(R.id.group_title);
            view.setTag(holder);
        }
        else
        {
            holder = (ApkListHolder) view.getTag();
        }

        // Padding and colours are reapplied on each bind; applyGroupTheme explains why padding is
        // saved first.
        applyGroupTheme(holder);

        final ApkGroup apkGroup = (ApkGroup) getGroupAt(groupPosition);
        synchronized (apkGroup)
        {
            // Sums the byte sizes of the group's children; children of 3000 and 5000 give 8000,
            // which SizeFormatter turns into display text.
            int child = apkGroup.getChildCount();
            long totalSize = 0;

            for (int i = 0; i < child; i++)
                totalSize += apkGroup.getChild(i).getSize();

            String sumSize = SizeFormatter.formatSize(this.fragment.getContext(), totalSize);
            // The title shows the child count in brackets, for example "Apps(2)".
            holder.titleView.setText(apkGroup.title + "(" + apkGroup.getChildCount() + ")");
            final String text = this.fragment.getContext().getString(R.string.cache_size) + ": " + sumSize;
            holder.sizeView.setText(text);
            holder.iconView.setIcon(apkGroup.expanded ? SwiftCleaner.Icon.SW_ICON_BUTTON_UP : SwiftCleaner.Icon.SW_ICON_BUTTON_DOWN);
            // The group position is stored on the check box so GroupCheckClickListener knows which
            // group to toggle.
            holder.checkBox.setTag(groupPosition);
            holder.checkBox.setOnTouchListener(touchListener);
            // A recycled view keeps a listener it was given earlier, so GroupCheckClickListener
            // checks isBusy again before acting.
            if (!fragment.isBusy())
            {
                holder.checkBox.setOnClickListener(groupCheckListener);
            }

            // Progress 1 shows checked, 0 shows unchecked, and any other value shows the partial
            // state, drawn as unchecked but selected.
            if (apkGroup.getProgress() == 1)
            {
                // Check all
                holder.checkBox.setChecked(true);
                holder.checkBox.setSelected(false);

            }
            else if (apkGroup.getProgress() == 0)
            {
                // Uncheck
                holder.checkBox.setChecked(false);
                holder.checkBox.setSelected(false);
            }
            else
            {
                // Partially
                holder.checkBox.setChecked(false);
                holder.checkBox.setSelected(true);
            }

            // The first group's divider is hidden while the fragment is busy; every other group
            // shows its divider.
            if (groupPosition == 0)
            {
                if (fragment.isBusy())
                {
                    holder.divider.setVisibility(View.GONE);
                }
                else
                {
                    holder.divider.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                holder.divider.setVisibility(View.VISIBLE);
            }
            return view;
        }
    }

   /*===============================================================================
    *                                  PUBLIC METHODS
    *==============================================================================*/
    public void addChild(ApkGroup groupItem, ExpandableChild childItem)
    {
        // getGroupIndex maps the key to its visible position; null means no visible group has this
        // key yet.
        Integer position = (Integer) getGroupIndex().get(groupItem.getKey());
        if (position == null)
        {
            if (fragment.keepAllGroups)
            {
                //add the summary group first
                final ApkGroup summaryGroup = new ApkGroup(fragment);
                // The summary group copies only the key and the title from groupItem and starts at
                // progress 0; groupItem itself is not added in this mode.
                summaryGroup.key = groupItem.key;
                summaryGroup.title = groupItem.title;
                summaryGroup.setProgress(0);
                summaryGroup.setSummary(true);
                // In keepAllGroups mode a summary group is shown, while a separate non-summary
                // group with the same key goes into allGroups, indexed in savedIndex.
                position = addGroup(summaryGroup);
                // A mirror is created only when savedIndex has no entry for the key, so an
                // allGroups group that outlived its visible group is reused.
                if (savedIndex.get(summaryGroup.getKey()) == null)
                {
                    final ApkGroup defaultGroup = new ApkGroup(fragment);
                    defaultGroup.key = groupItem.key;
                    defaultGroup.title = groupItem.title;
                    defaultGroup.setProgress(0);
                    defaultGroup.setSummary(false);
                    fragment.allGroups.add(defaultGroup);
                    // The mirror was just appended, so its index is normally the last one in
                    // allGroups.
                    savedIndex.put(summaryGroup.getKey(), fragment.allGroups.indexOf(defaultGroup));
                }
            }
            else
            {
                groupItem.setProgress(0);
                // Outside keepAllGroups the caller's groupItem object itself becomes the visible
                // group.
                position = addGroup(groupItem);
            }
        }

        // A position of -1 from addGroup leaves the child unadded and skips the refresh.
        if (position != -1)
        {
            getGroupAt(position).addChild(childItem);

            if (fragment.keepAllGroups)
            {
                // The group fetched here is the allGroups entry for the key, and it gets the same
                // child object as the visible group; savedIndex must hold the key or the unboxing
                // throws.
                final ApkGroup summaryGroup = (ApkGroup) fragment.allGroups.get(savedIndex.get(groupItem.getKey()));
                summaryGroup.addChild(childItem);
            }
            notifyDataSetChanged();
        }
    }

    void setData(List<ExpandableGroup> groups, Hashtable<String, Integer> index)
    {
        // A null list leaves the adapter unchanged and the fragment is not notified.
        if (groups != null)
        {
            setGroups(groups, index);
            for (int i = 0; i < getGroupCount(); i++)
            {
                // Empty groups are removed and i is stepped back so the group that moved into slot
                // i is checked next; with A empty and B holding two items, A goes, i becomes -1,
                // and the next pass expands B at 0.
                if (getGroupAt(i).getChildCount() == 0)
                {
                    removeGroup(i);
                    i--;
                    continue;
                }
                // Every group that stays is expanded.
                fragment.listView.expandGroup(i);
            }
            notifyDataSetChanged();

            // Runs after the list is refreshed, so the fragment is told of the selection change
            // with the new groups in place.
            fragment.onSelectionChanged();
        }
    }

    boolean isChildChecked(int groupPosition, int childPosition)
    {
        final ApkItem item = (ApkItem) getChildAt(groupPosition, childPosition);
        return item.checked;
    }

    public void refresh()
    {
        try
        {
            // Groups are sorted and re-indexed before their children are sorted.
            sortAndIndex();
            sortChildren();
            fragment.onSelectionChanged();
            // When the fragment asks for a reset, allGroups and savedIndex are taken from the
            // visible groups and index, and the flag is cleared so this happens once per request.
            if (fragment.resetAllGroups)
            {
                fragment.resetAllGroups = false;
                fragment.allGroups = getGroups();
                savedIndex = getGroupIndex();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    void toggleChild(int groupPosition, int childPosition)
    {
        try
        {
            final ApkItem apkItem = (ApkItem) getChildAt(groupPosition, childPosition);
            // Only the item flag and the list view change here; onSelectionChanged is not called.
            apkItem.checked = !apkItem.checked;
            notifyDataSetChanged();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    void sortAndIndex()
    {
        // Both lists are ordered by group key with the default-locale Collator, so matching keys
        // sit in the same relative order in each.
        Collections.sort(getGroups(), new ItemNameComparator(this));
        if (fragment.allGroups != null)
        {
            Collections.sort(fragment.allGroups, new GroupNameComparator(this));
        }

        // reset index
        getGroupIndex().clear();
        savedIndex.clear();

        for (int i = 0; i < getGroups().size(); i++)
            getGroupIndex().put(((ExpandableGroup) getGroups().get(i)).getKey(), i);

        // Rebuilding savedIndex reads fragment.allGroups, so it must be set by this point.
        for (int i = 0; i < fragment.allGroups.size(); i++)
            savedIndex.put(((ExpandableGroup) fragment.allGroups.get(i)).getKey(), i);

        notifyDataSetChanged();
    }

   /*===============================================================================
    *                                  HELPER METHODS
    *==============================================================================*/
    void sortChildren()
    {
        // Sort key 0 orders children by size, largest first; any other value orders them by label
        // in reverse Collator order.
        final int sortKey = AppManagerUtils.loadCleanInterval(fragment.getContext());

        for (int i = 0; i < getGroupCount(); i++)
        {
            // Visible groups and their allGroups mirrors are sorted with comparators that order
            // children the same way.
            Collections.sort(((ApkGroup) getGroupAt(i)).children, new VisibleChildComparator(this, sortKey));
        }

        if (fragment.allGroups != null)
        {
            for (int i = 0; i < fragment.allGroups.size(); i++)
            {
                Collections.sort(((ApkGroup) fragment.allGroups.get(i)).children, new SelectedChildComparator(this, sortKey));
            }
        }

        notifyDataSetChanged();
    }

    private void applyChildTheme(ApkViewHolder holder)
    {
        // Reapplied on every bind so a theme change reaches recycled rows.
        ViewUtil.setBackground(holder.contentLayout, ThemeLoader.getInstance().getDrawable(R.drawable.swiftcleaner_listitem_selector));
        holder.sizeView.setTextColor(ThemeLoader.getInstance().getColor(R.color.swiftcleaner_primary_text_color));
    }

    private void applyGroupTheme(ApkListHolder holder)
    {
        // Padding is read before the background is set, because setting a background drawable can
        // replace the view's padding with the drawable's own; it is restored right after.
        final int left = holder.container.getPaddingLeft();
        final int right = holder.container.getPaddingRight();
        final int top = holder.container.getPaddingTop();
        final int bottom = holder.container.getPaddingBottom();

        ViewUtil.setBackground(holder.container, ThemeLoader.getInstance().getDrawable(R.drawable.swiftcleaner_listitem_selector));
        holder.container.setPadding(left, top, right, bottom);
        holder.divider.setBackgroundColor(ThemeLoader.getInstance().getColor(R.color.swiftcleaner_divider_color));
        holder.titleView.setTextColor(ThemeLoader.getInstance().getColor(R.color.base_listitem_highlight_selector));
        holder.sizeView.setTextColor(ThemeLoader.getInstance().getColor(R.color.base_listitem_highlight_selector));
        holder.iconView.setColor(ThemeLoader.getInstance().getColor(R.color.checkbox_color));
    }

   /*===============================================================================
    *                                  INNER COUNTER CALLBACK
    *==============================================================================*/
    int countCheckedChildren()
    {
        // Reset first because CheckedCounter only adds to the field; forEachChild visits each
        // child, and the total is returned.
        checkedCount = 0;
        forEachChild(new CheckedCounter(this));
        return checkedCount;
    }

}
