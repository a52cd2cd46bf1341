/*
 * Maps a fixed set of package names to integer ids and supplies a default package list.
 * packageNames and packageIds are parallel arrays that pair entries by index. getPackageId fills a
 * HashMap from them on first use and answers lookups from it. getDefaultPackages returns the same
 * names in its own order, split from a #-joined string.
 */
package com.ralrobex.boost.cacheclear.config;

import android.content.Context;
import android.os.Build;

import com.ralrobex.boost.cacheclear.applock.AppIdConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackageRegistry {
    /**
     * Entry i pairs with packageIds[i]; both arrays hold 21 entries, and initIdMap relies on their
     * lengths matching.
     */
    public static String[] packageNames = new String[] { "com.jb.gosms",
            "com.qzone",
            "com.qvod.player",
            "com.viber.voip", "kik.android",
            "com.tencent.mm", "com.whatsapp",
            "com.tencent.mtt",
            "com.tencent.mobileqq",
            "jp.naver.line.android", "com.instagram.android",
            "com.facebook.orca",
            "com.facebook.katana", "com.android.mms",
            "com.android.settings",
            "com.android.vending", "com.sec.android.gallery3d",
            "com.android.gallery3d", "com.android.contacts",
            "com.cooliris.media", "com.android.phone" };

    public static int[] packageIds = new int[] { AppIdConstants.com_jb_gosms, AppIdConstants.com_qzone,
            AppIdConstants.com_qvod_player, AppIdConstants.com_viber_voip, AppIdConstants.kik_android,
            AppIdConstants.com_tencent_mm, AppIdConstants.com_whatsapp, AppIdConstants.com_tencent_mtt,
            AppIdConstants.com_tencent_mobileqq, AppIdConstants.jp_naver_line_android,
            AppIdConstants.com_instagram_android, AppIdConstants.com_facebook_orca,
            AppIdConstants.com_facebook_katana, AppIdConstants.com_android_mms,
            AppIdConstants.com_android_settings, AppIdConstants.com_android_vending,
            AppIdConstants.com_sec_android_gallery3d, AppIdConstants.com_android_gallery3d,
            AppIdConstants.com_android_contacts, AppIdConstants.com_cooliris_media,
            AppIdConstants.com_android_phone

    };

    /**
     * Empty until initIdMap runs; an empty map is what triggers the fill.
     */
    private static Map<String, Integer> idMap = new HashMap<String, Integer>();

    // 返回不存在的id为-1
    public static int getPackageId(String packageName) {
        // Lazy fill: the first lookup copies the arrays into the map, and later lookups skip it.
        if (idMap.size() == 0) {
            initIdMap();
        }
        // Unknown names and null give -1; e.g. "com.whatsapp" gives AppIdConstants.com_whatsapp.
        return idMap.containsKey(packageName) ? idMap.get(packageName) : -1;
    }

    public static List<String> getDefaultPackages(Context context) {
        List<String> strings = new ArrayList<String>();
        // 添加默认包名
        if (Build.VERSION.SDK_INT >= 21) {
            String defaultPackage = "com.jb.gosms#com.instagram.android#com.facebook.orca#com.viber.voip#kik.android#com.sec.android.gallery3d"
                    + "#com.facebook.katana#jp.naver.line.android#com.whatsapp#com.tencent.mobileqq#com.android.mms"
                    + "#com.android.settings#com.tencent.mm#com.android.gallery3d#com.android.vending"
                    + "#com.android.contacts#com.qzone#com.cooliris.media#com.android.phone#com.qvod.player#com.tencent.mtt";
            String[] packages = defaultPackage.split("#");
            for (String s : packages) {
                strings.add(s);
            }
        } else {
            String defaultPackage = "com.jb.gosms#com.instagram.android#com.facebook.orca#com.viber.voip#kik.android#com.sec.android.gallery3d"
                    + "#com.facebook.katana#jp.naver.line.android#com.whatsapp#com.tencent.mobileqq#com.android.mms"
                    + "#com.android.settings#com.tencent.mm#com.android.gallery3d#com.android.vending"
                    + "#com.android.contacts#com.qzone#com.cooliris.media#com.android.phone#com.qvod.player#com.tencent.mtt";
            String[] packages = defaultPackage.split("#");
            for (String s : packages) {
                strings.add(s);
            }
        }
        return strings;
    }

    /**
     * Public and repeatable; running it again puts every pair once more, overwriting any existing
     * key.
     */
    public static void initIdMap() {
        int length = packageNames.length;
        for (int i = 0; i < length; i++) {
            idMap.put(packageNames[i], packageIds[i]);
        }
    }
}
