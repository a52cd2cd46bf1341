/*
 * Binds a list of b entries to dialog list rows. The stock ArrayAdapter inflates each row and puts
 * the entry's text in android.R.id.title. Once a MaterialDialog is attached through
 * a(MaterialDialog, boolean), getView also sets the icon, the text color, the label text and the
 * font from the dialog's settings, then realigns the row for gravity and layout direction. Until a
 * dialog is attached, rows come back exactly as the base adapter built them.
 */
package com.afollestad.materialdialogs.b;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

public class a extends ArrayAdapter<b> {

    private MaterialDialog a;

    /**
     * Applies the dialog's item gravity to the list item and, when needed for the gravity
     * and layout direction, swaps the icon and the label together with the label's
     * horizontal padding.
     */
    @TargetApi(17)
    private void a(ViewGroup list) {
        // The cast requires the row's root to be a LinearLayout. The swaps below act only when it
        // has exactly two children, an ImageView and a TextView.
        final LinearLayout lv = (LinearLayout) list;
        GravityEnum gravity = a.b().b();
        lv.setGravity(gravity.getGravityInt() | Gravity.CENTER_VERTICAL);

        if (lv.getChildCount() == 2) {
            // With END gravity in left-to-right layout, a leading icon moves after the label. With
            // START gravity in right-to-left layout, a trailing icon moves in front of it. Each
            // swap mirrors the label's left and right padding so the gap stays on the icon's side.
            if (a.b().b() == GravityEnum.END && !a() &&
                    lv.getChildAt(0) instanceof ImageView) {
                ImageView icon = (ImageView) lv.getChildAt(0);
                lv.removeView(icon);
                // Removing the icon shifts the label to index 0, so index 0 is read again.
                TextView title = (TextView) lv.getChildAt(0);
                lv.removeView(title);
                title.setPadding(title.getPaddingRight(), title.getPaddingTop(), title.getPaddingLeft(), title.getPaddingBottom());
                lv.addView(title);
                lv.addView(icon);
            }

            else if (gravity == GravityEnum.START && a() &&
                    lv.getChildAt(1) instanceof ImageView) {
                ImageView icon = (ImageView) lv.getChildAt(1);
                lv.removeView(icon);
                TextView title = (TextView) lv.getChildAt(0);
                lv.removeView(title);
                title.setPadding(title.getPaddingRight(), title.getPaddingTop(), title.getPaddingLeft(), title.getPaddingBottom());
                lv.addView(icon);
                lv.addView(title);
            }
        }


    }

    @TargetApi(17)
    private boolean a() {
        // Layout direction is unavailable before API 17, so left-to-right is assumed there.
        if(Build.VERSION.SDK_INT >= 17) {
            Configuration config = getContext().getResources().getConfiguration();
            return config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        }

        return false;
    }

    /**
     * Attaching the dialog turns on the custom binding in getView; pass true to rebind rows
     * already on screen.
     */
    public void a(MaterialDialog dialog, boolean notifyDataSetChanged) {
        this.a = dialog;
        if (notifyDataSetChanged) notifyDataSetChanged();
    }
    
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an entry's id changes if it moves in the list.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View item = super.getView(position, convertView, parent);

        if(null != a) {
            b menu = this.getItem(position);
            ImageView icon = (ImageView) item.findViewById(android.R.id.icon);
            // A row without a drawable hides its icon with GONE, so the icon takes no space.
            if(null != menu.a()) {
                icon.setImageDrawable(menu.a());
                icon.setVisibility(View.VISIBLE);
            } else
                icon.setVisibility(View.GONE);

            TextView title = (TextView) item.findViewById(android.R.id.title);
            title.setTextColor(a.b().c());
            title.setText(menu.b());
            com.afollestad.materialdialogs.c.a.a(title, a.b().d());

            a((ViewGroup) item);
        }

        return item;
    }

    protected a(Context context, int layout) {
        super(context, layout, android.R.id.title);
    }

}
