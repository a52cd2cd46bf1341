/*
 * Chooses the note, badge and badge highlight for an APK by substring tests on its lowercased
 * package name, then builds the ApkInfo. The branches are checked in order and the first match
 * wins, so specific names such as "browser" are caught before the broad com.android and com.google
 * test.
 */
package com.ralrobex.boost.cacheclear.uninstall;

import android.content.Context;
import android.os.Build;

import java.io.File;

public class ApkItemFactory
{

    public ApkItemFactory()
    {
    }

    public static ApkInfo create(Context context, File file, String packageName)
    {
        boolean flag;
        Object obj;
        String s;
        // Holds the manufacturer's first three characters, or the whole name if shorter, until a
        // branch reuses it for the note text; for "samsung" it is "sam".
        obj = Build.MANUFACTURER;
        if(Build.MANUFACTURER.length() > 3)
            obj = Build.MANUFACTURER.substring(0, 3);
        // s first holds the lowercased package name for matching and is then overwritten with the
        // badge text.
        s = packageName.toLowerCase();
        if(s.contains("browser"))
        {
            // Cache branches set a highlighted badge; data branches pass false, so the adapter
            // colours the two badge kinds differently.
            s = getCacheText(context);
            obj = context.getString(0x7f080332);
            flag = true;
        } else
        if(s.contains("calculator"))
        {
            s = getDataText(context);
            obj = context.getString(0x7f080336);
            flag = false;
        } else
        if (s.contains("com.android.calendar"))
        {
        	s = getCacheText(context);
        	obj = context.getString(0x7f080337);
        	flag = true;
        }
        else if (s.contains("music"))
        {
            s = getDataText(context);
            obj = context.getString(0x7f080338);
            flag = false;
        } else
        if (s.contains("com.android.email"))
        {
        	s = getCacheText(context);
        	obj = context.getString(0x7f080339);
        	flag = true;
        }
        else if (s.contains("gallery3d"))
        {
        	s = getCacheText(context);
        	obj = context.getString(0x7f08033a);
        	flag = true;
        }
        else if (s.contains("clock"))
        {
        	s = getCacheText(context);
        	obj = context.getString(0x7f08033b);
        	flag = true;
        }
        else if (s.contains("com.android.contacts"))
        {
        	s = getCacheText(context);
        	obj = context.getString(0x7f08033c);
        	flag = true;
        }
        else if (s.contains("com.google.android.gm"))
        {
            s = getDataText(context);
            obj = context.getString(0x7f08033d);
            flag = false;
        } else
        if(s.contains("mms"))
        {
            s = getCacheText(context);
            obj = context.getString(0x7f080333);
            flag = true;
        } else if (s.contains("com.android.vending"))
        {
            s = getDataText(context);
            obj = context.getString(0x7f080334);
            flag = false;
        } else
        if(s.contains("com.android") || 
        		s.contains("com.google") || 
        		s.contains(((String) (obj)).toLowerCase()) || 
        		s.contains("settings") || 
        		s.contains("launcher"))
        {
        	// Reached for names under com.android or com.google, or containing the lowercased
        	// manufacturer prefix, "settings" or "launcher": note and badge stay empty; with
        	// prefix "sam", com.samsung.foo lands here.
        	flag = false;
            obj = "";
            s = "";
        } else
        {
            // Every other package gets no badge and a generic note string.
            flag = false;
            s = "";
            obj = context.getString(0x7f080335);
        }
        return new ApkInfo(context, file, ((String) (obj)), s, flag);
    }

    /**
     * Badge text used by the branches that set the highlight flag.
     */
    public static String getCacheText(Context context)
    {
        return context.getString(0x7f08023b);
    }

    public static String getDataText(Context context)
    {
        return context.getString(0x7f080077);
    }

}
