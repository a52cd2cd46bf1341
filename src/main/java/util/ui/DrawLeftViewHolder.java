/*
 * Holds the icon, title and subtitle views of one entry in a DrawLeftLayout, together with the
 * layout that owns them.
 */
package util.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Internal data object for {@link DrawLeftLayout}.
 *
 */
class DrawLeftViewHolder {
    public View rootView;
    public ImageView iconView;
    public TextView titleView;
    public TextView subtitleView;

    final DrawLeftLayout layout;

    DrawLeftViewHolder(DrawLeftLayout aLayout) {
        layout = aLayout;
    }
}
