/*
 * List adapter over the RecycleItems shown by PhotoRestoreActivity. Items arrive one at a time
 * through addItem and leave through removeItem or clear, all driven from RestoreHandler, while the
 * background tasks read them by index and check flag. Each row shows the file's icon and name plus
 * a days-left line with the number highlighted in red. Several mutators reapply the activity's
 * skin theme after notifying.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.util.ViewUtil;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.recycle.RecycleItem;
import com.manager.loader.ThemeLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 照片还原 适配器
 */
class PhotoRestoreAdapter extends BaseAdapter {
   final PhotoRestoreActivity activity;

   private List<RecycleItem> items = new ArrayList<RecycleItem>();
   /**
    * One listener instance serves every row and reads the path from the clicked view's tag.
    */
   private View.OnClickListener clickListener = new ItemPathClickListener(this);

   /**
    * checkedCount and selectedCount only hold the result of the last getSelectedCount or
    * getCheckedCount call; both methods count checked items the same way.
    */
   private int checkedCount;

   int selectedCount;

   public PhotoRestoreAdapter(PhotoRestoreActivity activity, Context context) {
      this.activity = activity;
   }

   /**
    * Returns the number of checked items.
    */
   public int getSelectedCount() {
      checkedCount = 0;
      for (int i = 0; i < items.size(); i++) {
         RecycleItem item = getRecycleItem(i);
         if (item.checked) {
            checkedCount++;
         }
      }
      return checkedCount;
   }

   /**
    * Called for message 2 with the index that a delete or restore task just processed; an
    * out-of-range index throws inside the try and is only printed.
    */
   public void removeItem(int position) {

      try {
         items.remove(position);
         notifyDataSetChanged();
         activity.applySkinTheme();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public void setChecked(int position, boolean checked) {
      // Changes only the flag, without notifyDataSetChanged, so a visible checkbox shows the new
      // state when its row is next bound.
      getRecycleItem(position).checked = checked;
   }

   public void addItem(RecycleItem item) {

      items.add(item);
      notifyDataSetChanged();
   }

   /**
    * Throws IndexOutOfBoundsException for a position outside 0 to getCount()-1.
    */
   public RecycleItem getRecycleItem(int position) {
      return items.get(position);
   }

   public void clear() {
      items.clear();
      notifyDataSetChanged();
   }

   /**
    * Sums the sizes into a long; an empty list gives 0.
    */
   public long getTotalSize() {
      long totalsize = 0;
      for (int i = 0; i < getCount(); i++) {
         totalsize += getRecycleItem(i).size;
      }
      return totalsize;
   }

   public void sortByDate() {
      Collections.sort(items, new DateDescComparator(this));
      notifyDataSetChanged();
      activity.applySkinTheme();
   }

   public int getCheckedCount() {
      selectedCount = 0;
      for (int i = 0; i < getCount(); i++) {
         RecycleItem item = getRecycleItem(i);
         if (item.checked) {
            selectedCount++;
         }
      }
      return selectedCount;
   }

   @Override public int getCount() {
      return items.size();
   }

   @Override public Object getItem(int position) {
      return getRecycleItem(position);
   }

   @Override public long getItemId(int position) {
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      View _convertView = convertView;
      PhotoItemHolder holder;

      // A null convertView means no recycled row is available, so a row is inflated and its
      // subviews are looked up once; otherwise the holder stored in the tag is reused.
      if (_convertView == null) {
         _convertView = activity.getInflater().inflate(R.layout.appinstaller_process_item, null);

         holder = new PhotoItemHolder(activity);
         holder.image = (ImageView) _convertView.findViewById(R.id.process_item_image);
         holder.title = (TextView) _convertView.findViewById(R.id.process_item_name);
         holder.size = (TextView) _convertView.findViewById(R.id.process_item_cpu);
         holder.checkBox = (CheckBox) _convertView.findViewById(R.id.process_item_checkbox);
         holder.layoutBottom = (LinearLayout) _convertView.findViewById(R.id.process_bottom_layout);
         holder.layoutRoot = (RelativeLayout) _convertView.findViewById(R.id.process_root_layout);
         _convertView.setTag(holder);
      } else {
         holder = (PhotoItemHolder) _convertView.getTag();
      }

      RecycleItem item = getRecycleItem(position);
      // The row fields are read while holding the item's monitor, so other code that synchronizes
      // on the same item cannot interleave with this read.
      synchronized (item) {
         activity.loadIcon(holder.image, "file://" + item.path, ViewUtil.iconOptions());
         holder.title.setText(item.name);

         String filedaysleft = String.format(activity.getString(R.string.file_days_left),
                 item.getDaysLeft());
         // The days-left number is also passed on its own as a string, for example "5" for five
         // days, together with red_color, for highlightText to apply to the formatted line.
         SpannableStringBuilder messageSpanableString = activity.highlightText(filedaysleft,
                 item.getDaysLeft() + "", ThemeLoader.getInstance().getColor(R.color.red_color));
         holder.size.setText(messageSpanableString);
         holder.checkBox.setChecked(item.checked);
      }

      holder.title.setTextColor(ThemeLoader.getInstance().getColor(R.color.photo_restore_list_value_color));
      holder.size.setTextColor(activity.getResources().getColor(R.color.desc_color));

      // The tag carries the path to the shared click listener.
      holder.layoutBottom.setTag(item.path);
      holder.layoutBottom.setOnClickListener(clickListener);
      ViewUtil.setBackground(holder.layoutRoot, ThemeLoader.getInstance().getDrawable(R.drawable.list_selector));
      return _convertView;
   }
}
