/*
 * Shows CleanActivity's results list: each row is a ResultItem drawn with its name, its formatted
 * size, and an icon chosen by the item's type. The adapter keeps no list of its own. Count, lookup
 * and removal all go straight to activity.results, so any change made there needs
 * notifyDataSetChanged before the list shows it. getView reads its item while holding
 * CleanActivity.resultsLock.
 */
package com.ralrobex.boost.cacheclear.clean;

import com.ralrobex.boost.cacheclear.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import base.util.ViewUtil;

import com.ralrobex.boost.cacheclear.command.ApkCleaner;
import com.ralrobex.boost.cacheclear.command.ApkFileCommand;
import com.ralrobex.boost.cacheclear.command.BackupRestoreCommand;
import com.ralrobex.boost.cacheclear.command.FileCommand;
import com.ralrobex.boost.cacheclear.command.LeftoverCommand;
import com.ralrobex.boost.cacheclear.command.SdCardCacheCommand;
import com.ralrobex.boost.cacheclear.result.FileSizeFormatter;
import com.iconics.view.IconicsTextView;
import com.manager.loader.ThemeLoader;

class ResultListAdapter extends BaseAdapter {
   final CleanActivity activity;

   ResultListAdapter(final CleanActivity cleanActivity) {
      this.activity = cleanActivity;
   }

   /**
    * Removes the item and redraws only when n is below the list size; a larger n is ignored
    * without error.
    */
   public void removeItem(final int n) {
      if (this.activity.results.size() > n) {
         this.activity.results.remove(n);
         this.notifyDataSetChanged();
      }
   }

   public ResultItem getResultItem(final int index) {
      return (ResultItem) this.activity.results.get(index);
   }

   public int getCount() {
      return this.activity.results.size();
   }

   public Object getItem(final int index) {
      return (Object) this.getResultItem(index);
   }

   /**
    * Ids are list positions, so an item's id changes when an earlier item is removed.
    */
   public long getItemId(final int index) {
      return (long) index;
   }

   /**
    * A recycled view reuses the holder kept in its tag. A new view is inflated without attaching
    * it to the parent, and only the four fields this row uses are filled.
    */
   public View getView(final int index, View view, final ViewGroup viewGroup) {
      ListItemHolder holder = null;
      if ((view == null)) {
         view = this.activity.getInflater().inflate(2130903153, (ViewGroup) null, false);
         holder = new ListItemHolder(this.activity);
         holder.icon = (ImageView) view.findViewById(R.id.icon);
         holder.typeIcon = (IconicsTextView) view.findViewById(R.id.type_icon);
         holder.titleView = (TextView) view.findViewById(R.id.list_view_title);
         holder.sizeView = (TextView) view.findViewById(R.id.list_view_size);
         view.setTag((Object) holder);
      } else {
         holder = (ListItemHolder) view.getTag();
      }

      final ResultItem resultItem;
      synchronized (CleanActivity.resultsLock) {
         resultItem = (ResultItem) this.activity.results.get(index);
      }
      holder.titleView.setTextColor(ThemeLoader.getInstance().getColor(R.color.themes_dialog_title_text_color));
      holder.sizeView.setTextColor(ThemeLoader.getInstance().getColor(R.color.themes_dialog_line_color));
      holder.titleView.setText(resultItem.getName());
      holder.sizeView.setText(FileSizeFormatter.formatSize(resultItem.getSize()));
      final ThemeLoader themeLoader = ThemeLoader.getInstance();

      // The type-to-icon mapping follows CleanListAdapter.getChildView: a type sets a glyph and
      // background where it has one, and every type loads the item's label icon.
      if (ApkFileCommand.TAG.equals(resultItem.getType())) {
         holder.typeIcon.setText("{SW_ICON_CLEAN_THUMB_IMAGES}");
         ViewUtil.setBackground(holder.typeIcon, themeLoader.getDrawable(R.drawable.list_item_background_holo));
         this.activity.loadIcon(holder.icon, resultItem.getLabel(), ViewUtil.iconOptions(), null);
      } else if (ApkCleaner.TAG.equals(resultItem.getType())) {
         this.activity.loadIcon(holder.icon, resultItem.getLabel(), ViewUtil.iconOptions(), null);
      } else if (SdCardCacheCommand.TAG.equals(resultItem.getType())) {
         holder.typeIcon.setText("{SW_ICON_CLEAN_EMPTY_FOLDER}");
         ViewUtil.setBackground(holder.typeIcon, themeLoader.getDrawable(R.drawable.group_item_empty_holo));
         this.activity.loadIcon(holder.icon, resultItem.getLabel(), ViewUtil.iconOptions(), null);
      } else if (FileCommand.TAG.equals(resultItem.getType())) {
         holder.typeIcon.setText("{SW_ICON_CLEAN_TEMP_FILES}");
         ViewUtil.setBackground(holder.typeIcon, themeLoader.getDrawable(R.drawable.standard_studio_entry_pad_holo));
         this.activity.loadIcon(holder.icon, resultItem.getLabel(), ViewUtil.iconOptions(), null);
      } else if (LeftoverCommand.TAG.equals(resultItem.getType())) {
         holder.typeIcon.setText("{SW_ICON_BATCH_UNINSTALL}");
         ViewUtil.setBackground(holder.typeIcon, themeLoader.getDrawable(R.drawable.list_expander_holo));
         this.activity.loadIcon(holder.icon, resultItem.getLabel(), ViewUtil.iconOptions(), null);
      } else if (BackupRestoreCommand.TAG.equals(resultItem.getType())) {
         this.activity.loadIcon(holder.icon, resultItem.getLabel(), ViewUtil.iconOptions(), null);
      } else {
         this.activity.loadIcon(holder.icon, resultItem.getLabel(), ViewUtil.iconOptions(), null);
      }

      // File and leftover results show the glyph; every other type shows the loaded icon.
      if (FileCommand.TAG.equals(resultItem.getType()) || LeftoverCommand.TAG.equals(resultItem.getType())) {
         holder.typeIcon.setVisibility(View.VISIBLE);
         holder.icon.setVisibility(View.GONE);
      } else {
         holder.typeIcon.setVisibility(View.GONE);
         holder.icon.setVisibility(View.VISIBLE);
      }

      view.setBackgroundColor(ThemeLoader.getInstance().getColor(R.color.themes_bookshelf_background_color));
      return view;
   }
}
