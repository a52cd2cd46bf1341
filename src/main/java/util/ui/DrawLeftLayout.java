/*
 * Builds a side-drawer menu inside this LinearLayout: an app header, a themed divider, and four
 * tappable rows for settings, themes, about and update. Each row is an inflated item view tracked
 * through a view holder. populate builds the rows when XML inflation finishes and rebuilds them
 * from scratch whenever an AppEvent arrives on the main thread, re-reading every color and
 * drawable from ThemeLoader. The layout is its own click listener: it maps the clicked view back
 * to a holder by identity, then starts the matching activity or opens the update link. EventBus
 * registration follows window attach and detach.
 */
package util.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.android.view.SwiftCleaner;
import base.util.ViewUtil;

import com.ralrobex.boost.cacheclear.AboutMeActivity;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.RemoteConfigManager;
import com.ralrobex.boost.cacheclear.setting.SettingActivity;
import com.ralrobex.boost.cacheclear.skin.SkinManagerActivity;
import com.iconics.IconicsDrawable;
import com.manager.event.AppEvent;
import com.manager.loader.ThemeLoader;

import de.greenrobot.event.EventBus;

import base.util.market.download.DownloadHelper;

public class DrawLeftLayout extends LinearLayout implements View.OnClickListener {

    /**
     * populate assigns only settingsItem, skinItem, aboutItem and updateItem; the other holders
     * stay null, and onClick checks each one for null before comparing.
     */
    private DrawLeftViewHolder skinItem;
    private DrawLeftViewHolder cleanItem;
    private DrawLeftViewHolder settingsItem;
    private DrawLeftViewHolder updateItem;
    private DrawLeftViewHolder rateItem;
    private DrawLeftViewHolder feedbackItem;
    private DrawLeftViewHolder blogItem;
    private DrawLeftViewHolder junkRecordItem;
    private DrawLeftViewHolder aboutItem;
    private Context context;
    /**
     * Same object as context, cast once; used to start activities and to check whether the host is
     * finishing.
     */
    private Activity activity;

    /**
     * Every constructor needs an Activity context, because the cast throws ClassCastException for
     * any other Context. No constructor builds rows.
     */
    public DrawLeftLayout(Context context) {
        super(context);
        this.context = context;
        activity = (Activity) context;

    }

