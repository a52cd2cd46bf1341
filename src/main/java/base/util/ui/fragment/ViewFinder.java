package base.util.ui.fragment;

import base.util.ui.loader.core.ImageLoader;
import android.widget.ImageView;
import android.graphics.drawable.Drawable;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.manager.loader.ThemeLoader;
import com.ralrobex.boost.cacheclear.drawables.DrawableIds;

/**
 * Support fragment base for the app's pages. A subclass builds its view in onCreateView with
 * setContentLayout, looks up children with findView and returns getContentView().
 * <p>
 * Loading is lazy: onLazyLoad runs once the view exists and the page is visible to the user
 * (a page of a FragmentPagerAdapter becomes visible when it is the current page; a fragment
 * outside a pager is always visible). It runs again only after the view has been rebuilt. By
 * default it calls reload().
 */
public abstract class ViewFinder extends Fragment {

    public static final String TAG = ViewFinder.class.getSimpleName();

    private View contentView;
    private boolean viewReady;
    private boolean lazyLoaded;

    /**
     * This page; each page returns itself (handed to helpers that take a Fragment).
     */
    protected abstract ViewFinder getViewFinder();

    /**
     * Inflates the page layout without a parent; the fragment manager adds it to the container.
     */
    public void setContentLayout(int layoutId) {
        contentView = inflate(layoutId, null);
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Null when no content layout has been set or the id is not in it.
     */
    public View findView(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    /**
     * The activity the fragment is attached to, or null while detached.
     */
    public Activity getHostActivity() {
        return getActivity();
    }

    public PackageManager getPackageManager() {
        return getActivity().getPackageManager();
    }

    public LayoutInflater getInflater() {
        return LayoutInflater.from(getActivity());
    }

    public View inflate(int layoutId, ViewGroup root) {
        return LayoutInflater.from(getActivity()).inflate(layoutId, root);
    }

    public View inflate(int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(getActivity()).inflate(layoutId, root, attachToRoot);
    }

    /**
     * Gives a list the skin's divider and a transparent cache colour, so the page background
     * stays visible while it scrolls.
     */
    protected void attachListView(ListView listView) {
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setDivider(ThemeLoader.getInstance().getDrawable(DrawableIds.divider_line_bg));
    }

    public void onLazyLoad() {
        reload();
    }

    public void reload() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewReady = true;
        lazyLoadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoadIfVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewReady = false;
        lazyLoaded = false;
    }

    private void lazyLoadIfVisible() {
        if (viewReady && !lazyLoaded && getUserVisibleHint()) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    /** Shows the icon or image at uri (any scheme ImageLoader serves), empty meanwhile. */
    public void loadIcon(ImageView view, String uri, Drawable empty) {
        ImageLoader.getInstance(getActivity()).display(view, uri, empty);
    }
}
