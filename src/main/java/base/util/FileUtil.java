package base.util;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.provider.DocumentFile;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;

/**
 * 文件操作类
 * 
 * @ClassName: FileUtil
 * 
 */
@SuppressWarnings("deprecation")
public class FileUtil {
    private static int count = 0;

    /***
     * convert File to Uri, which can be handled by scheme
     * @param file
     *            the file to be converted to Uri
     * @return the Uri of File or null if file is null
     */
    public static Uri toUri(final File file) {
        return file != null ? Uri.fromFile(file) : null;
    }

    /**
     * Finds the MediaStore files row whose DATA equals path, newest first. If none exists, it
     * inserts a row, so a lookup can create a media entry.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Uri getMediaUri(final String path, final Context context) {
        final ContentResolver resolver = context.getContentResolver();

        final String[] projection = new String[] { MediaStore.Files.FileColumns._ID };
        final String selection = MediaStore.Files.FileColumns.DATA + " = ?";
        final String[] selectionArgs = new String[] { path };
        final Uri uri = MediaStore.Files.getContentUri("external");

        final String sortOrder = "date_added desc";

        final Cursor cursor = resolver.query(uri, projection, selection,
                selectionArgs, sortOrder);
        // moveToFirst on an empty result leaves the cursor after the last row, which is how "no
        // entry" is detected.
        cursor.moveToFirst();
        if (cursor.isAfterLast()) {
            // no entry, new uri
            cursor.close();

            final ContentValues values = new ContentValues();
            values.put(MediaStore.Files.FileColumns.DATA, path);
            return resolver.insert(uri, values);
        }

        final int id = cursor.getInt(cursor
                .getColumnIndex(MediaStore.Files.FileColumns._ID));
        // The result is the external files content Uri with the row id appended, e.g.
        // .../external/file/42.
        final Uri newUri = uri.buildUpon().appendPath(Integer.toString(id))
                .build();
        cursor.close();
        return newUri;
    }

    /***
     * Gets a DocumentFile for the given file through the granted tree URIs.
     * 
     * @param file File to operate
     * @param isDirectory Specifies whether the target is directory or not
     * @param createDirectories Specifies whether to create missing directories
     * @param context Context, must not be null
     * @return DocumentFile that represents the PATH, null if no tree URI is granted, the path lies
     *         under none of them or a missing directory may not be created.
     */
    public static DocumentFile getDocumentFile(final File file, final boolean isDirectory,
            final boolean createDirectories, final Context context) {
        final Context appContext = context.getApplicationContext();
        final Uri[] uris = PreferenceHelper.getExtSdCardUris(context);
        // Null means no tree Uri has been stored by PreferenceHelper.
        if (uris == null || uris.length == 0) {
            // No permission grant yet
            return null;
        }

        String path;
        try {
            // The canonical path resolves "..", "." and symlinks before the prefix match against
            // the tree paths.
            path = file.getCanonicalPath();
        } catch (final IOException e) {
            return null;
        }

        String treePath = null;
        Uri treeUri = null;
        // The first granted tree whose path prefixes the file path is used. Later matches are
        // ignored.
        for (int i = 0; treePath == null && i < uris.length; ++i) {
            final String uriPath = getPathFromUri(uris[i], context);
            if (!File.separator.equals(uriPath)
                    && (path.equals(uriPath) || path.startsWith(uriPath + File.separator))) {
                treePath = uriPath;
                treeUri = uris[i];
            }
        }

        if (treePath == null) {
            return null;
        }

        // Start with root of SD card and then parse through document tree.
        final String finalPath = path.equals(treePath) ? "" : path
                .substring(treePath.length() + 1);
        // finalPath is relative to the tree root. Tree /storage/X/DCIM with file
        // /storage/X/DCIM/a/b.jpg gives a/b.jpg; the +1 skips the separator.
        DocumentFile document = DocumentFile.fromTreeUri(appContext,
                treeUri);
        if (finalPath.length() == 0) {
            return document;
        }

        // Segments are walked from the tree root. A missing intermediate segment returns null
        // unless createDirectories is set. A missing last segment takes the isDirectory branch.
        final String[] parts = finalPath.split("\\/");
        for (int i = 0; i < parts.length; ++i) {
            final DocumentFile nextDocument = document.findFile(parts[i]);

            if (nextDocument == null) {
                if (i < parts.length - 1) {
                    if (createDirectories) {
                        document = document.createDirectory(parts[i]);
                    } else {
                        return null;
                    }
                } else if (isDirectory) {
                    document = document.createDirectory(parts[i]);
                } else {
                    document = document.createFile("", parts[i]);
                }
            } else {
                document = nextDocument;
            }
        }

        return document;
    }

