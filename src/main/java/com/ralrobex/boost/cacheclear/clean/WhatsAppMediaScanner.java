/*
 * Finds media files in the folders under ScanType.ROOT_PATH and groups them for the cleaning
 * screens: images and videos by the day they were last modified, voice notes, audio and documents
 * by a type number. One instance per process holds the results, which scan rebuilds from scratch
 * and refresh builds only when nothing is held, then totals to decide on a reminder notification.
 * Each collect method walks a folder recursively, reports visited paths to scanListener and fills
 * a map of groups; buildGroups then copies the groups into the lists the getters return.
 * ScanThread2's scan and refresh both hold the static lock.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import base.util.storage.ScanType;
import base.util.format.SizeFormatter;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.notification.NotificationHelper;
import com.ralrobex.boost.cacheclear.reminder.ReminderAlarm;

import util.DateUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WhatsAppMediaScanner {

    /**
     * Seven media folders; scan walks all seven, while refresh walks five and leaves out the
     * animated gif and sticker folders.
     */
    public static final String imagesDir = ScanType.ROOT_PATH + "/WhatsApp/Media/WhatsApp Images/";
    public static final String videoDir = ScanType.ROOT_PATH + "/WhatsApp/Media/WhatsApp Video/";
    public static final String audioDir = ScanType.ROOT_PATH + "/WhatsApp/Media/WhatsApp Audio/";
    public static final String voiceNotesDir = ScanType.ROOT_PATH + "/WhatsApp/Media/WhatsApp Voice Notes/";
    public static final String documentsDir = ScanType.ROOT_PATH + "/WhatsApp/Media/WhatsApp Documents/";
    public static final String animatedGifsDir = ScanType.ROOT_PATH + "/WhatsApp/Media/WhatsApp Animated Gifs/";
    public static final String stickersDir = ScanType.ROOT_PATH + "/WhatsApp/Media/WhatsApp Stickers/";
    /**
     * Set through setScanListener and read on whichever thread is scanning; each callback site
     * checks it for null, and the message 1 path of WhatsappActivityHandler sets it back to null.
     */
    ScanListener2 scanListener;
    /**
     * Zero-length array used only as a monitor; being static, it keeps a ScanThread2 scan and a
     * refresh from running at the same time.
     */
    static byte[] lock = new byte[0];
    /**
     * Image groups keyed by the dd.MM.yyyy form of a file's modified time, so files from the same
     * day share a group; created along with imageGroups when the first image is found and null
     * before that.
     */
    private HashMap<String, FileGroup> imageGroupsByDate;
    /**
     * Filled from imageGroupsByDate by buildGroups and then ordered by sortGroupsBySize; empty but
     * non-null when images were collected without buildGroups running, as in refresh.
     */
    private ArrayList<FileGroup> imageGroups;
    /**
     * Video counterpart of imageGroupsByDate, filled by collectVideos only.
     */
    private HashMap<String, FileGroup> videoGroupsByDate;
    private ArrayList<FileGroup> videoGroups;
    /**
     * Keyed by the type passed to collectAudio; scan and refresh pass 1 and nested entries always
     * use 1, so only key 1 ever appears.
     */
    private HashMap<Integer, FileGroup> audioGroupsByType;
    private ArrayList<FileGroup> audioGroups;
    /**
     * Voice note groups keyed by type, created together with voiceNoteGroups by collectVoiceNotes.
     */
    private HashMap<Integer, FileGroup> voiceNoteGroupsByType;
    private ArrayList<FileGroup> voiceNoteGroups;
    /**
     * Document groups keyed by type, created together with documentGroups.
     */
    private HashMap<Integer, FileGroup> documentGroupsByType;
    private ArrayList<FileGroup> documentGroups;
    /**
     * Always the application context, set once by getInstance.
     */
    private Context context;
    /**
     * Held for the process lifetime once created.
     */
    private static WhatsAppMediaScanner instance;

    /**
     * Creates the instance on first call from the given context's application context, so the
     * singleton never keeps an activity alive; later calls ignore their argument.
     */
    public static WhatsAppMediaScanner getInstance(Context context) {

        if(instance == null) {
            instance = new WhatsAppMediaScanner(context.getApplicationContext());
        }

        return instance;
    }

    private WhatsAppMediaScanner(Context context) {
        this.context = context;
    }

    /**
     * Depth-first walk from startingDir that adds each qualifying image file to the group for its
     * modified day. A directory reports each child path before recursing into it, and a file
     * reports its own path on its visit, so every file below the start is reported twice,
     * directories below it once, and the start itself not at all.
     */
    private void collectImages(String startingDir) {

        File rootFile = new File(startingDir);

        // A path that does not exist adds nothing and reports nothing.
        if(rootFile !=null && rootFile.exists()) {

            if(rootFile.isDirectory()) {

                // listFiles gives null for an unreadable directory, which is skipped like an empty
                // one.
                File[] files = rootFile.listFiles();

                if(files!=null && files.length > 0) {

                    for(File file : files) {

                        if(scanListener!=null) {
                            scanListener.onFileScanned(file.getAbsolutePath());
                        }

                        collectImages(file.getAbsolutePath());
                    }
                }

            } else {

                if (scanListener != null) {
                    scanListener.onFileScanned(rootFile.getAbsolutePath());
                }

                // A file qualifies by its extension, or, only when the extension does not match,
                // by the MIME type read from its header, and only that second route requires a
                // non-zero length; an empty .jpg is still collected.
                if(isImageFile(rootFile.getAbsolutePath())
                        || (isImageByMimeType(rootFile.getAbsolutePath()) && rootFile.length() > 0)) {

                    // The list and map are created together, so clearGroups can rely on both being
                    // non-null whenever the list is.
                    if(imageGroups==null) {

                        imageGroups = new ArrayList<>();
                        imageGroupsByDate = new HashMap<>();
                    }

                    CacheFile item = new CacheFile();
                    item.name = rootFile.getName();
                    item.size = rootFile.length();
                    item.path = rootFile.getAbsolutePath();
                    item.lastModified = rootFile.lastModified();

                    // Day key: every file modified on the same calendar day maps to one string and
                    // so to one group.
                    String dateStr = DateUtil.formatDate(item.lastModified, "dd.MM.yyyy");

                    FileGroup itemGroup = imageGroupsByDate.get(dateStr);

                    if(itemGroup==null) {
                        itemGroup = new FileGroup();
                        // The group's size field takes the modified time of the file that created
                        // the group, and sortGroupsBySize later orders image groups by this value,
                        // newest first.
                        itemGroup.size = item.lastModified;
                        imageGroupsByDate.put(dateStr, itemGroup);
                    }

                    itemGroup.addItem(item);
                }
            }
        }
    }

    // Same walk as collectAudio, keeping voice note files only.
    private void collectVoiceNotes(String startingDir, int type) {

        File rootFile = new File(startingDir);

        if(rootFile !=null && rootFile.exists()) {

            if(rootFile.isDirectory()) {

                File[] files = rootFile.listFiles();

                if(files!=null && files.length > 0) {

                    for(File file : files) {

                        if(scanListener!=null) {
                            scanListener.onFileScanned(file.getAbsolutePath());
                        }

                        // Nested entries are always scanned with type 1, whatever type the
                        // caller passed.
                        collectVoiceNotes(file.getAbsolutePath(), 1);
                    }
                }

            } else {

                if (scanListener != null) {
                    scanListener.onFileScanned(rootFile.getAbsolutePath());
                }

                // Keeps .opus and .amr files, in any letter case, that are not empty.
                if(isVoiceNoteFile(rootFile.getAbsolutePath())
                        && rootFile.length() > 0) {

                    if(voiceNoteGroups==null) {

                        voiceNoteGroups = new ArrayList<>();
                        voiceNoteGroupsByType = new HashMap<>();
                    }

                    CacheFile item = new CacheFile();
                    item.name = rootFile.getName();
                    item.size = rootFile.length();
                    item.path = rootFile.getAbsolutePath();
                    item.lastModified = rootFile.lastModified();
                    item.category = type;

                    FileGroup itemGroup = voiceNoteGroupsByType.get(type);
                    if(itemGroup==null) {
                        itemGroup = new FileGroup();
                        itemGroup.size = item.lastModified;
                        // Any type other than 2 gets the "other files" label and count 1, while
                        // type 2 keeps the FileGroup defaults. With the type 1 that scan and
                        // refresh pass, every voice note lands in one labelled group.
                        if(type != 2) {
                            itemGroup.name = context.getString(R.string.other_files);
                            itemGroup.count = 1;
                        }
                        voiceNoteGroupsByType.put(type, itemGroup);
                    }

                    itemGroup.addItem(item);
                }
            }
        }
    }

    /**
     * Same walk and double path reporting as collectImages for the video folder, grouping by
     * modified day; unlike images there is no header check, so only the extension decides.
     */
    private void collectVideos(String startingDir) {

        File rootFile = new File(startingDir);

        if (rootFile != null && rootFile.exists()) {

            if (rootFile.isDirectory()) {

                File[] files = rootFile.listFiles();

                if (files != null && files.length > 0) {

                    for (File file : files) {

                        if (scanListener != null) {
                            scanListener.onFileScanned(file.getAbsolutePath());
                        }

                        collectVideos(file.getAbsolutePath());
                    }
                }

            } else {

                if(scanListener!=null) {
                    scanListener.onFileScanned(rootFile.getAbsolutePath());
                }

                // Matches by suffix only and needs a non-zero length; .3gp is not a video suffix
                // here, though .3gpp is.
                if(isVideoFile(rootFile.getAbsolutePath())
                        && rootFile.length() > 0) {

                    if(videoGroups==null) {

                        videoGroups = new ArrayList<>();
                        videoGroupsByDate = new HashMap<>();
                    }

                    CacheFile item = new CacheFile();
                    item.name = rootFile.getName();
                    item.size = rootFile.length();
                    item.path = rootFile.getAbsolutePath();
                    item.lastModified = rootFile.lastModified();

                    String dateStr = DateUtil.formatDate(item.lastModified, "dd.MM.yyyy");

                    FileGroup itemGroup = videoGroupsByDate.get(dateStr);

                    if(itemGroup==null) {
                        itemGroup = new FileGroup();
                        // As with images, size holds the first file's modified time, which orders
                        // video groups in buildGroups.
                        itemGroup.size = item.lastModified;
                        videoGroupsByDate.put(dateStr, itemGroup);
                    }

                    itemGroup.addItem(item);
                }
            }
        }
    }

    /**
     * Walks the audio folder like collectVoiceNotes but with the wider audio suffix list and the
     * other label. Each qualifying file is tagged with type and added to the group for that type,
     * so with the 1 that scan passes, and 1 for every nested entry, all audio lands in one group.
     */
    private void collectAudio(String startingDir, int type) {

        File rootFile = new File(startingDir);

        if(rootFile !=null && rootFile.exists()) {

            if(rootFile.isDirectory()) {

                File[] files = rootFile.listFiles();

                if(files!=null && files.length > 0) {

                    for(File file : files) {

                        if(scanListener!=null) {
                            scanListener.onFileScanned(file.getAbsolutePath());
                        }

                        collectAudio(file.getAbsolutePath(),1);
                    }
                }

            } else {

                if (scanListener != null) {
                    scanListener.onFileScanned(rootFile.getAbsolutePath());
                }

                // Includes the voice note suffixes .opus and .amr besides four others; empty files
                // are skipped.
                if(isAudioFile(rootFile.getAbsolutePath())
                        && rootFile.length() > 0) {

                    if(audioGroups==null) {

                        audioGroups = new ArrayList<>();
                        audioGroupsByType = new HashMap<>();
                    }

                    CacheFile item = new CacheFile();
                    item.name = rootFile.getName();
                    item.size = rootFile.length();
                    item.path = rootFile.getAbsolutePath();
                    item.lastModified = rootFile.lastModified();
                    item.category = type;

                    FileGroup itemGroup = audioGroupsByType.get(type);

                    if(itemGroup==null) {
                        itemGroup = new FileGroup();
                        itemGroup.size = item.lastModified;
                        // Any type except 2 gets the other label and a count of 1 when its group
                        // is created; type 2 keeps the FileGroup defaults.
                        if(type != 2) {
                            itemGroup.name = context.getString(R.string.other);
                            itemGroup.count = 1;
                        }
                        audioGroupsByType.put(type, itemGroup);
                    }

                    itemGroup.addItem(item);
                }
            }
        }
    }

    /**
     * Same walk as collectAudio for the documents folder, with its own suffix list; nested entries
     * use type 1, and with scan's type 1 every document joins one group labelled other.
     */
    private void collectDocuments(String startingDir, int type) {

        File rootFile = new File(startingDir);

        if(rootFile !=null && rootFile.exists()) {

            if(rootFile.isDirectory()) {

                File[] files = rootFile.listFiles();

                if(files!=null && files.length > 0) {

                    for(File file : files) {

                        if(scanListener!=null) {
                            scanListener.onFileScanned(file.getAbsolutePath());
                        }

                        collectDocuments(file.getAbsolutePath(),1);
                    }
                }

            } else {

                if (scanListener != null) {
                    scanListener.onFileScanned(rootFile.getAbsolutePath());
                }

                // Twelve suffixes, office files, text, pdf and zip and rar archives among them; a
                // zero-length file is never collected.
                if(isDocumentFile(rootFile.getAbsolutePath())
                        && rootFile.length() > 0) {

                    if(documentGroups==null) {

                        documentGroups = new ArrayList<>();
                        documentGroupsByType = new HashMap<>();
                    }

                    CacheFile item = new CacheFile();
                    item.name = rootFile.getName();
                    item.size = rootFile.length();
                    item.path = rootFile.getAbsolutePath();
                    item.lastModified = rootFile.lastModified();
                    item.category = type;

                    FileGroup itemGroup = documentGroupsByType.get(type);

                    if(itemGroup==null) {
                        itemGroup = new FileGroup();
                        itemGroup.size = item.lastModified;
                        if(type != 2) {
                            itemGroup.name = context.getString(R.string.other);
                            itemGroup.count = 1;
                        }
                        documentGroupsByType.put(type, itemGroup);
                    }

                    itemGroup.addItem(item);
                }
            }
        }
    }

    /**
     * Case-insensitive suffix test on the whole path; for example a path ending in IMG.JPG becomes
     * img.jpg and matches.
     */
    private boolean isImageFile(String fileName) {
        fileName = fileName.toLowerCase();
        return fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(".png")
                || fileName.endsWith(".gif") || fileName.endsWith(".webp") || fileName.endsWith(".bmp");
    }

    /**
     * With inJustDecodeBounds set, decodeFile reads only the header and allocates no pixels,
     * filling outMimeType; a file it cannot decode leaves that null, which gives false. Only the
     * six listed MIME strings count as images.
     */
    private boolean isImageByMimeType(String path) {

        boolean isImage = false;

        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opt);

        String type = opt.outMimeType;

        if(!TextUtils.isEmpty(type)) {
            Log.d("image type -> ", type);
            if(type.equals("image/gif")
                    || type.equals("image/jpg")
                    || type.equals("image/jpeg")
                    || type.equals("image/png")
                    || type.equals("image/bmp")
                    || type.equals("image/webp")) {

                isImage = true;
            }
        }

        return isImage;
    }

    /**
     * Six video suffixes, compared after lowercasing the full path.
     */
    private boolean isVideoFile(String fileName) {

        fileName = fileName.toLowerCase();
        return fileName.endsWith(".mp4") || fileName.endsWith(".flv")
                || fileName.endsWith(".wmv") || fileName.endsWith(".mpeg")
                || fileName.endsWith(".m4v") || fileName.endsWith(".3gpp");
    }

    /**
     * Voice notes are recognised by the .opus and .amr suffixes alone.
     */
    private boolean isVoiceNoteFile(String fileName) {

        fileName = fileName.toLowerCase();
        return fileName.endsWith(".opus") || fileName.endsWith(".amr");
    }

    /**
     * Six audio suffixes, two of them shared with isVoiceNoteFile.
     */
    private boolean isAudioFile(String fileName) {

        fileName = fileName.toLowerCase();
        return fileName.endsWith(".opus") || fileName.endsWith(".amr")
                || fileName.endsWith(".mp3") || fileName.endsWith(".3gp")
                || fileName.endsWith(".m4a") || fileName.endsWith(".wav");
    }

    private boolean isDocumentFile (String fileName) {

        fileName = fileName.toLowerCase();
        return fileName.endsWith(".doc") || fileName.endsWith(".txt")
                || fileName.endsWith(".docx") || fileName.endsWith(".ppt")
                || fileName.endsWith(".pptx") || fileName.endsWith(".zip")
                || fileName.endsWith(".rar") || fileName.endsWith(".pdf")
                || fileName.endsWith(".xls") || fileName.endsWith(".xlsx")
                || fileName.endsWith(".wps") || fileName.endsWith(".odf");
    }

    /**
     * Class name of the top activity in the first running task the system returns, or an empty
     * string when it returns none; refresh compares the result to three screen names.
     */
    private String getTopActivityClassName() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        if (taskInfo.size() > 0) {
            return taskInfo.get(0).topActivity.getClassName();
        }
        return "";
    }

    /**
     * Rebuilds every result: clearGroups drops the previous lists and maps, the seven folder walks
     * refill the maps, and buildGroups turns them into lists. The three image folders share one
     * date map, so a day's group can mix photos, animated gifs and stickers.
     */
    final void scan() {

        clearGroups();

        collectImages(imagesDir);
        collectImages(animatedGifsDir);
        collectImages(stickersDir);
        collectVideos(videoDir);
        collectVoiceNotes(voiceNotesDir, 1);
        collectAudio(audioDir, 1);
        collectDocuments(documentsDir, 1);

        buildGroups();
    }

    /**
     * Copies every group from the five maps into the matching lists, calling sortByTimeDesc on
     * each group first. Only the image and video lists are then reordered by sortGroupsBySize; the
     * other three keep HashMap iteration order, which matters little because each holds at most
     * one group when type 1 is the only key.
     */
    private void buildGroups() {

        if(imageGroupsByDate!=null) {

            Iterator<Map.Entry<String, FileGroup>> it = imageGroupsByDate.entrySet().iterator();

            while(it.hasNext()) {

                Map.Entry<String, FileGroup> pair = it.next();

                FileGroup theItemGroup = pair.getValue();

                if(imageGroups==null) {
                    imageGroups=new ArrayList<>();
                }

                theItemGroup.sortByTimeDesc();

                imageGroups.add(theItemGroup);
            }

            sortGroupsBySize(imageGroups);
        }

        if(videoGroupsByDate!=null) {

            Iterator<Map.Entry<String, FileGroup>> it = videoGroupsByDate.entrySet().iterator();

            while(it.hasNext()) {

                Map.Entry<String, FileGroup> pair = it.next();

                FileGroup theItemGroup = pair.getValue();

                if(videoGroups==null) {
                    videoGroups=new ArrayList<>();
                }

                theItemGroup.sortByTimeDesc();

                videoGroups.add(theItemGroup);
            }

            sortGroupsBySize(videoGroups);
        }

        if(voiceNoteGroupsByType !=null) {

            Iterator<Map.Entry<Integer, FileGroup>> it = voiceNoteGroupsByType.entrySet().iterator();

            while(it.hasNext()) {

                Map.Entry<Integer, FileGroup> pair = it.next();

                FileGroup theItemGroup = pair.getValue();

                if(voiceNoteGroups ==null) {
                    voiceNoteGroups =new ArrayList<>();
                }

                theItemGroup.sortByTimeDesc();

                voiceNoteGroups.add(theItemGroup);
            }
        }

        if(audioGroupsByType !=null) {

            Iterator<Map.Entry<Integer, FileGroup>> it = audioGroupsByType.entrySet().iterator();

            while(it.hasNext()) {

                Map.Entry<Integer, FileGroup> pair = it.next();

                FileGroup theItemGroup = pair.getValue();

                if(audioGroups ==null) {
                    audioGroups =new ArrayList<>();
                }

                theItemGroup.sortByTimeDesc();

                audioGroups.add(theItemGroup);
            }
        }

        if(documentGroupsByType !=null) {

            Iterator<Map.Entry<Integer, FileGroup>> it = documentGroupsByType.entrySet().iterator();

            while(it.hasNext()) {

                Map.Entry<Integer, FileGroup> pair = it.next();

                FileGroup theItemGroup = pair.getValue();

                if(documentGroups ==null) {
                    documentGroups =new ArrayList<>();
                }

                theItemGroup.sortByTimeDesc();

                documentGroups.add(theItemGroup);
            }
        }
    }

    /**
     * Sums the byte sizes of every item in every group as a long; a null list gives 0.
     */
    public long getTotalSize(ArrayList<FileGroup> groups) {

        long totalSize = 0L; // bytes

        if(groups!=null) {

            for(FileGroup group : groups) {

                for(CacheFile item : group.items) {
                    totalSize+=item.size;
                }
            }
        }

        return totalSize;
    }

    public ArrayList<FileGroup> getImageGroups() {
        return imageGroups;
    }

    public void setScanListener(ScanListener2 listener) {
        this.scanListener = listener;
    }

    /**
     * Counts items across the groups; a null list gives 0.
     */
    public int countFiles(ArrayList<FileGroup> groups) {

        int count = 0;

        if(groups!=null) {

            for(FileGroup group : groups) {
                count+=group.items.size();
            }
        }

        return count;
    }

    public ArrayList<FileGroup> getVideoGroups() {
        return videoGroups;
    }

    public ArrayList<FileGroup> getAudioGroups() {
        return audioGroups;
    }

    // Bubble sort, largest value first.
    public void sortGroupsBySize(ArrayList<FileGroup> groups) {

        // Sorts in place by FileGroup.size and leaves null or empty lists untouched. An
        // exception mid-pass is swallowed and the list is left partly sorted.
        if(groups!=null && groups.size()!= 0) {
            try {
                // Each pass moves the smallest remaining value to the end: for sizes 3, 9, 5 the
                // first pass swaps to 9, 3, 5 then 9, 5, 3, and the second finds nothing to swap.
                // The strict less-than leaves equal values in their original order.
                int n = groups.size();
                for (int i = 0; i < n; i++)
                    for (int j = 0; j < n - 1 - i; j++)
                        if (groups.get(j).size < groups.get(j + 1).size) {
                            FileGroup t = groups.get(j);
                            groups.set(j, groups.get(j + 1));
                            groups.set(j + 1, t);
                        }
            } catch (Exception e) {

            }
        }
    }

    public ArrayList<FileGroup> getVoiceNoteGroups() {
        return voiceNoteGroups;
    }

    public ArrayList<FileGroup> getDocumentGroups() {
        return documentGroups;
    }

    /**
     * Starts a new ScanThread2 on each call; overlapping calls wait on lock and then run one after
     * another, each reporting to the listener current when it finishes.
     */
    public void startScan() {
        new ScanThread2(this).start();
    }

    /**
     * Computes the bytes held across all collected groups and posts a reminder notification when
     * there are some and more than a day has passed since the time ReminderAlarm stores under this
     * key, unless one of three cleaning screens is on top. Runs under lock, so it waits for any
     * scan in progress.
     */
    public void refresh() {

        synchronized (lock) {

            // Folders are walked only when all five lists are null, as before any scan, after
            // clearGroups, or after a scan that found nothing; existing results are reused
            // otherwise. This walk skips the gif and sticker folders, does not clear first and
            // does not call buildGroups.
            if (imageGroups == null && videoGroups == null
                    && voiceNoteGroups == null && audioGroups == null && documentGroups == null) {
                collectImages(imagesDir);
                collectVideos(videoDir);
                collectVoiceNotes(voiceNotesDir, 1);
                collectAudio(audioDir, 1);
                collectDocuments(documentsDir, 1);
            }

            // The totals come from the maps, which the collect methods fill directly, so they hold
            // the right sizes whether or not buildGroups has run.
            long totalSize = 0;

            if (imageGroupsByDate != null) {

                Iterator<Map.Entry<String, FileGroup>> it = imageGroupsByDate.entrySet().iterator();

                while (it.hasNext()) {
                    Map.Entry<String, FileGroup> pair = it.next();
                    FileGroup group = pair.getValue();
                    totalSize += group.getTotalSize();
                }
            }

            if (videoGroupsByDate != null) {

                Iterator<Map.Entry<String, FileGroup>> it = videoGroupsByDate.entrySet().iterator();

                while (it.hasNext()) {
                    Map.Entry<String, FileGroup> pair = it.next();
                    FileGroup group = pair.getValue();
                    totalSize += group.getTotalSize();
                }
            }

            if (audioGroupsByType != null) {

                Iterator<Map.Entry<Integer, FileGroup>> it = audioGroupsByType.entrySet().iterator();

                while (it.hasNext()) {
                    Map.Entry<Integer, FileGroup> pair = it.next();
                    FileGroup group = pair.getValue();
                    totalSize += group.getTotalSize();
                }
            }

            if (voiceNoteGroupsByType != null) {

                Iterator<Map.Entry<Integer, FileGroup>> it = voiceNoteGroupsByType.entrySet().iterator();

                while (it.hasNext()) {
                    Map.Entry<Integer, FileGroup> pair = it.next();
                    FileGroup group = pair.getValue();
                    totalSize += group.getTotalSize();
                }
            }

            if (documentGroupsByType != null) {

                Iterator<Map.Entry<Integer, FileGroup>> it = documentGroupsByType.entrySet().iterator();

                while (it.hasNext()) {
                    Map.Entry<Integer, FileGroup> pair = it.next();
                    FileGroup group = pair.getValue();
                    totalSize += group.getTotalSize();
                }
            }

            // Absolute distance from the stored time in milliseconds; for example a stored time 30
            // hours back gives 108,000,000, above the one-day limit of 86,400,000, so the
            // notification check continues.
            long delteTime = Math.abs(System.currentTimeMillis() - ReminderAlarm.getInstance(context).getLastTime("WhatsAppScanManage"));

            // Notify when more than a day has passed, unless a WhatsApp cleaning screen is on top.
            if(totalSize > 0 && delteTime > 24 * 60 * 60 * 1000) {
                // An empty name from getTopActivityClassName matches none of these three, so the
                // notification still goes out.
                String className = getTopActivityClassName();
                if(className.equals("com.ralrobex.boost.cacheclear.clean.WhatsappActivity")
                        || className.equals("com.ralrobex.boost.cacheclear.clean.GridItemActivity")
                        || className.equals("com.ralrobex.boost.cacheclear.clean.ListItemActivity")) {
                    // Returning here leaves the synchronized block and releases lock without
                    // notifying.
                    return;
                }

                Context ctx = context.getApplicationContext();
                String content = ctx.getString(R.string.whatsapp_content, SizeFormatter.formatSize(ctx, totalSize));
                String title = ctx.getString(R.string.whatsapp_title);
                String tip = ctx.getString(R.string.scan);

                // Notification id 17, with WhatsappActivity as the class passed to the helper; the
                // content string embeds the formatted total.
                NotificationHelper.getInstance(ctx).showNotification(17, content, title, tip, WhatsappActivity.class);
            }
        }
    }

    /**
     * Empties and nulls the list and map of each kind whose list is non-null. Checking only the
     * list is enough because every collect method creates both together, and nulling them lets the
     * next collect recreate them and lets refresh see that nothing is held.
     */
    public void clearGroups() {

        if(imageGroups!=null) {
            imageGroups.clear();
            imageGroupsByDate.clear();
            imageGroups = null;
            imageGroupsByDate = null;
        }

        if(videoGroups!=null) {
            videoGroups.clear();
            videoGroupsByDate.clear();
            videoGroups = null;
            videoGroupsByDate = null;
        }

        if(audioGroups!=null) {
            audioGroups.clear();
            audioGroupsByType.clear();
            audioGroups = null;
            audioGroupsByType = null;
        }

        if(voiceNoteGroups!=null) {
            voiceNoteGroups.clear();
            voiceNoteGroupsByType.clear();
            voiceNoteGroups = null;
            voiceNoteGroupsByType = null;
        }

        if(documentGroups!=null) {
            documentGroups.clear();
            documentGroupsByType.clear();
            documentGroups = null;
            documentGroupsByType = null;
        }
    }
}
