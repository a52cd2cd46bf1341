/*
 * Splits AppInfo entries into two sections, suggested apps in group 0 and the rest in group 1, and
 * renders them as a sectioned list with a text header per section and a recycled row per app. Each
 * row shows icon, name, type summary and a LockButton matching isLocked; tapping the row's
 * container hands group and index to LockToggleClickListener, which reads the same two lists back.
 * Icons are loaded from the PackageManager on demand and kept on the AppInfo in a SoftReference
 * for later binds.
 */
package com.ralrobex.boost.cacheclear.applock;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.appmonitor.AppInfo;
import base.util.DisplayUtils;
import com.ralrobex.boost.cacheclear.lockview.LockButton;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class AppLockAdapter extends SectionedListAdapter {

	Context context;
	ArrayList<AppInfo> lockedApps;
	ArrayList<AppInfo> unlockedApps;
	private PackageManager packageManager;
	AppLockListener listener;

	/**
	 * Returned as the group count: two sections, 0 and 1.
	 */
	private static int viewTypeCount = 2;

	public AppLockAdapter(Context context, ArrayList<AppInfo> appInfos, AppLockListener listener) {

		this.context = context;
		this.packageManager = context.getPackageManager();
		this.listener = listener;
		lockedApps = new ArrayList<>();
		unlockedApps = new ArrayList<>();
		// The split is copied once here; later changes to appInfos or to a suggested flag do not
		// move apps between sections.
		int count = appInfos.size();
		for (int i = 0; i < count; i++) {
			AppInfo info = appInfos.get(i);
			if (info.suggested) {
				lockedApps.add(info);
			} else {
				unlockedApps.add(info);
			}
		}
	}

	@Override
	public int getGroupCount() {
		return viewTypeCount;
	}

	@Override
	public int getChildCount(int groupPosition) {
		if (groupPosition == 0) {
			return lockedApps.size();
		} else if (groupPosition == 1) {
			return unlockedApps.size();
		}
		return 0;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		if (groupPosition == 0) {
			return lockedApps.get(childPosition);
		} else if (groupPosition == 1) {
			return unlockedApps.get(childPosition);
		}
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, View convertView, ViewGroup parent) {
		TextView headerView;
		// A recycled header is already sized and styled, so only its label is set below.
		if (convertView != null) {
			headerView = (TextView) convertView;
		}else {
			headerView = new TextView(parent.getContext());
			headerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			headerView.setTextColor(parent.getContext().getResources().getColor(R.color.colorPrimary));
			// Full width, 32 dp tall, with 12 dp left padding; DisplayUtils converts dp to pixels
			// for the device density.
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					DisplayUtils.dpToPx(parent.getContext(), 32.0f));
			headerView.setGravity(Gravity.CENTER_VERTICAL);
			headerView.setPadding(DisplayUtils.dpToPx(parent.getContext(), 12.0f), 0, 0, 0);
			headerView.setLayoutParams(lp);
		}
		String headerLabel;
		if (groupPosition == 0) {
			headerLabel = context.getString(R.string.lock_style);
		} else if (groupPosition == 1){
			headerLabel = context.getString(R.string.unlock_style);
		} else {
			headerLabel = "USER_APP";
		}
		headerView.setText(headerLabel);
		return headerView;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// New rows store a ViewHolder in their tag so recycled rows skip the findViewById lookups.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_item_applock, null);
			viewHolder = new ViewHolder();
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_app_logo);
			viewHolder.nameLabel = (TextView) convertView.findViewById(R.id.tv_app_label);
			viewHolder.container = (RelativeLayout) convertView.findViewById(R.id.app_item_container);
			viewHolder.lockButton = (LockButton) convertView.findViewById(R.id.app_lock_btn);
			viewHolder.summaryLabel = (TextView) convertView.findViewById(R.id.tv_list_summary);
			viewHolder.divider = convertView.findViewById(R.id.divider);
			convertView.setTag(viewHolder);
			convertView.setOnClickListener(new ItemViewClickListener(this));
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A position beyond the current section size leaves the row with whatever it showed
		// before.
		if (viewHolder != null && childPosition < getChildCount(groupPosition)) {
			AppInfo appInfo = null;
			// Reset first because a recycled row may have hidden it; e.g. with 3 apps in a
			// section, only childPosition 2 hides the divider, marking the section end.
			viewHolder.divider.setVisibility(View.VISIBLE);

			if (groupPosition == 0) {
				if (lockedApps.size() > 0){
					appInfo = lockedApps.get(childPosition);
					if (childPosition+1 == lockedApps.size()) {
						viewHolder.divider.setVisibility(View.INVISIBLE);
					}
				}
			} else if (groupPosition == 1) {
				appInfo = unlockedApps.get(childPosition);
				if (childPosition+1 == unlockedApps.size()) {
					viewHolder.divider.setVisibility(View.INVISIBLE);
				}
			}

			if (appInfo != null) {
				viewHolder.summaryLabel.setText(appInfo.getTypeName(context));

				if (appInfo.isLocked()) {
					viewHolder.lockButton.showOnIcon();
				} else {
					viewHolder.lockButton.showOffIcon();
				}
				// Uses the cached icon unless the reference is missing or cleared, then reloads
				// and recaches it; with neither, the row keeps its previous icon.
				if ((appInfo.icon != null) && appInfo.icon.get() != null) {
					viewHolder.icon.setImageDrawable(appInfo.icon.get());
				} else if (appInfo.applicationInfo != null){
					Drawable drawable = appInfo.applicationInfo.loadIcon(packageManager);
					viewHolder.icon.setImageDrawable(drawable);
					appInfo.icon = new SoftReference<Drawable>(drawable);
				}
				viewHolder.nameLabel.setText(appInfo.appName);
				// A new listener per bind captures the current group and position, so a recycled
				// row toggles the app it now shows.
				viewHolder.container.setOnClickListener(new LockToggleClickListener(this, groupPosition, childPosition));
			}
		}
		return convertView;
	}
}
