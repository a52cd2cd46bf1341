package base.file;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.webkit.MimeTypeMap;

import base.util.FileUtil;

import com.ralrobex.boost.cacheclear.drawables.MiscIds;

import java.util.HashMap;
import java.util.Map;

/**
 * provide mime type for file according to their extension name
 */
public class MimeTypeCache {

    /**
     * Created lazily by getInstance and cleared by reset; it holds the only copy of both maps.
     */
    private static MimeTypeCache instance;

    private MimeTypeCache() {

    }

    /**
     * Keys are lower-cased by addMimeType, so lookups must lower-case too.
     */
    private Map<String, String> extensionToMime = new HashMap<String, String>();

    /**
     * Keyed by MIME type, not by extension. When two extensions share a MIME type, the icon added
     * last replaces the earlier one.
     */
    private Map<String, Drawable> mimeIcons = new HashMap<String, Drawable>();

    /**
     * Only the first call, or the first call after reset, parses. The instance is assigned before
     * parsing begins, so if parsing throws partway the entries added so far stay and later calls
     * do not retry. If loading the XML itself throws, the instance stays null and the next call
     * tries again.
     */
    public static MimeTypeCache getInstance(Context context) {
        if (instance == null) {
            MimeTypeParser parser = null;
            try {
                parser = new MimeTypeParser(context, context.getPackageName());
            } catch (Exception e) {
            }
            try {
                XmlResourceParser resourceParser = context.getResources().getXml(MiscIds.mimetypes);
                instance = new MimeTypeCache();
                parser.parse(resourceParser, instance);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return instance;
    }

    /**
     * Empties both maps and drops the singleton. Holders already made keep the MIME strings they
     * copied.
     */
    public static void reset() {
        try {
            if (instance != null) {
                if (instance.extensionToMime != null) {
                    instance.extensionToMime.clear();
                }
                if (instance.mimeIcons != null) {
                    instance.mimeIcons.clear();
                }
                instance = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * get the mime-type by file name
     */
    public String getMimeType(String fileName) {
        // Android's MimeTypeMap gets the extension without its first character, which is removed
        // by substring(1). The fallback table is then looked up by the full lower-cased extension,
        // so the keys added to it must have the same form that FileUtil.getExtension returns.
        String extension = FileUtil.getExtension(fileName);
        String mime = null;
        if (extension.length() > 0) {
            // use the system first
            mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.substring(1));
            if (mime != null)
                return mime;
        }
        extension = extension.toLowerCase();
        mime = extensionToMime.get(extension);
        if (mime == null)
            mime = "*/*";
        return mime;
    }

    /**
     * A repeated extension overwrites the earlier MIME type.
     */
    public void addMimeType(String extension, String mimetype) {
        extension = extension.toLowerCase();
        extensionToMime.put(extension, mimetype);
    }

    /**
     * The extension mapping is stored first, so a failure in the icon map cannot leave an icon
     * without its extension mapping.
     */
    public void addMimeTypeWithIcon(String extension, String mimetype, Drawable icon) {
        addMimeType(extension, mimetype);
        mimeIcons.put(mimetype, icon);
    }

    public Drawable getIcon(String mimeType) {
        return mimeIcons.get(mimeType);
    }
}