    @TargetApi(21)
    private static String getTreeRelativePath(final Uri uri) {
        final String doc = DocumentsContract
                .getTreeDocumentId(uri);
        final String[] bits = doc.split(":");
        return bits.length >= 2 && bits[1] != null ? bits[1] : File.separator;
    }

    public static String getPathFromUri(final Uri uri,
            final Context context) {
        // Joins the volume path and the tree-relative path after trimming one trailing separator
        // from each. "/storage/1234-5678/" plus "DCIM/" gives "/storage/1234-5678/DCIM".
        if (uri == null) {
            return null;
        }
        String volumePath = getVolumePath(getVolumeId(uri), context);
        if (volumePath == null) {
            // An unknown volume yields just the separator, which every absolute path starts with.
            return File.separator;
        }
        volumePath = volumePath.endsWith(File.separator)
                ? volumePath.substring(0, volumePath.length() - 1)
                : volumePath;
        String relativePath = getTreeRelativePath(uri);
        relativePath = relativePath.endsWith(File.separator)
                ? relativePath.substring(0, relativePath.length() - 1)
                : relativePath;
        // A relative path of "/" trims to "", so the volume path is returned unchanged.
        if (relativePath != null && relativePath.length() > 0) {
            if (relativePath.startsWith(File.separator)) {
                volumePath += relativePath;
            } else {
                volumePath += File.separator + relativePath;
            }
        }
        return volumePath;
    }

    /**
     * 获得文件扩展名
     * 
     * @param path
     * @return 文件扩展名
     */
    public static String getExtension(final String path) {
        String ext = null;
        if (path == null) {
            return null;
        } else {
            // The extension includes the dot: "a.tar.gz" gives ".gz". A path without any dot gives
            // "".
            int i = path.lastIndexOf(".");
            if (i >= 0) {
                ext = path.substring(i);
            } else {
                ext = "";
            }
        }
        return ext;
    }

    public static boolean canCreateFileIn(final File directory, final Context context) {
        boolean result = false;
        if (directory.exists() && directory.isDirectory()) {
            // find a file name that does not exist yet
            int index = 0;
            File randomFile;
            // Probes numbered names (…1, …2, …) until one does not exist yet, so no existing file
            // is touched.
            do {
                ++index;
                final String randomFileName = "AugendiagnoseDummyFile" + index;
                randomFile = new File(directory, randomFileName);
            } while (randomFile.exists());

            // try creating this file
            if (canWriteFile(randomFile)) {
                result = true;
            } else {
                // fall back on the document API and remove the created file again
                final DocumentFile df = getDocumentFile(randomFile, false, false, context.getApplicationContext());
                if (df != null) {
                    // Both the document call's result and the file then being visible through File
                    // must hold.
                    if (df.canWrite() && randomFile.exists()) {
                        result = true;
                    }
                    df.delete();
                }
            }
        }
        return result;
    }

