/*
 * A RelativeLayout title bar that finds its container, back, title, ad, action and menu children
 * when inflation ends. It exposes setters for their text, color and visibility. The child fields
 * are set only in onFinishInflate, so the setters rely on the view being inflated from a layout
 * that contains these ids.
 */
package base.util.ui.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.boost.cacheclear.drawables.IdRes;
import com.iconics.view.IconicsTextView;

public class TitlebarView extends RelativeLayout {

    private TextView titleText;
    private RelativeLayout containerLayout;
    private IconicsTextView backIcon;
    private IconicsTextView adIcon;
    private IconicsTextView actionIcon;
    private IconicsTextView menuIcon;

    public TitlebarView(Context context) {
        super(context);
    }

    public TitlebarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * findViewById returns null for any id missing from the inflated layout, leaving that field
     * null.
     */
    private void bindViews() {
        containerLayout = (RelativeLayout) findViewById(IdRes.container_rl);
        backIcon = (IconicsTextView) findViewById(IdRes.back_iv);
        titleText = (TextView) findViewById(IdRes.title_tv);
        adIcon = (IconicsTextView) findViewById(IdRes.ad_iv);
        actionIcon = (IconicsTextView) findViewById(IdRes.action_iv);
        menuIcon = (IconicsTextView) findViewById(IdRes.menu_iv);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    public void setActionText(String text) {
        actionIcon.setText(text);
    }

    public void setActionTextColor(int color) {
        actionIcon.setTextColor(color);
    }

    public void setActionVisible(boolean visible) {
        // Hiding uses INVISIBLE rather than GONE, so the icon keeps its space and its neighbours
        // do not move.
        actionIcon.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setAdText(String text) {
        adIcon.setText(text);
    }

    public void setAdTextColor(int color) {
        adIcon.setTextColor(color);
    }

    public void setAdVisible(boolean visible) {
        adIcon.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setBackVisible(boolean visible) {
        backIcon.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setContainerVisible(boolean visible) {
        containerLayout.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setMenuText(String text) {
        menuIcon.setText(text);
    }

    public void setMenuTextColor(int color) {
        menuIcon.setTextColor(color);
    }

    public void setMenuVisible(boolean visible) {
        menuIcon.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * Passes the listener to the five children instead of the bar itself, so each click arrives
     * with the child's own id, which the click listeners switch on. The container gets no
     * listener.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        backIcon.setOnClickListener(l);
        titleText.setOnClickListener(l);
        adIcon.setOnClickListener(l);
        actionIcon.setOnClickListener(l);
        menuIcon.setOnClickListener(l);
    }

    /**
     * Called from the fragment activity's onResume to show the current title.
     */
    public void setTitleText(CharSequence text) {
        titleText.setText(text);
    }

    public void setTitleVisible(boolean visible) {
        titleText.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

}
