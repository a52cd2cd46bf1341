/*
 * Fragment base that hands image display to the shared ImageLoader, with one drawable as both
 * placeholder and error image; the list-binding hooks have empty bodies.
 */
package base.util.ui.loader;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import base.util.ui.loader.core.ImageLoader;

public class LoaderFragment extends Fragment implements LoaderSettings {

    /**
     * getContext() matters only on the first call, while the loader singleton is still unbuilt.
     */
    public void display(ImageView inImageView, String inUri, Drawable inDefaultDrawable) {
        ImageLoader.getInstance(getContext()).display(inImageView, inUri, inDefaultDrawable);
    }

    public void bindListView(ListView inListView) {

    }

    public void bindExpandableListView(ExpandableListView inListView) {

    }
}
