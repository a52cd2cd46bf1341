/*
 * Builds a d with two entries, ids 0 and 1, labelled with the size and name sorting strings and
 * passes parent to its b method. When the callback a fires, it stores the reported position as the
 * sort key and sends message 4 to the fragment's handler. The stored value is what sortChildren
 * and the child comparators use: 0 sorts by size, anything else by label.
 */
package com.ralrobex.boost.cacheclear.appmanager.view.apk;

import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.appmanager.AppManagerUtils;
import com.manager.loader.ThemeLoader;

import net.a.a.a;
import net.a.a.d;
import net.a.a.f;

public class ApkSortMenu implements f
{

   /*===============================================================================
    *                                    CONSTRUCTOR
    *==============================================================================*/
    final ApkManagerFragment fragment;

    public ApkSortMenu(ApkManagerFragment fragment, View parent)
    {
        this.fragment = fragment;
        int sortKey = AppManagerUtils.loadCleanInterval(fragment.getContext());

        Drawable bgSize = ThemeLoader.getInstance().getDrawable(R.drawable.ic_sort_size);
        Drawable bgName = ThemeLoader.getInstance().getDrawable(R.drawable.ic_sort_name);
        d menu = new d(fragment.getActivity(), 1);
        menu.a(this);

        // With key 0 each entry gets its own icon; with key 1 the two icons are swapped; any other
        // key adds no entries.
        if (sortKey == 0)
        {
            menu.a(new a(0, fragment.getString(R.string.sorting_menu_size), bgSize), true);
            menu.a(new a(1, fragment.getString(R.string.sorting_menu_name), bgName), true);
        }
        else if (sortKey == 1)
        {
            menu.a(new a(0, fragment.getString(R.string.sorting_menu_size), bgName), true);
            menu.a(new a(1, fragment.getString(R.string.sorting_menu_name), bgSize), true);
        }

        menu.b(parent);
    }

   /*===============================================================================
    *                                OVERRIDE
    *==============================================================================*/
    @Override
    public void a(d source, int id, int position) {
        // The position argument, not the id, is stored; sortChildren reads it back through
        // loadCleanInterval on the next sort.
        AppManagerUtils.saveCleanInterval(fragment.getContext(), position);
        final Message msg = fragment.handler.obtainMessage(4);
        fragment.handler.sendMessage(msg);
    }
}
