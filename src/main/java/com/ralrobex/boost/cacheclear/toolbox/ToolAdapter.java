/*
 * Adapts a list of tool groups to an expandable RecyclerView grid for ToolFragment. Group and
 * child view types are chosen from list position and group title. The holder factories build a
 * matching holder for each type, the bind methods fill it, and ToolSpanSizeLookup reads the same
 * types to size grid cells. While binding, one tool cell is picked as the ad slot and its action
 * layout is handed to the fragment, which loads the ad into it. The click and long-click listeners
 * are attached to every tool cell and reach the fragment through this adapter.
 */
package com.ralrobex.boost.cacheclear.toolbox;

import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.boost.cacheclear.toolbox.holder.ActionViewHolder;
import com.ralrobex.boost.cacheclear.toolbox.holder.CategoryViewHolder;
import com.ralrobex.boost.cacheclear.toolbox.holder.ItemViewHolder;
import com.ralrobex.boost.cacheclear.toolbox.holder.PlaceholderViewHolder;
import com.ralrobex.boost.cacheclear.toolbox.holder.SpacerViewHolder;
import com.ralrobex.boost.cacheclear.toolbox.modules.CategoryParent;
import com.ralrobex.boost.cacheclear.toolbox.modules.ModuleCategory;
import com.ralrobex.boost.cacheclear.toolbox.modules.ModuleItem;

import java.util.List;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;

/**
 * Tool list adapter
 */
public class ToolAdapter extends ExpandableRecyclerAdapter<CategoryParent, ModuleItem, ParentViewHolder, ChildViewHolder> {
    /**
     * These numbers are matched literally in ToolSpanSizeLookup, isParentViewType and the holder factories.
     * Changing one means changing every one of those switches.
     */
    private static final int ITEM_VIEW_TYPE_HEADER = 4;
    private static final int ITEM_VIEW_TYPE_FOOTER = 5;
    private static final int ITEM_VIEW_TYPE_TOOL = 1;
    private static final int ITEM_VIEW_TYPE_EXPANDED = 6;
    private static final int ITEM_VIEW_TYPE_AD = 3;
    private static final int ITEM_VIEW_TYPE_COLLAPSED = 7;


    /**
     * Set by setFooterView. While it is non-null, the last parent position reports footer type and
     * gets an ActionViewHolder wrapping this view.
     */
    private View footerView;


    /**
     * Position 0 reports header type only while this is non-null; otherwise it is treated as a
     * regular group.
     */
    private View headerView;

    /**
     * One listener instance is attached to every bound CategoryViewHolder, and it reaches the
     * activity through adapter.fragment.
     */
    private View.OnClickListener clickListener = new ToolItemClickListener(this);

    private View.OnLongClickListener longClickListener = new ToolItemLongClickListener(this);
    /**
     * Supplies the context, inflation, the includeHidden, expanded and hasWhatsapp flags, and the
     * ad slot fields used while binding.
     */
    final ToolFragment fragment;

    /**
     * The given list becomes the parent list, so every element must be a CategoryParent.
     */
    ToolAdapter(ToolFragment toolFragment, List list) {
        super(list);
        fragment = toolFragment;
    }

    /**
     * Inserts group in a list at a given position
     *
     * @param pos         index of insertion
     * @param moduleChild - data to add
     */
    void insertItem(int pos, CategoryParent moduleChild) {
        // The backing list is changed before notifyParentInserted(pos) is called with the same position.
        getParentList().add(pos, moduleChild);
        notifyParentInserted(pos);
    }

    /**
     * Each call appends one more marker group, so call it once per adapter.
     */
    void setFooterView(View view) {
        footerView = view;
        // Stores the view and appends a marker group. getParentViewType reports the last position as footer
        // type only while this marker stays the last group.
        addItem(new ModuleCategory("view_type_footer_key"));
    }

