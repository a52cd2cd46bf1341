/*
 * Feeds the clean screen's expandable list: each group is a CacheGroup for one kind of junk and
 * each child is a CacheNode, drawn with colors and drawables from ThemeLoader. Rows share listener
 * objects that read a ChildPosition or group index from the view tag, then call back into this
 * adapter and its CleanActivity, which holds selectedSize and the list view. Besides drawing, the
 * adapter adds, merges and removes nodes, sorts each group's children by size, and answers lookups
 * on the backup group. Selection state lives in the nodes' checked flags and ratios, which the
 * views read again on every bind.
 */
package com.ralrobex.boost.cacheclear.clean;

import com.ralrobex.boost.cacheclear.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.util.DebugLog;
import base.util.ViewUtil;
import base.util.ui.listview.ExpandableChild;
import base.util.ui.listview.ChildPosition;
import base.util.ui.listview.ExpandableGroupAdapter;
import base.util.ui.listview.ExpandableGroup;

import com.ralrobex.boost.cacheclear.command.ApkCleaner;
import com.ralrobex.boost.cacheclear.command.ApkFileCommand;
import com.ralrobex.boost.cacheclear.command.BackupRestoreCommand;
import com.ralrobex.boost.cacheclear.command.FileCommand;
import com.ralrobex.boost.cacheclear.command.LeftoverCommand;
import com.ralrobex.boost.cacheclear.command.SdCardCacheCommand;
import com.ralrobex.boost.cacheclear.result.FileSizeFormatter;
import com.ralrobex.boost.cacheclear.view.CircularProgressView;
import com.iconics.view.IconicsTextView;
import com.manager.loader.ThemeLoader;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class CleanListAdapter extends ExpandableGroupAdapter {
   /**
    * Each listener is made once and shared by every row. A listener finds its row through the view
    * tag set in getChildView or getGroupView.
    */
   private View.OnClickListener groupClickListener;
   private View.OnClickListener childDetailListener;
   private View.OnClickListener childToggleListener;
   private View.OnClickListener childActionListener;
   final CleanActivity activity;
   /**
    * Scratch counter that ChildCountVisitor increments during countSelected. It holds a meaningful
    * value only right after that call.
    */
   int selectedCount = 0;

   CleanListAdapter(CleanActivity clearCacheActivity) {
      this.groupClickListener = new GroupClickListener(this);
      this.childDetailListener = new ChildDetailListener(this);
      this.childToggleListener = new ChildToggleListener(this);
      this.childActionListener = new ChildActionListener(this);
      this.activity = clearCacheActivity;
   }

   /**
    * Builds a vertical block of sub-rows, one inflated row per node, for an unfolded system-cache
    * or backup child. Each row shows the node's summary, or its key when the summary is empty,
    * plus its size text and check state. A click on the whole row opens the item dialog with the
    * row index i, while a click on the content area only toggles that node's check.
    */
   private LinearLayout buildChildRows(Context context, List<CacheNode> nodes, int group_position, int child_position) {
      LinearLayout layout_root = new LinearLayout(context);
      layout_root.setOnClickListener((View.OnClickListener)null);
      layout_root.setOrientation(LinearLayout.VERTICAL);
      // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the block takes the full width and the
      // height of its rows.
      android.widget.LinearLayout.LayoutParams lp_layout_root = new android.widget.LinearLayout.LayoutParams(-1, -2);
      layout_root.setLayoutParams(lp_layout_root);
      ThemeLoader themeLoader = ThemeLoader.getInstance();

      for(int i = 0; i < nodes.size(); ++i) {
         CacheNode _node = (CacheNode)nodes.get(i);
         LinearLayout row_root = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.clear_cache_child, (ViewGroup)null);
         row_root.setBackgroundColor(themeLoader.getColor(R.color.themes_window_background_color));
         TextView name = (TextView)row_root.findViewById(R.id.text);
         CheckBox checkBox = (CheckBox)row_root.findViewById(R.id.checkbox);
         if(TextUtils.isEmpty(_node.summary)) {
            name.setText(_node.getKey());
         } else {
            name.setText(_node.summary);
         }

         checkBox.setChecked(_node.checked);
         checkBox.setButtonDrawable(ThemeLoader.getInstance().getDrawable(R.drawable.standard_button_drawable));
         name.setTextColor(themeLoader.getColor(R.color.themes_book_list_item_title_text_color));
         TextView textView_size = (TextView)row_root.findViewById(R.id.size);
         textView_size.setTextColor(context.getResources().getColor(R.color.clear_cache_item_size));
         textView_size.setText(_node.sizeText);
         IconicsTextView iconicsTextView = (IconicsTextView)row_root.findViewById(R.id.right_arrow);
         iconicsTextView.setVisibility(View.VISIBLE);
         iconicsTextView.setTextColor(ThemeLoader.getInstance().getColor(R.color.themes_title_bar_subtitle_text_color));
         layout_root.addView(row_root);
         row_root.setOnClickListener(new ChildClickListener(this, _node, group_position, child_position, i));
         ChildCheckListener listener = new ChildCheckListener(this, _node, group_position, child_position);
         row_root.findViewById(R.id.content).setOnClickListener(listener);
      }

      return layout_root;
   }

   /**
    * Reports whether name matches a grandchild in the backup group, meaning a node under any child
    * of that group. A match is a key equal to name, or a key that name begins with. An empty or
    * null name returns true, and any exception, such as a failed cast or a null key, returns
    * false. Example: with a grandchild key "com.app", the name "com.app/data" matches, but
    * "x/com.app" does not, because the key is not at index 0.
    */
   boolean containsNode(String name) {
      boolean found = true;
      boolean result;
      int itemIndex;
      if(TextUtils.isEmpty(name)) {
         result = found;
      } else {
         int groupIndex = 0;

         try {
            int groupCount = this.getGroupCount();

            // The scan goes on past a backup group that has no match, so every group with that key
            // is searched before false is returned.
            while(true) {
               if(groupIndex >= groupCount) {
                  result = false;
                  break;
               }

               CacheGroup cacheGroup = (CacheGroup)this.getGroupAt(groupIndex);
               String key = cacheGroup.getKey();
               if(BackupRestoreCommand.TAG.equals(key)) {
                  List<ExpandableChild> items = cacheGroup.getItems();
                  itemIndex = 0;

                  while(true) {
                     if(itemIndex >= items.size()) {
                        break;
                     }

                     CacheNode _node = (CacheNode)items.get(itemIndex);
                     int childIndex = 0;

                     while(true) {
                        if(childIndex >= _node.children.size()) {
                           break;
                        }

                        CacheNode child = (CacheNode)_node.children.get(childIndex);
                        // An exact key match skips the prefix test and falls straight through to
                        // the return below.
                        if(!child.getKey().equals(name)) {
                           String childName = child.getKey();
                           // a name that starts with the child's name also counts as a match
                           if(!name.contains(childName) || name.indexOf(childName) != 0) {
                              ++childIndex;
                              continue;
                           }
                        }

                        result = found;
                        return result;
                     }

                     ++itemIndex;
                  }
               }

               ++groupIndex;
            }
         } catch (Throwable e) {
            result = false;
         }
      }

      return result;
   }

   /**
    * Searches the backup group from the last child back, comparing each node's title (its path
    * field) with name, so the last match wins. Returns the child index inside that group. Returns
    * -1 when nothing matches or anything throws, including a child with a null title.
    */
   int getResultIndex(String name) {
      try {
         int groupIndex = this.getGroupCount() - 1;

         while(true) {
            if(groupIndex < 0) {
               return -1;
            }

            String key = this.getGroupAt(groupIndex).getKey();
            if(BackupRestoreCommand.TAG.equals(key)) {
               int childIndex = this.getGroupAt(groupIndex).getChildCount() - 1;

               while(childIndex >= 0) {
                  CacheNode node = (CacheNode)this.getChildAt(groupIndex, childIndex);
                  if(node != null) {
                     String id = node.path;
                     if(id.equals(name)) {
                        return childIndex;
                     }
                  }

                  --childIndex;
               }
            }

            --groupIndex;
         }
      } catch (Throwable e) {
         return -1;
      }
   }

   /**
    * Adds node as a child of the group with groupItem's key, adding that group first when the list
    * lacks it, and returns the node's position in the group, or -1 when the group has no key.
    */
   public int indexOfChild(ExpandableGroup groupItem, CacheNode node) {
      this.addChild(groupItem, node);
      // The position is looked up after addChild, so a group that addChild just created already
      // has an entry. The value returned is the group's last index after the add, for example 3
      // for a group that now holds 4 children.
      Integer groupPosition = groupItem.getKey() != null ? this.groupPositions.get(groupItem.getKey()) : null;
      return groupPosition != null ? this.getGroupAt(groupPosition).getChildCount() - 1 : -1;
   }

   /**
    * The counter is reset before the walk because the visitor only increments it. Without the
    * reset, each call would add onto the previous total.
    */
   final int countSelected() {
      this.selectedCount = 0;
      this.forEachChild(new ChildCountVisitor(this));
      return this.selectedCount;
   }

   /**
    * Removes the sub-item at index from the child at child_position, then prunes upward. A child
    * left with no sub-items is dropped from its group, and a group left with no children is
    * dropped from the list. Later children and groups shift down after a removal, so positions
    * taken before the call may point elsewhere afterwards. A failure, such as an index out of
    * range, is logged, and any removal already done stays in place.
    */
   public void removeChild(int group_position, int child_position, int index) {
      try {
         CacheGroup cacheGroup = (CacheGroup)this.getGroupAt(group_position);
         CacheNode cacheNode = (CacheNode)cacheGroup.getChild(child_position);
         cacheNode.children.remove(index);
         if(cacheNode.children.size() == 0) {
            cacheGroup.removeChild(child_position);
         }

         if(cacheGroup.getChildCount() == 0) {
            this.removeGroup(group_position);
         }

         this.notifyDataSetChanged();
      } catch (Exception e) {
         DebugLog.logException(CleanActivity.TAG, e);
      }

   }

   /**
    * Adds node under the child at childPosition in the group whose key matches groupItem. When the
    * key map has no entry, it falls back to findGroupIndex. It returns false without adding when
    * the group or the child is missing, or when a sub-item with the same key already exists.
    */
   public boolean mergeChild(ExpandableGroup groupItem, CacheNode node, int childPosition) {
      boolean merged = false;
      Integer groupPosition = this.groupPositions.get(groupItem.getKey());
      if(groupPosition == null) {
         groupPosition = this.findGroupIndex(groupItem);
      }

      if(groupPosition != -1) {
         CacheNode _node = (CacheNode)this.getGroupAt(groupPosition).getChild(childPosition);
         if(_node != null) {
            Iterator iterator = _node.children.iterator();

            // The loop returns false as soon as an existing sub-item has node's key. The add
            // branch is reached only when the iterator runs out with no match.
            do {
               if(!iterator.hasNext()) {
                  // Sizes grow only when the child already had sub-items, so adding the first
                  // sub-item leaves the child's and group's totals unchanged. Example: a child of
                  // size 10000 with two sub-items gains a node of size 2000, so it shows 12000 and
                  // the group total rises by 2000.
                  if(_node.children.size() != 0) {
                     _node.size = _node.size + node.size;
                     _node.setSizeText(_node.size);
                     CacheGroup cacheGroup = (CacheGroup)this.getGroupAt(groupPosition);
                     cacheGroup.totalSize = cacheGroup.totalSize + node.size;
                  }

                  _node.addChild(node);
                  merged = true;
                  this.notifyDataSetChanged();
                  return merged;
               }
            } while(!((CacheNode)iterator.next()).getKey().equals(node.getKey()));

            // a child with the same name is already present
            return merged;
         }
      }

      merged = false;
      this.notifyDataSetChanged();
      return merged;
   }

   /**
    * Orders each group's children largest first using SizeComparator, then redraws the list once
    * at the end.
    */
   public void sortGroups() {
      for(int i = 0; i < this.getGroupCount(); ++i) {
         Collections.sort(((CacheGroup)this.getGroupAt(i)).items, new SizeComparator(this));
      }

      this.notifyDataSetChanged();
   }

   /**
    * Binds one child row. A recycled convertView reuses the holder stored in its tag; otherwise a
    * new view is inflated and a new holder filled. The row is filled while holding the node's
    * monitor, which holds off any other code that locks the same node.
    */
   public View getChildView(int group_position, int child_position, boolean isLastChild, View convertView, ViewGroup parent) {
      ListItemHolder listItemHolder;
      if(convertView == null) {
         convertView = this.activity.getInflater().inflate(R.layout.clean_list_item, (ViewGroup)null);
         listItemHolder = new ListItemHolder(this.activity);
         listItemHolder.icon = (ImageView)convertView.findViewById(R.id.icon);
         listItemHolder.typeIcon = (IconicsTextView)convertView.findViewById(R.id.type_icon);
         listItemHolder.titleView = (TextView)convertView.findViewById(R.id.title);
         listItemHolder.sizeView = (TextView)convertView.findViewById(R.id.size);
         listItemHolder.checkBox = (CheckBox)convertView.findViewById(R.id.checkbox);
         listItemHolder.topLayout = (LinearLayout)convertView.findViewById(R.id.top_layout);
         listItemHolder.bottomLayout = (LinearLayout)convertView.findViewById(R.id.content);
         listItemHolder.arrowIcon = (IconicsTextView)convertView.findViewById(R.id.expansion);
         listItemHolder.actionLayout = (LinearLayout)convertView.findViewById(R.id.layout_action);
         convertView.setTag(listItemHolder);
      } else {
         listItemHolder = (ListItemHolder)convertView.getTag();
      }

      CacheNode _child = (CacheNode)this.getChildAt(group_position, child_position);
      CacheGroup _group = (CacheGroup)this.getGroupAt(group_position);
      if(_child != null && _group != null) {
         CacheNode lock = _child;
         synchronized(lock) {
            listItemHolder.titleView.setTextColor(ThemeLoader.getInstance().getColor(R.color.themes_dialog_title_text_color));
            listItemHolder.sizeView.setTextColor(ThemeLoader.getInstance().getColor(R.color.themes_dialog_line_color));
            listItemHolder.titleView.setText(_child.getPath());
            listItemHolder.sizeView.setText(_child.getSizeText());
            // Fresh ChildPosition tags are set on every bind, because a recycled view still
            // carries the tag of the position it showed before.
            listItemHolder.topLayout.setTag(new ChildPosition(group_position, child_position));
            listItemHolder.topLayout.setOnClickListener(this.childDetailListener);
            listItemHolder.bottomLayout.setTag(new ChildPosition(group_position, child_position));
            listItemHolder.bottomLayout.setOnClickListener(this.childActionListener);
            // a partly selected item shows the selected state instead of the checked one
            if(_child.ratio == 1.0F) {
               listItemHolder.checkBox.setChecked(true);
               listItemHolder.checkBox.setSelected(false);
            } else if(_child.ratio == 0.0F) {
               listItemHolder.checkBox.setChecked(false);
               listItemHolder.checkBox.setSelected(false);
            } else {
               listItemHolder.checkBox.setChecked(false);
               listItemHolder.checkBox.setSelected(true);
            }

            ThemeLoader themeLoader = ThemeLoader.getInstance();
            // Each group type picks its own glyph and background for typeIcon, and every branch
            // loads the node's label icon into icon. Which of the two is visible is decided just
            // below.
            if(ApkFileCommand.TAG.equals(_group.key)) {
               listItemHolder.typeIcon.setText("{SW_ICON_CLEAN_THUMB_IMAGES}");
               ViewUtil.setBackground(listItemHolder.typeIcon, themeLoader.getDrawable(R.drawable.list_item_background_holo));
               this.activity.loadIcon(listItemHolder.icon, _child.label, ViewUtil.iconOptions(), null);
            } else if(ApkCleaner.TAG.equals(_group.key)) {
               this.activity.loadIcon(listItemHolder.icon, _child.label, ViewUtil.iconOptions(), null);
            } else if(SdCardCacheCommand.TAG.equals(_group.key)) {
               listItemHolder.typeIcon.setText("{SW_ICON_CLEAN_EMPTY_FOLDER}");
               ViewUtil.setBackground(listItemHolder.typeIcon, themeLoader.getDrawable(R.drawable.group_item_empty_holo));
               this.activity.loadIcon(listItemHolder.icon, _child.label, ViewUtil.iconOptions(), null);
            } else if(FileCommand.TAG.equals(_group.key)) {
               listItemHolder.typeIcon.setText("{SW_ICON_CLEAN_TEMP_FILES}");
               ViewUtil.setBackground(listItemHolder.typeIcon, themeLoader.getDrawable(R.drawable.standard_studio_entry_pad_holo));
               this.activity.loadIcon(listItemHolder.icon, _child.label, ViewUtil.iconOptions(), null);
            } else if(LeftoverCommand.TAG.equals(_group.key)) {
               listItemHolder.typeIcon.setText("{SW_ICON_BATCH_UNINSTALL}");
               ViewUtil.setBackground(listItemHolder.typeIcon, themeLoader.getDrawable(R.drawable.list_expander_holo));
               this.activity.loadIcon(listItemHolder.icon, _child.label, ViewUtil.iconOptions(), null);
            } else if(BackupRestoreCommand.TAG.equals(_group.key)) {
               this.activity.loadIcon(listItemHolder.icon, _child.label, ViewUtil.iconOptions(), null);
            } else {
               this.activity.loadIcon(listItemHolder.icon, _child.label, ViewUtil.iconOptions(), null);
            }

            // Only file and leftover rows show the glyph; every other group type shows the loaded
            // icon.
            if(!FileCommand.TAG.equals(_group.key) && !LeftoverCommand.TAG.equals(_group.key)) {
               listItemHolder.typeIcon.setVisibility(View.GONE);
               listItemHolder.icon.setVisibility(View.VISIBLE);
            } else {
               listItemHolder.typeIcon.setVisibility(View.VISIBLE);
               listItemHolder.icon.setVisibility(View.GONE);
            }

            // System-cache and backup children can unfold into sub-rows. While such a row is
            // folded, it shows the arrow. Its top area toggles the fold instead of opening the
            // options dialog. When it is unfolded and has sub-items, the action area is rebuilt
            // with buildChildRows.
            boolean isSystem = "key_system_cache".equals(_child.getKey());
            boolean isBackUp = BackupRestoreCommand.TAG.equals(_group.key);
            boolean flag = (isSystem || isBackUp);
            if (flag && !_child.isFlagged()) {
               listItemHolder.arrowIcon.setVisibility(View.VISIBLE);
            } else {
               listItemHolder.arrowIcon.setVisibility(View.GONE);
            }

            if (flag) {
               listItemHolder.topLayout.setOnClickListener(this.childToggleListener);
            }

            if (flag && _child.isFlagged() && _child.children.size() > 0) {
               // The action area is cleared on every bind, since a recycled row may still hold
               // another node's sub-rows.
               listItemHolder.actionLayout.removeAllViews();
               listItemHolder.actionLayout.addView(this.buildChildRows(activity.getContext(), _child.children, group_position, child_position));
               listItemHolder.actionLayout.setVisibility(View.VISIBLE);
            } else {
               listItemHolder.actionLayout.removeAllViews();
               listItemHolder.actionLayout.setVisibility(View.GONE);
            }
         }
      }

      convertView.setBackgroundColor(ThemeLoader.getInstance().getColor(R.color.themes_window_background_color));
      return convertView;
   }

   public int getGroupCount() {
      return super.getGroupCount();
   }

   /**
    * Binds one group header: the title, the formatted total size, and a checkbox whose checked or
    * selected state follows the group's ratio as child rows do. Binding also expands or collapses
    * the group in the activity's list view to match cacheGroup.expanded, so that flag decides
    * whether the list is expanded.
    */
   public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
      ViewHolder holder;
      if(view == null) {
         view = this.activity.getInflater().inflate(2130903159, (ViewGroup)null);
         holder = new ViewHolder(this.activity);
         holder.nameView = (TextView)view.findViewById(2131689800);
         holder.sizeView = (TextView)view.findViewById(2131689996);
         holder.container = (RelativeLayout)view.findViewById(2131689878);
         holder.checkBox = (CheckBox)view.findViewById(2131689815);
         holder.iconView = (IconicsTextView)view.findViewById(2131690014);
         holder.arrowView = (IconicsTextView)view.findViewById(2131689799);
         holder.progressView = (CircularProgressView)view.findViewById(2131690015);
         view.setTag(holder);
      } else {
         holder = (ViewHolder)view.getTag();
      }

      CacheGroup cacheGroup = (CacheGroup)this.getGroupAt(groupPosition);
      if(cacheGroup != null) {
         CacheGroup lock = cacheGroup;
         synchronized(lock) {
            holder.iconView.setTextColor(ThemeLoader.getInstance().getColor(R.color.themes_bookshelf_list_item_author_text_color));
            holder.arrowView.setTextColor(ThemeLoader.getInstance().getColor(R.color.themes_bookshelf_list_item_author_text_color));
            holder.nameView.setTextColor(ThemeLoader.getInstance().getColor(R.color.themes_dialog_title_text_color));
            holder.sizeView.setTextColor(ThemeLoader.getInstance().getColor(R.color.themes_dialog_line_color));
            holder.nameView.setText(cacheGroup.title);
            holder.sizeView.setText(FileSizeFormatter.formatSize(cacheGroup.totalSize));
            // Ratio 1 checks the box, ratio 0 clears it, and any value in between shows the
            // selected state instead.
            if(cacheGroup.getRatio() == 1.0F) {
               holder.checkBox.setChecked(true);
               holder.checkBox.setSelected(false);
            } else if(cacheGroup.getRatio() == 0.0F) {
               holder.checkBox.setChecked(false);
               holder.checkBox.setSelected(false);
            } else {
               holder.checkBox.setChecked(false);
               holder.checkBox.setSelected(true);
            }

            // The group index is stored as an Integer, which GroupClickListener reads back from
            // the tag.
            holder.container.setTag(Integer.valueOf(groupPosition));
            holder.container.setOnClickListener(this.groupClickListener);
            // In expand mode the header shows an arrow that reflects expansion; otherwise it shows
            // the group's extraInfo text in the icon view.
            if(this.activity.expandMode) {
               holder.arrowView.setVisibility(View.VISIBLE);
               holder.iconView.setVisibility(View.INVISIBLE);
               holder.arrowView.setSelected(cacheGroup.expanded);
            } else {
               holder.arrowView.setVisibility(View.INVISIBLE);
               holder.iconView.setVisibility(View.VISIBLE);
               holder.iconView.setText(cacheGroup.extraInfo);
            }

            // The checkbox is disabled while a clean runs, and GroupClickListener also ignores
            // clicks during that time.
            if(this.activity.isCleanRunning()) {
               holder.checkBox.setEnabled(false);
            } else {
               holder.checkBox.setEnabled(true);
            }

            if(cacheGroup.expanded) {
               this.activity.expandListView.expandGroup(groupPosition);
            } else {
               this.activity.expandListView.collapseGroup(groupPosition);
            }

            // The visible flag controls the checkbox, and the selectable flag controls the
            // progress view.
            holder.checkBox.setVisibility(cacheGroup.visible?View.VISIBLE:View.INVISIBLE);
            holder.progressView.setVisibility(cacheGroup.selectable ?View.VISIBLE:View.INVISIBLE);
            if(cacheGroup.expanded) {
               holder.arrowView.setText("{SW_ICON_BUTTON_UP}");
            } else {
               holder.arrowView.setText("{SW_ICON_BUTTON_DOWN}");
            }
         }
      }

      ViewUtil.setBackground(view, ThemeLoader.getInstance().getDrawable(R.drawable.list_group_item_back_holo));
      return view;
   }
}
