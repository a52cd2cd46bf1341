/*
 * Walks an XML pull parser over a MIME-type resource and feeds each "type" element into a
 * MimeTypeCache. parse stores the parser and the target cache in fields and then runs
 * parseDocument. For each entry, readEntry reads the extension, mimetype and icon attributes and
 * builds a drawable for the icon when it can. Because parser and cache are fields, parse must be
 * the entry point; parseDocument and readEntry rely on it having set them.
 */
package base.file;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;

import base.android.view.SwiftCleaner;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MimeTypeParser {

    private Context context;

    private XmlPullParser parser;

    private MimeTypeCache cache;

    /**
     * The package name argument is not stored; only the context is kept, for building icons.
     */
    public MimeTypeParser(Context context, String packageName) {
        this.context = context;
    }

    /**
     * Reads the attributes of the "type" start tag the parser is currently on. If the icon
     * attribute is absent, the drawable comes back null, or building it throws, the entry is still
     * added without an icon, so a bad icon never loses the mapping.
     */
    private void readEntry() {
        String extension = parser.getAttributeValue(null, "extension");
        String mimetype = parser.getAttributeValue(null, "mimetype");
        String icon = parser.getAttributeValue(null, "icon");
        boolean added = false;
        if (icon != null) {
            try {
                Drawable drawable = SwiftCleaner.createIconDrawable(context, icon);
                if (drawable != null) {
                    this.cache.addMimeTypeWithIcon(extension, mimetype, drawable);
                    added = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!added)
            this.cache.addMimeType(extension, mimetype);
    }

    public void parseDocument() throws IOException, XmlPullParserException {
        // Loops event by event until END_DOCUMENT. getName is called for every event, but it is
        // only dereferenced in the tag cases, where a name exists.
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String name = parser.getName();
            switch (eventType) {
            case XmlPullParser.START_DOCUMENT:
                break;
            case XmlPullParser.START_TAG:
                // The MimeTypes root tag is recognised but needs no action; only "type" children
                // produce entries.
                if (name.equals("MimeTypes")) {

                } else if (name.equals("type")) {
                    readEntry();
                }
                break;
            case XmlPullParser.END_TAG:
                if (name.equals("MimeTypes")) {

                }
                break;
            }
            eventType = parser.next();
        }
    }

    /**
     * Stores the target cache before parsing, so every entry read goes into it.
     */
    public void parse(XmlResourceParser parser, MimeTypeCache cache) throws IOException, XmlPullParserException {
        this.parser = parser;
        this.cache = cache;
        parseDocument();
    }

}
