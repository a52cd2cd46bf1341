/*
 * Activity base that routes image display through the shared ImageLoader singleton, passing its
 * application context, and implements LoaderSettings for its constants.
 */
package base.util.ui.loader;

import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.ListView;

import base.util.ui.loader.core.DisplayOptions;
import base.util.ui.loader.core.ImageLoader;

public class LoaderFragmentActivity extends FragmentActivity implements LoaderSettings {

    public void display(ImageView inImageView, String inUri, Drawable inEmptyDrawable) {
        ImageLoader.getInstance(getApplicationContext()).display(inImageView, inUri, inEmptyDrawable);
    }

    /**
     * Same path as display, with a DisplayOptions value handed on to the loader;
     * LoaderSettings.DEFAULT_OPTIONS is one such value.
     */
    public void displayWithOptions(ImageView inImageView, String inUri, Drawable inEmptyDrawable, DisplayOptions inOptions) {
        ImageLoader.getInstance(getApplicationContext()).displayWithOptions(inImageView, inUri, inEmptyDrawable, inOptions);
    }

    public void bindListView(ListView inListView) {

    }
}
