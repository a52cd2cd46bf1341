/*
 * Maps a file to a junk category code by testing its absolute path, then its size, in a fixed
 * order where the first match wins; -1 means unclassified.
 */
package com.ralrobex.boost.cacheclear.clean;

import java.io.File;
import java.util.Locale;
import java.util.regex.Pattern;

import base.util.FileUtil;

public class JunkFileClassifier {

    private static final String TAG = JunkFileClassifier.class.getSimpleName();

    /**
     * Case-sensitive and searched anywhere in the path, so a parent folder such as "/cache/"
     * classifies every file under it; the trailing delimiter applies only to "temp".
     */
    private static final Pattern CACHE_DIR_PATTERN = Pattern.compile("[^a-zA-Z0-9](cache|caches|tmp|temp[^a-zA-Z0-9])");
    /**
     * With no leading delimiter this also matches names like "mycache_1" through "cache_".
     */
    private static final Pattern CACHE_PREFIX_PATTERN = Pattern.compile("(cache|caches|tmp|temp)[^a-zA-Z0-9]");
    private static final Pattern THUMBNAIL_PATTERN = Pattern.compile("[^a-zA-Z0-9](thumbnails|iconcache|imgcache|imagecache)");
    private static final Pattern LOG_PATTERN = Pattern.compile("[^a-zA-Z0-9](log|logs)[^a-zA-Z0-9]");

    public static int classify(File file){
        String path = file.getAbsolutePath();
        // Directories are decided by emptiness alone and never reach the path patterns.
        if(file.isDirectory()){
            //空目录
            if(FileUtil.isEmptyDirectory(file))
                return 4;
            else
                return -1;
        }

        //名字中包含一些缓存特性
        if (CACHE_DIR_PATTERN.matcher(path).find() || CACHE_PREFIX_PATTERN.matcher(path).find()) {
            return 0;		//缓存
        }

        //缩略图
        if (THUMBNAIL_PATTERN.matcher(path).find()) {
            return 1;
        }

        //日志
        if (LOG_PATTERN.matcher(path).find()) {
            return 3;
        }

        //这种碎片文件
        if (path.toLowerCase(Locale.ROOT).contains("lost.dir")) {
            return 2;
        }

        //安装包
        if (path.endsWith(".apk")) {
            return 5;
        }

        //大于10M的大文件
        if (file.length() > 10L * 1024L * 1024L) {
            return 6;
        }

        //无法归类
        return -1;
    }
}