    /**
     * Copies file given by source by stream and writes it into file given by target. The target
     * file will be overwritten if it exists.
     * @param source File to be copied.
     * @param target Target file to copy to.
     * @return True if copying was successful.
     */
    public static boolean copyStream(final File source, final File target) {
        // Overwrites target. On failure it returns false, and a partly written target may remain.
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(source);
            outputStream = new FileOutputStream(target);
            final byte[] byteArray = new byte[32768]; // 32K buffer
            int bufferSize;
            while ((bufferSize = inputStream.read(byteArray)) > 0) {
                outputStream.write(byteArray, 0, bufferSize);
            }

        } catch (final Exception e) {
            e.printStackTrace();
            DebugLog.logException("FileUtil", e);
            return false;
        } finally {
            CloseUtils.closeOutputStream(outputStream);
            CloseUtils.closeInputStream(inputStream);
        }
        return true;
    }

    /**
     * Writes in order of preference: plain File access, a document Uri on Lollipop and later, a
     * MediaStore Uri on KitKat; other versions return false.
     */
    public static boolean copyFileWithContext(final File src, final File dest,
            final Context context) {
        FileInputStream is = null;
        OutputStream os = null;
        FileChannel srcChannel = null;
        FileChannel dstChannel = null;

        try {
            is = new FileInputStream(src);
            if (canWriteFile(dest)) {
                os = new FileOutputStream(dest);
                srcChannel = is.getChannel();
                dstChannel = ((FileOutputStream) os).getChannel();
                srcChannel.transferTo(0, srcChannel.size(), dstChannel);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Write through the document API
                final DocumentFile document = getDocumentFile(dest, false, true, context);
                os = context.getContentResolver().openOutputStream(
                        document.getUri());
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                // getMediaUri may insert a MediaStore row for dest if none exists.
                final Uri uri = getMediaUri(dest.getAbsolutePath(), context);
                os = context.getContentResolver().openOutputStream(
                        uri);
            } else {
                return false;
            }
            // The File branch has copied through the channels already; transferTo leaves the
            // input position at 0, so copying again would write the content twice.
            if (os != null && srcChannel == null) {
                try {
                    final byte[] buf = new byte[4096];
                    int len = 0;
                    while ((len = is.read(buf)) != -1) {
                        os.write(buf, 0, len);
                    }
                } catch (final Exception e) {
                    Log.e("FileUtil", "Error when copying file from " + src.getAbsolutePath()
                            + " to " + dest.getAbsolutePath(), e);
                    return false;
                }
            }

            return true;
        } catch (final Exception e) {
            Log.e("FileUtil", "Error when copying file from " + src.getAbsolutePath()
                    + " to " + dest.getAbsolutePath(), e);
            return false;
        } finally {
            // Each close is wrapped separately: any of these may still be null when its step never
            // ran, and one failure must not skip the rest.
            try {
                is.close();
            } catch (final Exception e) {
            }
            try {
                os.close();
            } catch (final Exception e) {
            }
            try {
                srcChannel.close();
            } catch (final Exception e) {
            }
            try {
                dstChannel.close();
            } catch (final Exception e) {
            }
        }
    }

    public static boolean copyFileByPath(final String sourcePath, final String targetPath) {
        return copyStream(new File(sourcePath), new File(targetPath));
    }

    /**
     * 获取文件长度
     * 
     * @param file
     * @return
     */
    public static long getFileSize(final File file) {
        // -1 marks a null argument. A missing file gives 0 from File.length(), not -1.
        return file != null ? file.length() : -1;

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static String getVolumeId(final Uri uri) {
        final String doc = DocumentsContract
                .getTreeDocumentId(uri);
        final String[] bits = doc.split(":");
        return bits.length > 0 ? bits[0] : null;
    }

    /**
     * Returns the path for the volume with ID `volumeId`, or null if it is not found.
     */
    private static String getVolumePath(final String volumeId, final Context context) {
        // Below Lollipop no volume is resolved, so getPathFromUri falls back to the separator.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return null;
        }

        // StorageVolume is reached by reflection. Any lookup or invoke failure returns null, the
        // same as "not found".
        try {
            final StorageManager mStorageManager = (StorageManager) context
                    .getSystemService(Context.STORAGE_SERVICE);

            final Class<?> storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
            final Method getVolumeList = mStorageManager.getClass()
                    .getMethod("getVolumeList");
            final Method getUuid = storageVolumeClazz.getMethod("getUuid");
            final Method getPath = storageVolumeClazz.getMethod("getPath");
            final Method isPrimary = storageVolumeClazz.getMethod("isPrimary");
            final Object result = getVolumeList.invoke(mStorageManager);

            final int length = Array.getLength(result);
            for (int i = 0; i < length; i++) {
                final Object storageVolumeElement = Array.get(result, i);
                // The primary volume is matched by the id "primary" rather than by uuid; other
                // volumes match by uuid.
                final String uuid = (String) getUuid.invoke(storageVolumeElement);
                final Boolean primary = (Boolean) isPrimary.invoke(storageVolumeElement);

                // primary volume?
                if (primary && "primary".equals(volumeId)) {
                    return (String) getPath.invoke(storageVolumeElement);
                }

                // other volumes?
                if (uuid != null && uuid.equals(volumeId)) {
                    return (String) getPath.invoke(storageVolumeElement);
                }
            }
            // not found.
            return null;
        } catch (final Exception ex) {
            return null;
        }
    }

    /**
     * Attempt to delete a file through conventional means (java.io.File method){@link java.io.File#delete}
     * , and if it fails, trying to fallback on document API.
     *
     * @param file The file to be deleted.
     * @return true if this file was deleted, false otherwise.
     */
    public static boolean deleteFile(final File file, final Context context) {
        // First try the normal deletion.
        final boolean fileDelete = file.delete();
        if (fileDelete) {
            return true;
        }

        // Try with Storage Access Framework.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final DocumentFile document = getDocumentFile(file, false, false, context);
            // On Lollipop and later the document result is final; the KitKat and plain-existence
            // checks below are not reached.
            return document != null ? document.delete() : false;
        }

        // Try the Kitkat workaround.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            final ContentResolver resolver = context.getContentResolver();

            try {
                final Uri uri = getMediaUri(file.getAbsolutePath(), context);
                resolver.delete(
                        uri, null, null);
                // Success is judged by the file being gone, not by the number of rows deleted.
                return !file.exists();
            } catch (final Exception e) {
                Log.e("FileUtil", "Error when deleting file " + file.getAbsolutePath(), e);
                return false;
            }
        }

        // Below KitKat nothing more is tried; true only if the file has vanished anyway.
        return !file.exists();
    }

    /**
     * Tries rename first, then copy plus delete. If the copy succeeds but the delete fails, false
     * is returned and both files exist.
     */
    public static boolean moveFile(final File file, final File file2, final Context context) {
        // First try the normal rename.
        if (file.renameTo(file2)) {
            return true;
        }

        if (!copyFileWithContext(file, file2, context.getApplicationContext())) {
            return false;
        }

        return deleteFile(file, context);
    }

    public static boolean exists2(final String path) {
        return new File(path).exists();
    }

    /**
     * 判断给定的文件是否是空目录
     * 
     * @param file
     * @return 是:true 不是:false
     */
    public static boolean isEmptyDirectory(final File file) {
        // list() is null for a non-directory or an I/O error, so both count as not empty.
        final String[] list = file.list();
        if (list != null && list.length == 0) {
            return true;
        }
        return false;
    }

    /**
     * 创建一个目录
     * 
     * @param dirPath
     * @return
     */
    public static boolean createDirectory(final String dirPath) {
        final File file = new File(dirPath);
        // An existing path returns true even when it is a regular file.
        if (!file.exists()) {
            return file.mkdirs();
        }
        return true;
    }

    /**
     * 获得指定文件路径长度
     * 
     * @param filePath
     * @return 长度
     */
    public static long getFileSizeByPath(final String filePath) {
        return getFileSize(new File(filePath));
    }

    /**
     * delete directory recursively
     * 
     * @param directory
     *            to be delete
     * @return the result of deleting the directory itself, true if its content can't be listed,
     *         false if it is null or does not exist
     */
    public static boolean deleteRecursively(final File directory) {
        final boolean good = true;
        if (directory != null && directory.exists()) {
            final File[] files = directory.listFiles();
            if (files == null) {
                return good;
            }

            // Failures on children are not checked. The result reflects only the final directory
            // delete, which fails if anything is left inside.
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteRecursively(files[i]);
                } else {
                    deleteIfFile(files[i]);
                }
            }

            // the directory is now empty so delete it
            return directory.delete();
        }
        return !good;
    }

    /**
     * test if given file can be written by File API
     */
    public static boolean canWriteFile(final File file) {
        final boolean existed = file.exists();

        // Check if the file could be opened for writing
        try {
            // Append mode leaves an existing file's content untouched. Opening may create the
            // file, hence the existed check.
            final FileOutputStream stream = new FileOutputStream(file, true);
            try {
                stream.close();
            } catch (final IOException e) {
            }
        } catch (final FileNotFoundException e) {
            return false;
        }

        final boolean writable = file.canWrite();

        // Delete the file if it was created by this check
        if (!existed) {
            // Only a file created by this probe is removed; a file that already existed is kept.
            file.delete();
        }

        return writable;
    }

    /**
     * 创建新文件
     * 
     * @param path
     * @return 创建结果
     */
    public static boolean createFile(final String path) {
        boolean result = false;
        try {
            // Returns false when the file already exists. An IOException, e.g. a missing parent
            // directory, is logged and gives false.
            result = new File(path).createNewFile();
        } catch (final IOException e) {
            DebugLog.logException("FileUtil", e);
        }
        return result;
    }

    /**
     * Attempts to delete the given file or directory. If it's a directory, it will recursively
     * delete all the files inside the given directory.
     * 
     * @param fileOrDirectory
     *            to be deleted
     * @return true only if all files are deleted, false if anything goes wrong
     */
    public static boolean deleteFileOrDir(final File fileOrDirectory) {
        return fileOrDirectory.isDirectory() ? deleteRecursively(fileOrDirectory)
                : deleteIfFile(fileOrDirectory);
    }

    /**
     * If the file exists, nothing happens, otherwise the file will be created and empty
     * 
     * @param path
     *            of the file to be checked
     * @return true if the file exists or has been created, false otherwise
     */
    public static boolean ensureFile(final String path) {
        // A directory at path also counts as existing.
        if (exists2(path)) {
            return true;
        }
        return createFile(path);
    }

    /**
     * get fileName by path
     * 
     * @param path
     * @return if path is null, then return null else return fileName contained in the path
     */
    public static String getFileName(final String path) {
        // Only '/' is treated as a separator. A path without one is returned whole, and a trailing
        // '/' gives "".
        return path == null ? null : path.substring(path.lastIndexOf("/") + 1);
    }

    /**
     * return true only if file is deleted, false if anything goes wrong
     * 
     * @param file
     * @return
     */
    public static boolean deleteIfFile(final File file) {
        return file != null && file.isFile() ? file.delete() : false;
    }

    public static boolean deleteDirectory(final String directory) {
        return deleteRecursively(new File(directory));
    }

    /**
     * delete file or directory at given path
     * 
     * @param path
     * @return true only if file is deleted, false if anything goes wrong
     */
    public static boolean deletePath(final String path) {
        return deleteFileOrDir(new File(path));
    }
}
