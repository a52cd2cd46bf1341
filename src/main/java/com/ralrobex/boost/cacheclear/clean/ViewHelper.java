/*
 * Adjusts the two buttons of a shared toolbar layout: their visibility, text, click listener,
 * enabled state, background and text colour. Methods taking a View search below it by id and log
 * any failure inside a try, so a null or missing view is skipped. Methods taking an Object accept
 * either an Activity or a ViewFinder and resolve the widget through whichever it is. They do
 * nothing for any other type or for a null lookup. Backgrounds and theme colours come from the
 * ThemeLoader singleton.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.util.ui.fragment.ViewFinder;
import base.util.DebugLog;
import com.ralrobex.boost.cacheclear.R;
import com.manager.loader.ThemeLoader;

public class ViewHelper {

    private static final String TAG = ViewHelper.class.getSimpleName();

    // toolbar 相关

    public static void setToolbarVisibility(Activity act, boolean show){
        try{
            // Only the second button's container inside toolbar_ll changes visibility; the first
            // button keeps its state.
            setToolbarButton2Visible(act.findViewById(R.id.toolbar_ll), show);
        }catch(Exception e){
            DebugLog.logException(TAG, e);
        }
    }

    /**
     * The same listener is attached to both button containers, so any distinction between them
     * must come from the View passed to onClick.
     */
    public static void setToolbarClickListener(View v, View.OnClickListener listener){
        try{
            LinearLayout btnLl = (LinearLayout) v.findViewById(R.id.toolbar_button_ll);
            if(null != btnLl){
                btnLl.setOnClickListener(listener);
            }
            LinearLayout btn2Ll = (LinearLayout) v.findViewById(R.id.toolbar_button2_ll);
            if(null != btn2Ll){
                btn2Ll.setOnClickListener(listener);
            }
        }catch(Exception e){
            DebugLog.logException(TAG, e);
        }
    }

    public static void setToolbarButtonText(View v, String text){
        try{
            TextView tv = (TextView) v.findViewById(R.id.toolbar_button_tv);
            if(null != tv){
                tv.setText(text);
            }
        }catch(Exception e){
            DebugLog.logException(TAG,e);
        }
    }

    public static void setViewVisible(View v, boolean visible){
        if(null != v){
            // GONE also removes the view from layout; a null view is ignored without any
            // exception.
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static void setToolbarButtonTextOf(ViewFinder viewFinder, String text){
        try{
            // Here v is the whole toolbar, and setToolbarButtonText finds the first button's label
            // beneath it.
            setToolbarButtonText(viewFinder.findView(R.id.toolbar_ll), text);
        }catch(Exception e){
            DebugLog.logException(TAG,e);
        }
    }

    public static void setToolbarVisibilityOf(ViewFinder viewFinder, boolean visible){
        try{
            // Unlike setToolbarVisibility, this toggles the first button, not the second.
            setToolbarButtonVisible(viewFinder.findView(R.id.toolbar_ll), visible);
        }catch(Exception e){
            DebugLog.logException(TAG,e);
        }
    }

    /** 从当前主题中取颜色值 */
    private static int getThemeColor(int colorId){
        return ThemeLoader.getInstance().getColor(colorId);
    }

    // 空实现
    public static void ignoreToolbarButton2Visibility(Activity act, boolean show){
    }

    // 空实现
    public static void ignoreToolbarVisibility(Activity act, boolean show){
    }

    public static void setToolbarButton2Text(View v, String text){
        try{
            TextView textView = (TextView) v.findViewById(R.id.toolbar_button2_tv);
            if(null != textView){
                textView.setText(text);
            }
        }catch(Exception e){
            DebugLog.logException(TAG,e);
        }
    }

    public static void setToolbarButton2Visible(View v, boolean visible){
        try{
            LinearLayout ll = (LinearLayout) v.findViewById(R.id.toolbar_button2_ll);
            if(null != ll){
                ll.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }catch(Exception e){
            DebugLog.logException(TAG,e);
        }
    }

    /** object 可以是 Activity 或 ViewFinder */
    public static void setToolbarButton2Background(Object object){
        LinearLayout ll = null;
        if(object instanceof Activity){
            // The cast expects toolbar_button2_ll to be a LinearLayout; any other type throws
            // ClassCastException, which is not caught in this method.
            ll = (LinearLayout) ((Activity)object).findViewById(R.id.toolbar_button2_ll);
        } else if(object instanceof ViewFinder){
            ll = (LinearLayout) ((ViewFinder)object).findView(R.id.toolbar_button2_ll);
        }
        if(null != ll){
            ll.setBackgroundDrawable(ThemeLoader.getInstance().getDrawable(R.drawable.v6_toolbar_btn_blue_selector));
        }
    }

    public static void setToolbarButton2TextColorRes(Object object, int color){
        // colorId is a resource id resolved through the current theme, and the resulting colour is
        // passed to setToolbarButtonTextColor, which sets toolbar_button_tv.
        setToolbarButtonTextColor(object, getThemeColor(color));
    }

    public static void setToolbarButton2TextColor(Object object, int color){
        TextView tv = null;
        if (object instanceof Activity){
            tv = (TextView) ((Activity)object).findViewById(R.id.toolbar_button2_tv);
        } else if(object instanceof ViewFinder){
            // A null from findView, or an object of another type, leaves tv null and the colour
            // unchanged.
            tv = (TextView) ((ViewFinder)object).findView(R.id.toolbar_button2_tv);
        }
        if(null != tv){
            tv.setTextColor(color);
        }
    }

    public static void setToolbarButton2Enabled(View v, boolean enabled){
        try{
            LinearLayout ll = (LinearLayout) v.findViewById(R.id.toolbar_button2_ll);
            if(null != ll){
                // Disabling the container stops touches from triggering its click listener; the
                // label's colour is not changed here.
                ll.setEnabled(enabled);
            }
        }catch(Exception e){
            DebugLog.logException(TAG,e);
        }
    }

    public static void setToolbarButtonVisible(View v, boolean visible){
        try{
            LinearLayout ll = (LinearLayout) v.findViewById(R.id.toolbar_button_ll);
            if(null != ll){
                ll.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }catch (Exception e){
            DebugLog.logException(TAG,e);
        }
    }

    public static void setToolbarButtonBackground(Object object){
        LinearLayout ll = null;
        if(object instanceof Activity){
            ll = (LinearLayout) ((Activity)object).findViewById(R.id.toolbar_button_ll);
        } else if(object instanceof ViewFinder){
            ll = (LinearLayout) ((ViewFinder)object).findView(R.id.toolbar_button_ll);
        }

        if(null != ll){
            // The first button takes the white selector, while setToolbarButton2Background gives
            // the second button the blue one.
            ll.setBackgroundDrawable(ThemeLoader.getInstance().getDrawable(R.drawable.v6_toolbar_btn_white_selector));
        }
    }

    /**
     * Here v is an already resolved colour value, not a resource id; setToolbarButton2TextColorRes
     * resolves ids before calling this method.
     */
    public static void setToolbarButtonTextColor(Object object, int v){
        TextView tv = null;
        if(object instanceof Activity){
            tv = (TextView) ((Activity)object).findViewById(R.id.toolbar_button_tv);
        } else if(object instanceof ViewFinder){
            tv = (TextView) ((ViewFinder)object).findView(R.id.toolbar_button_tv);
        }
        if(null != tv){
            tv.setTextColor(v);
        }
    }
}
