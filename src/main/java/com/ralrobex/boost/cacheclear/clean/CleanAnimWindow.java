/*
 * A layout for a cleaning view: once its XML children are inflated, it binds them, sets a cleaning
 * tip text, styles the title bar action and the deleted-list background with theme colors, and
 * keeps a reference to the list view.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.util.ui.titlebar.TitlebarView;

import com.ralrobex.boost.cacheclear.R;
import com.manager.loader.ThemeLoader;

public class CleanAnimWindow extends RelativeLayout implements View.OnClickListener  {

	private ListView listView;

	private TitlebarView titlebar;

	public CleanAnimWindow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CleanAnimWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CleanAnimWindow(Context context) {
		super(context);
	}

	private void initViews() {
		TextView delFilesCountView = (TextView) findViewById(R.id.delfiles_count_txt);
		delFilesCountView.setText(R.string.accelerate_cleaning_tip);

		titlebar = (TitlebarView) findViewById(R.id.titlebar);
		// The title bar's click listener is this view, whose onClick does nothing.
		if (titlebar != null) {
			titlebar.setOnClickListener(this);
		}

		titlebar.setAdVisible(false);
		titlebar.setActionText("{SW_ICON_SOLID_CLEAN}");
		titlebar.setActionTextColor(ThemeLoader.getInstance().getColor(R.color.app_cardview_tips_trash_title_color));


		View deletedListBg = findViewById(R.id.deleted_list_layout);
		// Colors come from ThemeLoader, so the background follows the active theme.
		deletedListBg.setBackgroundColor(ThemeLoader.getInstance()
				.getColor(R.color.app_background_color_layer_2));

		listView = (ListView) findViewById(R.id.delete_appitem_list);

	}

	@Override
	public void onClick(View view) {

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Child views exist only after inflation, so binding waits until here; a findViewById call
		// in a constructor would find no children.
		initViews();
	}

}
