/*
 * Supplies the pages of a PhotoDetailViewPager, one per PhotoItem. instantiateItem inflates a
 * page, loads the photo from its file path into a zoomable ImageViewTouch and wires tap and
 * drawable listeners back to this adapter. It registers the page with the pager by position, and
 * destroyItem uses that mapping to remove it again. Single taps reach the activity's toggleBars
 * through the package-private activity field.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import base.android.view.ImageViewTouch;
import base.android.view.ImageViewTouchBase;
import base.android.view.PhotoDetailViewPager;
import base.util.ui.loader.core.ImageLoader;
import com.ralrobex.boost.cacheclear.R;
import com.manager.loader.ThemeLoader;

import java.util.ArrayList;

public class PhotoPagerAdapter extends PagerAdapter {
   PhotoDetailActivity activity;

   private ArrayList<PhotoItem> photos = new ArrayList<PhotoItem>();

   private PhotoDetailViewPager pager;
   private LayoutInflater inflater;

   public PhotoPagerAdapter(PhotoDetailActivity a, ArrayList<PhotoItem> photoItems, PhotoDetailViewPager viewPager) {
      // addAll copies the element references, so later changes to the caller's list do not add or
      // drop pages.
      photos.addAll(photoItems);
      pager = viewPager;

      activity = a;
      inflater = LayoutInflater.from(activity);
   }

   @Override
   public int getItemPosition(Object object) {
      // POSITION_NONE makes every notifyDataSetChanged rebuild all live pages rather than keep
      // them.
      return POSITION_NONE;
   }

   public PhotoItem getPhoto(int position) {
      if (photos != null && position >= 0 && position < photos.size()) {
         return photos.get(position);
      }
      return null;
   }

   @Override
   public Object instantiateItem(ViewGroup container, final int position) {
      // Past the end of the list it returns null without adding any view.
      if (photos != null && position < photos.size()) {
         PhotoItem info = photos.get(position);
         View view = inflater.inflate(R.layout.item_photo_viewer, container, false);
         ((ImageView) view.findViewById(R.id.loading)).setVisibility(View.GONE);
         ImageViewTouch imageView = (ImageViewTouch) view.findViewById(R.id.ivIcon);
         imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
         imageView.setSingleTapListener(new PhotoSingleTapListener(this));
         imageView.setDoubleTapListener(new PhotoDoubleTapListener(this));
         imageView.setOnDrawableChangedListener(new PhotoDrawableChangeListener(this));
         ImageLoader.getInstance(activity.getApplicationContext()).displayWithOptions(imageView,
                 "file://" + info.path, ThemeLoader.getInstance().getDrawable(R.drawable.default_photo_item_bg), null);
         container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
         // Registering the view by position lets destroyItem find it again; the same view is
         // returned as the page key, so isViewFromObject compares by identity.
         pager.setObjectForPosition(view, position);
         return view;
      }
      return null;
   }

   @Override
   public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView(pager.getObjectForPosition(position));
      pager.removeObjectForPosition(position);
   }

   @Override
   public boolean isViewFromObject(View view, Object object) {
      return view == object;
   }

   @Override
   public int getCount() {
      return photos != null ? photos.size() : 0;
   }
}
