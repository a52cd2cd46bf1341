/*
 * Wraps a java.io.File with its lower-case extension and a MIME type looked up through
 * MimeTypeCache, so the file can be sorted and passed between Android components as a Parcelable.
 * Construction from a File derives both values once; construction from a Parcel restores them from
 * the three strings that writeToParcel writes, in the same order. Ordering compares the wrapped
 * paths, so holders sort the way File.compareTo orders them.
 */
package base.file;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * holder to hold the file
 */
public class FileHolder implements Parcelable, Comparable {

    private File file;

    private String mimeType = "";

    /**
     * Set only by the File constructor; a holder rebuilt from a Parcel leaves it null, because the
     * Parcel carries no context.
     */
    private Context context;

    private String extension;

    public boolean selected = false;

    /**
     * The extension is read before the MIME lookup, but the two are computed separately: the
     * lookup goes through the cache by file name and does not use this extension.
     */
    public FileHolder(File file, Context context) {
        this.file = file;
        extension = extractExtension();
        mimeType = MimeTypeCache.getInstance(context).getMimeType(file.getName());
        this.context = context;
    }

    /**
     * Reads path, MIME type and extension in exactly the order writeToParcel writes them; changing
     * either side's order would swap the fields.
     */
    public FileHolder(Parcel source) {
        file = new File(source.readString());
        mimeType = source.readString();
        extension = source.readString();
    }

    /**
     * Takes the text after the last dot, lower-cased. "photo.JPG" gives dot index 5 and last index
     * 8, so the result is "jpg". A leading dot (".bashrc", index 0), a trailing dot ("file.",
     * index equals last index) or no dot (-1) all give "".
     */
    private String extractExtension() {
        String filename = file.getName();
        int istart = filename.lastIndexOf('.');
        int iend = filename.length() - 1;
        if (istart > 0 && istart < iend) {
            return filename.substring(istart + 1).toLowerCase();
        } else {
            return "";
        }
    }

    /**
     * Delegates to File.compareTo, which compares the abstract pathnames lexicographically, so
     * equal paths give 0.
     */
    public int compareWith(FileHolder other) {
        return this.file.compareTo(other.getFile());
    }

    public File getFile() {
        return this.file;
    }

    public String getName() {
        return this.file.getName();
    }

    public String getMimeType() {
        return mimeType;
    }

    @Override
    public int compareTo(Object another) {
        // The argument must be a FileHolder; any other type throws ClassCastException from this
        // cast.
        FileHolder holder = (FileHolder) another;
        return this.compareWith(holder);
    }

    public static final Creator<FileHolder> CREATOR = new Creator<FileHolder>() {

        @Override
        public FileHolder createFromParcel(Parcel source) {
            return new FileHolder(source);
        }

        @Override
        public FileHolder[] newArray(int size) {
            return new FileHolder[size];
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The absolute path is written, so the rebuilt holder points at the same file even if this
        // one was made from a relative path.
        dest.writeString(file.getAbsolutePath());
        dest.writeString(mimeType);
        dest.writeString(extension);
    }

}
