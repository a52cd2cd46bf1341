/*
 * A square grid cell showing one thumbnail with a checkbox, either for a duplicate photo or for a
 * cached media file. Each bind call looks up its child views by id and sizes the thumbnail and
 * mask to the given width. It then shows the item's selection, loads the image, and tags the image
 * and check areas with a ChildPosition of group index, child index and type. The shared click
 * listeners use that tag to tell which item was tapped. All binding of the data happens while
 * holding the data object's lock.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import base.util.ui.listview.ChildPosition;
import base.util.ui.loader.core.ImageLoader;

import com.ralrobex.boost.cacheclear.R;
import com.iconics.view.IconicsTextView;
import com.manager.loader.ThemeLoader;
import com.squareup.picasso.Picasso;

import java.io.File;

public class GridItem extends RelativeLayout {

    public RelativeLayout imageArea;
    public RelativeLayout checkArea;
    public ImageView thumbnail;
    public CheckBox checkBox;
    public View selectMask;
    public ImageView checkMark;
    public IconicsTextView durationText;

    public GridItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridItem(Context context) {
        super(context);
    }

    /**
     * When data is null, only the views' sizes are set; tags and listeners keep whatever an
     * earlier bind left on a reused cell.
     */
    public void bindPhoto(final PhotoItem data, OnClickListener areaListener, OnClickListener checkAreaListener, int width, int groupIndex, int childIndex, int type) {
        thumbnail = (ImageView) findViewById(R.id.item_thumbnail);
        checkBox = (CheckBox) findViewById(R.id.item_checkbox);
        imageArea = (RelativeLayout) findViewById(R.id.item_layout);
        checkArea = (RelativeLayout) findViewById(R.id.check_layout);
        selectMask = findViewById(R.id.item_select_mask);
        checkMark = (ImageView) findViewById(R.id.check_icon);

        thumbnail.setMinimumHeight(width);
        thumbnail.setMinimumWidth(width);
        selectMask.setMinimumWidth(width);
        selectMask.setMinimumHeight(width);
        // The selection mask always stays hidden for photos; selection shows only through the
        // checkbox.
        selectMask.setVisibility(View.GONE);
        if (data != null) {
            synchronized (data) {
                // A star marks the group's best photo, which setAllSelected never selects.
                if (data.isBest) {
                    checkMark.setVisibility(View.VISIBLE);
                    checkMark.setImageDrawable(ThemeLoader.getInstance().getDrawable(R.drawable.ic_star_white));
                } else {
                    checkMark.setVisibility(View.GONE);
                }
                checkBox.setChecked(data.isSelected());
                final File file = new File(data.path);
                if (file != null && file.exists()) {
                    // The Picasso request is tagged with the context so requests can be grouped by
                    // it. A missing file falls back to the loading drawable instead of a request.
                    Picasso.with(getContext()).load(file).resize(width, width).centerCrop().placeholder(ThemeLoader.getInstance().getDrawable(R.drawable.loading_default)).tag(getContext()).into(thumbnail);
                } else {
                    thumbnail.setImageDrawable(ThemeLoader.getInstance().getDrawable(R.drawable.loading_default));
                }
                imageArea.setTag(new ChildPosition(groupIndex, childIndex, type));
                imageArea.setOnClickListener(areaListener);
                checkArea.setTag(new ChildPosition(groupIndex, childIndex, type));
                // The thumbnail is tagged with the path, which identifies the image the view
                // currently shows.
                thumbnail.setTag(data.path);
                checkArea.setOnClickListener(checkAreaListener);
            }
        }
    }

    public void bindVideo(CacheFile data, OnClickListener areaListener, OnClickListener checkAreaListener, int width, int groupIndex, int childIndex, int type, int algorithm) {
        thumbnail = (ImageView) findViewById(R.id.item_thumbnail);
        checkBox = (CheckBox) findViewById(R.id.item_checkbox);
        imageArea = (RelativeLayout) findViewById(R.id.item_layout);
        checkArea = (RelativeLayout) findViewById(R.id.check_layout);
        selectMask = findViewById(R.id.item_select_mask);
        checkMark = (ImageView) findViewById(R.id.check_icon);
        durationText = (IconicsTextView) findViewById(R.id.duration_text);
        thumbnail.setMinimumHeight(width);
        thumbnail.setMinimumWidth(width);
        selectMask.setMinimumWidth(width);
        selectMask.setMinimumHeight(width);
        // The star is hidden for this kind of item and no branch below makes it visible.
        checkMark.setVisibility(View.GONE);

        if (data != null) {
            synchronized (data) {
                checkBox.setChecked(data.isSelected());
                // A selected item is shown with the mask over its thumbnail rather than a visible
                // mark.
                if (checkBox.isChecked()) {
                    checkMark.setImageDrawable(ThemeLoader.getInstance().getDrawable(R.drawable.ic_star_white));
                    selectMask.setVisibility(View.VISIBLE);
                } else {
                    selectMask.setVisibility(View.GONE);
                }
                final File file = new File(data.path);
                if (file != null && file.exists()) {
                    if (algorithm == 1) {
                        Picasso.with(getContext()).load(file).resize(width, width).centerCrop().placeholder(ThemeLoader.getInstance().getDrawable(R.drawable.loading_default)).into(thumbnail);
                        durationText.setVisibility(GONE);
                    } else {
                        ImageLoader.getInstance(getContext()).displayWithOptions(thumbnail, "video://" + data.path, ThemeLoader.getInstance().getDrawable(R.drawable.loading_default), null);
                        durationText.setVisibility(VISIBLE);
                        durationText.setTextColor(ThemeLoader.getInstance().getColor(R.color.main_bg_color));
                    }
                } else {
                    thumbnail.setImageDrawable(ThemeLoader.getInstance().getDrawable(R.drawable.loading_default));
                }
                imageArea.setTag(new ChildPosition(groupIndex, childIndex, type));
                imageArea.setOnClickListener(areaListener);
                checkArea.setTag(new ChildPosition(groupIndex, childIndex, type));
                thumbnail.setTag(data.path);
                checkArea.setOnClickListener(checkAreaListener);
            }
        }
    }
}
