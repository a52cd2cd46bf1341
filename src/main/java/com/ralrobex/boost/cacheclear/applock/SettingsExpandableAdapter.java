/*
 * Backs the settings ExpandableListView: groups are the activity's settingItems views, the lock
 * mode group has two children (screen-off relock, exit relock) and the auto lock group one (lock
 * delay). Each child view is built on first request with createSettingItem, stored on the activity
 * and reused afterwards, being refreshed through the activity's update method on every request.
 * Groups are matched by indexOf at call time, so reordering settingItems keeps children with their
 * group.
 */
package com.ralrobex.boost.cacheclear.applock;

import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.lockview.ExpandableChildAdapter;

/**
* Defines an {@link android.widget.ExpandableListView} adapter used to populate view items
* inside {@link LockSettingActivity}.
*/
class SettingsExpandableAdapter extends ExpandableChildAdapter {

	final LockSettingActivity activity;

	/**
	 * Defines a new {@link SettingsExpandableAdapter}.
	 * @param activity The host {@link LockSettingActivity}.
	 */
	SettingsExpandableAdapter(LockSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids equal positions; with hasStableIds true this ties ids to layout order.
		return childPosition;
	}

	@Override
	// CHECKSTYLE IGNORE LineLengthCheck FOR NEXT 1 LINE
	public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// indexOf compares by equals on each call; if lockModeItem is absent it yields -1, which
		// matches no group position.
		if (groupPosition == activity.settingItems.indexOf(activity.lockModeItem)) {
			if (childPosition == 0) {
				if (activity.screenOffRelockItem == null) {
					activity.screenOffRelockItem = activity.createSettingItem();
					activity.screenOffRelockItem.setTitle(activity.getResources().getString(R.string.screen_off_relock));
					activity.screenOffRelockItem.setBackgroundResource(R.color.applock_color_green);
					activity.screenOffRelockItem.setShowToggle(true);

				}
				// Runs on reuse too, so the row tracks current settings; here false is passed,
				// while the timeout click listener passes true after a change.
				activity.updateScreenOffRelockItem(false);
				return activity.screenOffRelockItem;
			} else if (childPosition == 1) {
				if (activity.exitRelockItem == null) {
					activity.exitRelockItem = activity.createSettingItem();
					activity.exitRelockItem.setTitle(activity.getResources().getString(R.string.exit_relock));
					activity.exitRelockItem.setContent(activity.getResources().getString(R.string.relock_mask2));
					activity.exitRelockItem.setBackgroundResource(R.color.applock_color_green);
					activity.exitRelockItem.setShowToggle(true);

				}
				activity.updateExitRelockItem(false);
				return activity.exitRelockItem;
			}
		}

		if (groupPosition == activity.settingItems.indexOf(activity.autoLockItem)) {
			if (childPosition == 0) {
				if (activity.lockDelayItem == null) {
					activity.lockDelayItem = activity.createSettingItem();
					activity.lockDelayItem.setTitle(activity.getResources().getString(R.string.exit_auto_unlock2));
					activity.lockDelayItem.setBackgroundResource(R.drawable.applock_color_orange);
					activity.lockDelayItem.setShowToggle(false);
				}
				activity.updateLockDelayItem(false);
				return activity.lockDelayItem;
			}
		}

		// Reached only for a group or child that getChildCount does not report.
		return null;
	}

	@Override
	public int getChildCount(int groupPosition) {
		// Must agree with getRealChildView: two children under lock mode, one under auto lock, none
		// elsewhere.
		if (groupPosition == activity.settingItems.indexOf(activity.lockModeItem)) {
			return 2;
		}

		if (groupPosition == activity.settingItems.indexOf(activity.autoLockItem)) {
			return 1;
		}
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Group objects are the setting views themselves, also returned as group views.
		return activity.settingItems.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// convertView is ignored; the list always gets the same stored view per group.
		return activity.settingItems.get(groupPosition);
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public int getGroupCount() {
		return activity.settingItems.size();
	}

}
