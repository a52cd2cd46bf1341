/*
 * Static helpers for views. One helper clears view references that the InputMethodManager holds
 * for a context, reading its private fields through reflection. The others put an inflated
 * empty-state view in a ListView's place inside its parent and register it with the list, so the
 * list shows it whenever it has no items.
 */
package util.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import base.android.view.CommonEmptyView;
import base.android.view.ListEmptyView;

import java.lang.reflect.Field;

/**
 * UI Utilities class holds UI-related utilities.
 *
 */

public class UiUtils {

    /**
     * clear InputMethodManager's internal views.
     *
     * @param aCtx Context
     */
    public static void clearInputMethodViews(Context aCtx){
        if (aCtx == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) aCtx.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null){
            // These private field names are read by reflection. A field missing on a given
            // platform throws; the error is printed and the loop goes on to the next name.
            String[] viewNames = {"mCurRootView", "mServedView", "mNextServedView"};
            for (int i = 0; i < viewNames.length; i++) {
                String name = viewNames[i];
                try{
                    Field field = imm.getClass().getDeclaredField(name);
                    if (!field.isAccessible()) {
                        field.setAccessible(true);
                    }
                    Object obj = field.get(imm);
                    if (obj != null && obj instanceof View) {
                        // A field is cleared only when its view belongs to aCtx. A view from any
                        // other context ends the whole method, so the names after it are not
                        // checked.
                        if(((View)obj).getContext() == aCtx){
                            field.set(imm, null);
                        }else{
                            return;
                        }
                    }
                }catch(Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Resolves the string resource to text and delegates to addListEmptyView.
     */
    public static void addEmptyViewFromResource(Context context, ListView listView, int string_res) {
        String msg = context.getString(string_res);
        addListEmptyView(context, listView, msg);
    }
    /**
     * The empty view copies the list's layout params and is inserted at the list's index, so it
     * shares the list's slot. It starts GONE, and setEmptyView lets the ListView switch
     * visibility. The parent must be a ViewGroup or the cast throws.
     */
    public static void addListEmptyView(Context context, ListView listView, String msg) {
        View parent = (View)listView.getParent();
        ListEmptyView listEmptyView = (ListEmptyView)LayoutInflater.from(context).inflate(2130903206, null);
        listEmptyView.setLayoutParams(listView.getLayoutParams());
        listEmptyView.setGravity(Gravity.CENTER);
        listEmptyView.setVisibility(View.GONE);
        listEmptyView.setContent(msg);
        ((ViewGroup)parent).addView(listEmptyView, ((ViewGroup)parent).indexOfChild(listView));

        listView.setEmptyView(listEmptyView);
    }

    /**
     * Uses the same placement as addListEmptyView, but with a CommonEmptyView layout.
     */
    public static void addCommonEmptyView(Context context, ListView listView, String msg) {
        View parent = (View)listView.getParent();
        CommonEmptyView commonEmptyView = (CommonEmptyView)LayoutInflater.from(context).inflate(2130903168, null);
        commonEmptyView.setLayoutParams(listView.getLayoutParams());
        commonEmptyView.setGravity(Gravity.CENTER);
        commonEmptyView.setVisibility(View.GONE);
        commonEmptyView.setContent(msg);
        ((ViewGroup)parent).addView(commonEmptyView, ((ViewGroup)parent).indexOfChild(listView));

        listView.setEmptyView(commonEmptyView);
    }
}
