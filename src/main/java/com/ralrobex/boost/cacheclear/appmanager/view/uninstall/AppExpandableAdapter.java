/*
 * Backs an expandable list of app groups whose items carry a selected flag. It keeps two copies of
 * the grouping: the displayed groups with their key-to-position map, and fragment.items with
 * savedIndex. While fragment.isFiltering, addChild and removeChild mirror each change into
 * fragment.items. sortGroups and sortChildren reorder both copies and rebuild both maps. The first
 * refresh after fragment.expandOnLoad is set captures the sorted displayed lists as fragment.items
 * and savedIndex. Check state moves from group checkboxes and per-item toggles into
 * AppItem.selected, which getSelectedCount counts with a visitor.
 */
package com.ralrobex.boost.cacheclear.appmanager.view.uninstall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.android.view.SwiftCleaner;

import com.ralrobex.boost.cacheclear.appmanager.AppManagerUtils;
import com.ralrobex.boost.cacheclear.result.FileSizeFormatter;
import com.iconics.view.IconicsImageView;
import com.manager.loader.ThemeLoader;

import base.util.ViewUtil;
import base.util.format.SizeFormatter;
import base.util.ui.listview.ChildPosition;
import base.util.ui.listview.ExpandableGroupAdapter;
import base.util.ui.listview.ExpandableChild;
import base.util.ui.listview.ExpandableGroup;

import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

public class AppExpandableAdapter extends ExpandableGroupAdapter {

	/**
	 * Holds the last value passed to setAllChecked so toggleAll can invert it; per-group and
	 * per-item toggles do not update it.
	 */
	boolean allChecked;
	/**
	 * Scratch counter that getSelectedCount zeroes and CheckedCountListener increments for each
	 * selected child.
	 */
	int checkedCount = 0;

	final AppsFragment fragment;
	
	public AppExpandableAdapter(AppsFragment fragment) {
		super();
		this.fragment = fragment;
	}

	/**
	 * One instance of each listener is shared by every group row; the click listener finds its
	 * group through the checkbox tag set in getGroupView.
	 */
	private View.OnTouchListener touchListener = new HideKeyboardTouchListener(this);
	private View.OnClickListener clickListener = new GroupToggleClickListener(this);

	private void applyGroupTheme(GroupViewHolder holder) {
		// Padding is read before the background is set and restored after it, because a drawable
		// background can replace the view's padding.
		int left = holder.container.getPaddingLeft();
		int right = holder.container.getPaddingRight();
		int top = holder.container.getPaddingTop();
		int bottom = holder.container.getPaddingBottom();
		ViewUtil.setBackground(
				holder.container,
				ThemeLoader.getInstance().getDrawable(
						2130837793));
		holder.container.setPadding(left, top, right, bottom);
		holder.divider.setBackgroundColor(ThemeLoader.getInstance().getColor(
				2131623971));
		holder.title.setTextColor(ThemeLoader.getInstance().getColor(
				2131623972));
		holder.size.setTextColor(ThemeLoader.getInstance().getColor(
				2131623972));
		holder.icon.setColor(ThemeLoader.getInstance().getColor(
				2131623937));

	}

	private void applyChildTheme(ViewHolder holder) {
		// Runs on every bind, not only at inflation, so a recycled row always picks up the current
		// theme colours.
		ViewUtil.setBackground(
				holder.headerLayout,
				ThemeLoader.getInstance().getDrawable(
						2130837793));
		holder.title.setTextColor(ThemeLoader.getInstance().getColor(
				2131623973));
	}