    /**
     * Adds group at the end of list
     *
     * @param moduleChild - data to add
     */
    void addItem(CategoryParent moduleChild) {
        // Inserting at size() appends. With 4 groups the new group goes to index 4.
        insertItem(getParentList().size(), moduleChild);
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder childViewHolder, int groupPosition, int childPosition, ModuleItem child) {
        // Spacer holders, created for groups titled "ad", need only a context to bind.
        if (childViewHolder instanceof SpacerViewHolder) {
            ((SpacerViewHolder) childViewHolder).bind(this.fragment.getContext());
            return;
        }
        if (childViewHolder instanceof CategoryViewHolder) {
            try {
                // The label is looked up again from the parent list by position rather than taken
                // from the child argument. A NullPointerException anywhere in this block ends
                // binding of this holder without further action.
                ModuleItem label = getParentList().get(groupPosition).getChildList().get(childPosition);
                CategoryViewHolder vh = (CategoryViewHolder) childViewHolder;
                if (vh != null) {
                    // Normal binding runs first, and the ad slot steps below then take the
                    // holder's action layout and set its detail text for the chosen tool.
                    vh.bind(child, this.fragment.includeHidden, this.clickListener, this.longClickListener);
                    // The ad slot sits in the WhatsApp tool when WhatsApp is installed, otherwise in the duplicate photo tool
                    if (this.fragment.hasWhatsapp) {
                        if (label.getClassName().equals("com.ralrobex.boost.cacheclear.clean.WhatsappActivity")) {
                            // Setting adContainer before refreshAd matters, because showNativeAd
                            // returns without showing anything while the container is null.
                            this.fragment.adContainer = vh.getActionLayout();
                            this.fragment.refreshAd();
                            vh.setDetail(this.fragment.getString(2131231766));
                        }
                    } else {
                        if (label.getClassName().equals("com.ralrobex.boost.cacheclear.clean.DuplicatePhotoActivity")) {
                            this.fragment.adContainer = vh.getActionLayout();
                            this.fragment.refreshAd();
                            vh.setDetail(this.fragment.getString(2131231766));
                            return;
                        }
                    }
                }
            } catch (NullPointerException e) {
            }
        }
    }

    @Override
    public void onBindParentViewHolder(ParentViewHolder groupViewHolder, int groupPosition, CategoryParent group) {
        // Matches the holders built in onCreateParentViewHolder. A PlaceholderViewHolder needs no
        // binding.
        if (groupViewHolder instanceof ItemViewHolder) {
            ((ItemViewHolder) groupViewHolder).bind(group, this.fragment.getContext());
        } else if (groupViewHolder instanceof ActionViewHolder) {
            ((ActionViewHolder) groupViewHolder).bindActions();
        } else if (groupViewHolder instanceof PlaceholderViewHolder) {
        }
    }

    @Override
    public int getParentViewType(int flatPosition) {
        if (flatPosition != 0 || this.headerView == null) {
            // With a footer and 5 groups, getToolCount is 5, so flat position 4 returns type 5 and
            // every other position returns 0. When headerView is null, position 0 also falls
            // through to this check.
            return (flatPosition != getToolCount() + -1 || this.footerView == null) ? 0 : ITEM_VIEW_TYPE_FOOTER;
        }
        return ITEM_VIEW_TYPE_HEADER;
    }


    @Override
    public int getChildViewType(int groupPosition, int childPosition) {
        CategoryParent module = getParentList().get(groupPosition);
        // Types are chosen by group title: the literal "ad" gives the spacer type 3, and the two
        // string resources give types 6 and 7. Any other title gives the tool type 1.
        if (module.getTitle().equals("ad")) {
            return ITEM_VIEW_TYPE_AD;
        } else if (module.getTitle().equals(this.fragment.getString(2131231763))) {
            return ITEM_VIEW_TYPE_EXPANDED;
        } else if (module.getTitle().equals(this.fragment.getString(2131231766))) {
            return ITEM_VIEW_TYPE_COLLAPSED;
        } else {
            return ITEM_VIEW_TYPE_TOOL;
        }
    }

    @Override
    public boolean isParentViewType(int viewType) {
        // Only 0, 4 and 5 are parent types. Child types 1, 3, 6 and 7 all return false.
        return viewType == 0 || 4 == viewType || 5 == viewType;
    }

    @Override
    public ParentViewHolder onCreateParentViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 4:
                // Header and footer holders are built only when their view exists. Otherwise the
                // switch falls through to a plain ItemViewHolder.
                if (this.headerView != null)
                    return new PlaceholderViewHolder(this.headerView);
                break;
            case 5:
                if (this.footerView != null)
                    return new ActionViewHolder(this.footerView);
                break;
        }
        // attachToRoot is false because RecyclerView attaches the holder's view itself.
        return new ItemViewHolder(this.fragment.inflate(2130903416, parent, false));
    }

    int getToolCount() {
        // Counts groups, including the footer marker group added by setFooterView.
        return getParentList().size();
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        ChildViewHolder vh = null;
        switch (viewType) {
            case 3:
                vh = new SpacerViewHolder(this.fragment.inflate(2130903415, parent, false));
                break;
            case 6:
                // Type 6 picks its layout from includeHidden, type 7 always uses one layout, and
                // type 1 picks from expanded. After setupRecyclerView sets expanded false and
                // includeHidden true, types 6 and 7 both get 2130903413 and type 1 gets
                // 2130903412.
                vh = new CategoryViewHolder(this.fragment.inflate(this.fragment.includeHidden ? 2130903413 : 2130903412, parent, false));
                break;
            case 7:
                vh = new CategoryViewHolder(this.fragment.inflate(2130903413, parent, false));
                break;
            default:
                vh = new CategoryViewHolder(this.fragment.inflate(this.fragment.expanded ? 2130903413 : 2130903412, parent, false));
                break;
        }
        return vh;
    }
}
