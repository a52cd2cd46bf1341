// Part of the stand-in for a QuickAction popup menu library (obfuscated as net.a.a, not served
// here), under the names the app calls: d(Context, orientation) is the popup; a(f) sets the click
// listener, a(a, boolean) adds an item, b(View) shows it below a view, c() dismisses it and d()
// tells whether it is showing.
package net.a.a;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class d {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final Context context;
    private final LinearLayout itemsView;
    private final PopupWindow window;
    private f listener;

    public d(Context context, int orientation) {
        this.context = context;
        itemsView = new LinearLayout(context);
        itemsView.setOrientation(orientation == HORIZONTAL ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        window = new PopupWindow(itemsView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background lets a touch outside the popup dismiss it.
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setOutsideTouchable(true);
    }

    public void a(f listener) {
        this.listener = listener;
    }

    /** Adds item after the others; with dismissOnClick a click on it also closes the popup. */
    public void a(final a item, final boolean dismissOnClick) {
        final int pos = itemsView.getChildCount();
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        TextView row = new TextView(context);
        row.setText(item.getTitle());
        row.setTextColor(Color.DKGRAY);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding, padding * 2, padding);
        row.setCompoundDrawablePadding(padding);
        row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.a(d.this, pos, item.getActionId());
                }
                if (dismissOnClick) {
                    c();
                }
            }
        });
        itemsView.addView(row);
    }

    public void b(View anchor) {
        window.showAsDropDown(anchor);
    }

    public void c() {
        window.dismiss();
    }

    public boolean d() {
        return window.isShowing();
    }
}