	@Override
	public void removeChild(int groupPosition, int childPosition) {
		try {
			ExpandableGroup group = getGroupAt(groupPosition);
			// While filtering, the same item is also removed from the group in fragment.items
			// whose position savedIndex gives for this group's key.
			AppItem item = (AppItem) group.removeChild(childPosition);
			if (fragment.isFiltering) {
				int groupIndex = savedIndex.get(group.getKey());
				AppGroup filteredGroup = (AppGroup) fragment.items.get(groupIndex);
				filteredGroup.children.remove(item);

				// Drop the saved group once it is empty.
				if (filteredGroup.getChildCount() == 0) {
					fragment.items.remove(filteredGroup);
					savedIndex.remove(filteredGroup
							.getKey());
					// Groups after the removed one shift down by one, so their keys are rewritten
					// from groupIndex onward; e.g. with items [A, B, C] and B emptied, C moves to
					// 1 and savedIndex gets C -> 1.
					for (int i = groupIndex; i < fragment.items.size(); i++) {
						savedIndex.put(((ExpandableGroup) fragment.items.get(i)).getKey(), i);
					}
				}
			}
			// The displayed group is dropped only after the redraw, and only when its last child
			// is gone; any exception is printed and swallowed, leaving the lists as far as they
			// got.
			notifyDataSetChanged();
			if (group.getChildCount() == 0) {
				removeGroup(groupPosition);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each call redraws, so setGroupChecked causes one redraw per child of the group.
	 */
	void setChildChecked(int groupPosition, int childPosition, boolean selected) {
		AppItem item = (AppItem) getChildAt(groupPosition,
				childPosition);
		item.selected = selected;
		notifyDataSetChanged();
	}

	/**
	 * Sets the check-state for all items in a group.
	 */
	void setGroupChecked(int groupPosition, boolean selected) {
		AppGroup group = (AppGroup) getGroupAt(groupPosition);
		for (int i = 0; i < group.getChildCount(); i++) {
			setChildChecked(groupPosition, i, selected);
		}
	}

	public void addChild(AppGroup group, ExpandableChild child) {
		// While filtering, a missing group is added to the displayed list,
		// and to fragment.items as well if savedIndex does not know it yet.
		Integer index;// Find the group.
		// getGroupIndex maps a group key to its displayed position; null means the group is not
		// shown yet.
		if ((index = (Integer) getGroupIndex().get(group.getKey())) == null) {
			if (fragment.isFiltering) {
				// Add a copy of the group to the displayed list.
				AppGroup processed = new AppGroup(fragment);
				processed.key = group.key;
				processed.title = group.title;
				processed.setCheckedRatio(0);
				processed.setExpanded(true);
				index = addGroup(processed);
				// See if the group is absent from fragment.items.
				if (savedIndex.get(processed.getKey()) == null) {
					// The saved copy is a separate, collapsed group appended to fragment.items and
					// indexed by the position it lands at; the displayed copy starts expanded, and
					// both start with ratio 0.
					AppGroup original = new AppGroup(fragment);
					original.key = group.key;
					original.title = group.title;
					original.setCheckedRatio(0);
					original.setExpanded(false);
					fragment.items.add(original);
					savedIndex.put(processed.getKey(),
							fragment.items.indexOf(original));
				}
			} else {
				index = addGroup(group);
			}
		}

		// When addGroup reports -1 the child is not added. While filtering, the child also goes
		// into the saved group found through savedIndex.
		if (index != -1) {
			getGroupAt(index).addChild(child);// To be displayed
			if (fragment.isFiltering) {
				((AppGroup) fragment.items.get(savedIndex.get(group.getKey()))).addChild(child);
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Checks or unchecks every child of every displayed group, then records the state for
	 * toggleAll.
	 */
	public void setAllChecked(boolean toggle) {
		for (int i = 0; i < getGroupCount(); i++) {
			setGroupChecked(i, toggle);
		}
		allChecked = toggle;
	}

	/**
	 * Replaces the displayed groups and map, drops empty groups and expands the rest; a null list
	 * changes nothing and skips the button update too.
	 */
	void loadGroups(List<ExpandableGroup> groups,
			Hashtable<String, Integer> map) {
		if (groups != null) {
			setGroups(groups, map);
			for (int i = 0; i < getGroupCount(); i++) {
				if (getGroupAt(i).getChildCount() == 0) {
					// Stepping i back re-examines the slot the next group shifted into; e.g. child
					// counts [0, 3, 0, 2] end as [3, 2], both expanded.
					removeGroup(i);
					i--;
				} else
					fragment.listView.expandGroup(i);
			}
			notifyDataSetChanged();
			fragment.updateButtons();
		}
	}

	void toggleChild(int g, int c) {
		try {
			// Toggles the check-state for a child.
			AppItem item = (AppItem) getChildAt(g, c);
			// Only the item flag flips, with no change to the group ratio; a bad position or cast
			// throws and is printed.
			item.selected = !item.selected;
			notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void toggleAll() {
		setAllChecked(!allChecked);
	}

	public void refresh() {
		// Groups refresh: sort groups, then sort their elements.
		try {
			sortGroups();
			sortChildren();

			fragment.updateButtons();
			// Clearing expandOnLoad means the sorted display lists are captured into
			// fragment.items and savedIndex (the index filterApps restores as groupIndexes) only
			// on the first refresh.
			if (fragment.expandOnLoad) {
				fragment.expandOnLoad = false;
				fragment.items = getGroups();
				savedIndex = fragment.groupIndexes = getGroupIndex();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Both lists are ordered by group key with the default-locale Collator, so keys present in
	 * both appear in the same order.
	 */
	void sortGroups() {
		// Groups are sorted by name.
		Collections.sort(getGroups(), new SortByNameComparator(this));
		if (fragment.items != null) {
			Collections.sort(fragment.items,
					new GroupNameComparator(this));
		}

		// Rebuild both key-to-index maps.
		getGroupIndex().clear();
		// Both maps are cleared before refilling so that no key keeps a position from before
		// sorting; savedIndex stays empty when fragment.items is null.
		savedIndex.clear();
		for (int i = 0; i < getGroups().size(); i++) {
			String key = ((ExpandableGroup) getGroups().get(i)).getKey();
			getGroupIndex().put(key, i);
		}

		if (fragment.items != null) {
			for (int i = 0; i < fragment.items.size(); i++) {
				String key = ((ExpandableGroup) fragment.items.get(i)).getKey();
				savedIndex.put(key, i);
			}
		}

		notifyDataSetChanged();
	}

	@Override
	public View getChildView(int i, int j, boolean isLastChild, View view,
			ViewGroup viewgroup) {
		ViewHolder holder;
		// A new row is inflated and its views are looked up once; the holder then rides in the
		// view tag so recycled rows skip the lookups.
		if (view == null) {
			LayoutInflater inflater = fragment.getInflater();
			view = inflater.inflate(2130903110, null);
			holder = new ViewHolder(fragment);
			holder.headerLayout = (LinearLayout) view
					.findViewById(2131689802);
			holder.icon = (ImageView) view
					.findViewById(2131689819);
			holder.title = (TextView) view.findViewById(2131689820);
			holder.size = (TextView) view.findViewById(2131689822);
			holder.checkBox = (CheckBox) view
					.findViewById(2131689815);
			holder.summary = (TextView) view
					.findViewById(2131689821);
			holder.contentLayout = (LinearLayout) view
					.findViewById(2131689803);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		applyChildTheme(holder);
		AppItem item = (AppItem) getChildAt(i, j);
		synchronized (item) {
			// In archive mode the size column is blank; otherwise it shows sortKey, the value that
			// sort mode 0 orders by.
			if (fragment.archiveEnabled) {
				holder.size.setText("");
			} else {
				holder.size.setText(FileSizeFormatter
						.formatSize(item.sortKey));
			}
			fragment.loadIcon(holder.icon, item.publisher,
					ViewUtil.iconOptions());
			holder.title.setText(item.appName);
			holder.checkBox.setChecked(item.selected);
			holder.summary.setText(item.installDate);
			// The ChildPosition tag tells fragment.tagClickListener which child was tapped; it is
			// reset on each bind because rows are recycled across positions.
			holder.contentLayout.setTag(new ChildPosition(i, j));
				holder.contentLayout
						.setOnClickListener(fragment.tagClickListener);
		}

		return view;
	}

	@Override
	public View getGroupView(int position, boolean isExpanded, View convertView,
			ViewGroup parent) {
		GroupViewHolder holder;
		if (convertView == null) {
				LayoutInflater inflater = fragment.getInflater();
				convertView = inflater.inflate(2130903104,
						null);
				holder = new GroupViewHolder(fragment);
				holder.container = (LinearLayout) convertView
						.findViewById(2131689798);
				holder.divider = convertView.findViewById(2131689797);
				holder.title = (TextView) convertView
						.findViewById(2131689800);
				holder.icon = (IconicsImageView) convertView
						.findViewById(2131689799);
				holder.checkBox = (CheckBox) convertView
						.findViewById(2131689815);
				holder.size = (TextView) convertView.findViewById(2131689801);
				convertView.setTag(holder);

		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		applyGroupTheme(holder);

		AppGroup group = (AppGroup) getGroupAt(position);
		synchronized (group) {
			if (fragment.archiveEnabled) {
				holder.size.setText("");
			} else {
				// The total is the sum of the children's getSize values; e.g. children of 1000 and
				// 2500 show 3500, formatted after the prefix string.
				long totalSize = 0;
				int ii = 0;
				while (ii < group.getChildCount()) {
					totalSize += group.getChild(ii).getSize();
					ii++;
				}

				holder.size.setText(fragment.getContext().getString(
						2131231166)
						+ ": "
						+ SizeFormatter.formatSize(fragment.getContext(),
								totalSize));
			}

			// The title carries the child count; e.g. a group titled Games with 3 children reads
			// Games(3).
			holder.title.setText(group.title + "("
					+ group.getChildCount() + ")");
			holder.icon
					.setIcon(group.expanded ? SwiftCleaner.Icon.SW_ICON_BUTTON_UP
							: SwiftCleaner.Icon.SW_ICON_BUTTON_DOWN);

			// The tag gives GroupToggleClickListener the group's position; the click listener is
			// attached only when the fragment is not loading.
			holder.checkBox.setTag(position);
			holder.checkBox.setOnTouchListener(touchListener);
			if (!fragment.isLoading()) {
					holder.checkBox.setOnClickListener(clickListener);
			}

			// Three states come from the checked ratio: 1 checks the box, 0 clears it, and any
			// other ratio clears the check but sets the selected state.
			if (group.getCheckedRatio() == 1) {
				holder.checkBox.setChecked(true);
				holder.checkBox.setSelected(false);
			} else if (group.getCheckedRatio() == 0) {
				holder.checkBox.setChecked(false);
				holder.checkBox.setSelected(false);
			} else {
				holder.checkBox.setChecked(false);
				holder.checkBox.setSelected(true);
			}
			// Only the first row hides its divider, and only while the fragment is loading.
			if (position == 0) {
				if (fragment.isLoading())
					holder.divider.setVisibility(View.GONE);
				else
					holder.divider.setVisibility(View.VISIBLE);
			} else {
				holder.divider.setVisibility(View.VISIBLE);
			}

			return convertView;
		}
	}

	/**
	 * Sorts the children of every group, in both lists, by the saved sort
	 * mode.
	 */
	void sortChildren() {
		// The comparators read the value from AppManagerUtils.loadCleanThreshold as the sort mode:
		// 0 sorts by sortKey, 1 by name and 2 by install date.
		int sortMode = AppManagerUtils.loadCleanThreshold(fragment.getContext());

		// The archive view has one sort mode less.
		if (fragment.archiveEnabled && sortMode >= 2)
			sortMode--;

		// E.g. a saved mode 2 becomes 1 in archive mode, which the comparators treat as install
		// date; modes 0 and 1 are left as they are.
		for (int i = 0; i < getGroupCount(); i++) {
			AppGroup group = (AppGroup) getGroupAt(i);
			Collections.sort(group.children, new ChildSortComparator(this, sortMode));
		}
		// fragment.items is sorted with a separate comparator class that follows the same rules as
		// the one used for the displayed groups.
		if (fragment.items != null) {
			for (int i = 0; i < fragment.items.size(); i++) {
				AppGroup group = (AppGroup) fragment.items.get(i);
				Collections.sort(group.children,
						new GroupChildSortComparator(this, sortMode));
			}
		}
		notifyDataSetChanged();
	}

	// Counts all apps that are checked.
	int getSelectedCount() {
		// Zeroed first so that repeated calls don't accumulate; e.g. two selected items out of
		// five return 2.
		checkedCount = 0;
		forEachChild(new CheckedCountListener(this));
		return checkedCount;
	}
}