    public DrawLeftLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        activity = (Activity) context;
    }


    public DrawLeftLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        activity = (Activity) context;
    }


    public DrawLeftLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        activity = (Activity) context;

    }

    /**
     * Maps a menu index from 0 to 14 to an icon glyph, a color resource and a scale for a 24dp
     * icon. A color of 0 means the theme primary color, and the scale defaults to 0.7692308, so
     * case 7 takes both defaults. Any other index leaves icon null and returns null, which
     * createMenuItem passes on as no left drawable.
     */
    public static Drawable createIcon(Context context, int index){
        SwiftCleaner.Icon icon = null;
        int color = 0;
        float size = 0.7692308f;
        switch (index){
            case 0:
                icon = SwiftCleaner.Icon.SW_ICON_CLEAN;
                size = 0.83333333f;
                break;
            case 1:
                icon = SwiftCleaner.Icon.SW_ICON_BOOST;
                size = 0.83333333f;
                break;
            case 2:
                icon = SwiftCleaner.Icon.SW_ICON_TOOLBOX;
                size = 0.6896551f;
                break;
            case 3:
                icon = SwiftCleaner.Icon.SW_ICON_MENU_PRO;
                color = R.color.guide_dialog_negitive_color;
                size = 0.833333333f;
                break;
            case 4:
                icon = SwiftCleaner.Icon.SW_ICON_SKIN;
                color = R.color.color_home_recommend_skin_icon;
                size = 0.833333333f;
                break;
            case 5:
                icon = SwiftCleaner.Icon.SW_ICON_QUICK_SETTINGS;
                color = R.color.color_junk_file_item_name;
                size = 0.833333333f;
                break;
            case 6:
                icon = SwiftCleaner.Icon.SW_ICON_MENU_SYSTEM_INFO;
                size = 0.833333333f;
                break;
            case 7:
                icon = SwiftCleaner.Icon.SW_ICON_MENU_DIY_EDIT;
                break;
            case 8:
                icon = SwiftCleaner.Icon.SW_ICON_RATE;
                color = R.color.color_about_icon;
                size = 0.9090909f;
                break;
            case 9:
                icon = SwiftCleaner.Icon.SW_ICON_MENU_FEEDBACK;
                color = R.color.color_setting_about_content;
                break;
            case 10:
                icon = SwiftCleaner.Icon.SW_ICON_MENU_ABOUT;
                color = R.color.color_setting_about_content;
                size = 0.833333333f;
                break;
            case 11:
                icon = SwiftCleaner.Icon.SW_ICON_SIDEBAR_BLOG;
                size = 0.71428571f;
                break;
            case 12:
                icon = SwiftCleaner.Icon.SW_ICON_JUNK_RECORD;
                color = R.color.color_junk_file_item_name;
                break;
            case 13:
                // Indexes 13 and 14 share the update glyph and differ only in color.
                icon = SwiftCleaner.Icon.SW_ICON_UPDATE ;
                color = R.color.color_home_recommend_skin_icon;
                break ;
            case 14:
                icon = SwiftCleaner.Icon.SW_ICON_UPDATE ;
                color = R.color.color_about_icon;
                break ;
        }

        if (icon != null) {
            // The color resource is resolved through ThemeLoader at creation time, so icons
            // created during a rebuild take its current colors.
            Drawable drawable = new IconicsDrawable(context).icon(icon)
                    .color(ThemeLoader.getInstance().getColor(color == 0 ? R.color.theme_primary_color : color)).iconScale(size).sizeDp(24);
            return drawable;
        }else {
            return null;
        }
    }

    /**
     * Each call appends its row to this layout, so the order of calls in populate is the on-screen
     * order; showArrow shows or hides the iv_new_icon view.
     */
    private DrawLeftViewHolder createMenuItem(Drawable drawable, int stringId, boolean showArrow) {
        DrawLeftViewHolder holder = new DrawLeftViewHolder(this);
        // Inflated with a null parent, so layout attributes on the item XML root are ignored and
        // addView supplies default params.
        holder.rootView = View.inflate(context, R.layout.item_drawer_navi, null);
        holder.titleView = (TextView) holder.rootView.findViewById(R.id.tv_nav_text);
        holder.titleView.setText(stringId);
        holder.titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        holder.iconView = (ImageView) holder.rootView.findViewById(R.id.iv_new_icon);
        holder.subtitleView = (TextView) holder.rootView.findViewById(R.id.tv_nav_subtext);
        ViewUtil.setBackground(holder.rootView, ThemeLoader.getInstance().getDrawable(R.drawable.common_cell_bottom_2));
        holder.titleView.setTextColor(ThemeLoader.getInstance().getColor(R.color.theme_text_normal_color));
        if(showArrow) {
            holder.iconView.setVisibility(VISIBLE);
        }else
        {
            holder.iconView.setVisibility(GONE);
        }
        // Clicks come back to onClick, which identifies the row by comparing the view with each
        // holder's rootView.
        holder.rootView.setOnClickListener(this);
        addView(holder.rootView);
        return holder;
    }

    private void populate() {
        // Inflated against this layout with attachToRoot false so its XML layout params are kept,
        // then added explicitly as the first child.
        RelativeLayout rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.header_layout_home_drawer, this, false);
        ImageView appIcon = (ImageView) rootView.findViewById(R.id.iv_app_logo);
        TextView appVersion = (TextView) rootView.findViewById(R.id.tv_version);
        appVersion.setTextColor(ThemeLoader.getInstance().getColor(R.color.color_common_header_icon));
        addView(rootView);
        // Full-width divider whose height is the global_line_size dimension in pixels.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelOffset(R.dimen.global_line_size));
        View divider = new View(context);
        divider.setLayoutParams(param);
        divider.setBackgroundColor(ThemeLoader.getInstance().getColor(R.color.theme_menu_divider_color));
        addView(divider);
        // Rows appear in call order: settings, themes with the arrow shown, about, then update.
        settingsItem = createMenuItem(createIcon(getContext(), 5), R.string.str_setting, 
                false);
        settingsItem.titleView.setPadding(ViewUtil.toPixels(context, 1f), 0, 0, 0);
        skinItem = createMenuItem(createIcon(getContext(), 4), R.string.str_theme_theme,
                true);

        aboutItem = createMenuItem(createIcon(getContext(), 10), R.string.str_about, false);
        updateItem = createMenuItem(createIcon(getContext(), 13), R.string.str_update, false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with unregister in onDetachedFromWindow, so events reach the drawer only while it
        // is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        if (settingsItem != null && v == settingsItem.rootView) {
            // Skips launching when the host activity is already finishing.
            if (null != activity && !activity.isFinishing()) {
                activity.startActivity(new Intent(activity, SettingActivity.class));
            }
        } else if (cleanItem != null && v == cleanItem.rootView){

        } else if (skinItem != null && v == skinItem.rootView) {

            if (null != activity && !activity.isFinishing()) {
                activity.startActivity(new Intent(activity, SkinManagerActivity.class));
            }
        } else if (updateItem != null && v == updateItem.rootView) {
            // The update link from the remote config is passed straight to DownloadHelper, without
            // the finishing check the other rows use.
            DownloadHelper.open(activity, RemoteConfigManager.getInstance(activity.getApplicationContext()).getConfig().getUpdateLink());
        }else if (rateItem != null && v == rateItem.rootView) {

        } else if (feedbackItem != null && v == feedbackItem.rootView) {

        } else if (blogItem != null && v == blogItem.rootView) {

        } else if (junkRecordItem != null && v == junkRecordItem.rootView) {

        } else if (aboutItem != null && v == aboutItem.rootView) {
            if (null != activity && !activity.isFinishing()) {
                activity.startActivity(new Intent(activity, AboutMeActivity.class));
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any AppEvent triggers a full rebuild: all children, including the header, are removed and
     * recreated, and the holder fields then point at the new rows. Exceptions are swallowed, so a
     * rebuild that throws midway leaves only the views added before the failure.
     */
    public void onEventMainThread(AppEvent event) {
        try {
            removeAllViews();
            populate();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once after XML inflation; a drawer created in code shows no rows until an AppEvent
        // arrives.
        populate();
    }

}
