/*
 * Downloads a single file over HTTP GET into a "_tmp" file beside the target, then renames it into
 * place once the byte count matches Content-Length. It is also a DownloadListener: onStart,
 * onProgress, onSuccess and onFailure pass each event on to the listener set with setListener, and
 * downloadTo raises them as it works. The whole download runs on the calling thread.
 */
package base.multlang;

import base.util.CloseUtils;
import base.util.DebugLog;
import base.util.FileUtil;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class LangDownloader implements DownloadListener {

    private static final String TAG = LangDownloader.class.getSimpleName();

    private DownloadListener listener;

    /**
     * Set to true only on a complete download and reset by onStart.
     */
    private boolean downloaded = false;

    @Override
    public void onStart() {
        downloaded = false;
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onProgress(long progress, long total) {
        if (listener != null) {
            listener.onProgress(progress, total);
        }
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * The target name comes from the URL through FileUtil.getFileName.
     */
    public void download(String url, String destFolder) {
        String fileName = FileUtil.getFileName(url);
        downloadTo(url, destFolder, fileName);
    }

    public void downloadTo(String url, String destFolder, String fileName) {
        onStart();
        // destFolder is joined to the name without a separator, so it must already end with one.
        String filePath = destFolder + fileName;
        URL downUrl;
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        RandomAccessFile rFile = null;
        String tmpfilePath = filePath + "_tmp";
        try {
            downUrl = new URL(url);
            connection = (HttpURLConnection) downUrl.openConnection();
            // Connect and read each time out after 5000 ms; a timeout throws, which deletes the
            // temp file and reports failure.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestMethod("GET");
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setDoOutput(false);
            long totalLength = connection.getContentLength();
            // Content-Length must be known and positive. A missing header (-1) or an empty body
            // fails before any directory or file is created.
            if (totalLength <= 0) {
                onFailure();
                return;
            }
            FileUtil.createDirectory(destFolder);
            // Mode "rwd" writes file content straight through to storage on each write.
            rFile = new RandomAccessFile(tmpfilePath, "rwd");
            inputStream = connection.getInputStream();

            long currLen = 0;
            int n = 0;
            byte[] bytes = new byte[8192];

            while ((n = inputStream.read(bytes)) != -1) {
                rFile.write(bytes, 0, n);
                currLen += n;
                // Reported after each read of up to 8192 bytes, with the running total and the
                // header length.
                onProgress(currLen, totalLength);
            }
            // Success only when the temp file's size equals Content-Length. For example, with a
            // header of 204800 bytes and only 200000 received, the temp file is deleted and
            // onFailure runs, and any existing target file is left untouched.
            if (totalLength == rFile.length()) {
                downloaded = true;
                // The old target is deleted first, so the rename can take its name.
                new File(filePath).delete();
                new File(tmpfilePath).renameTo(new File(filePath));
                onSuccess();
            } else {
                downloaded = false;
                new File(tmpfilePath).delete();
                onFailure();
            }
        } catch (Exception e) {
            DebugLog.logException(TAG, e);
            new File(tmpfilePath).delete();
            onFailure();
        } finally {
            // Runs on every path, including the early return, so the stream, the file and the
            // connection are always released.
            CloseUtils.closeStream(inputStream);
            CloseUtils.closeRandomAccessFile(rFile);
            CloseUtils.disconnectConnection(connection);
        }
    }

    @Override
    public void onSuccess() {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onFailure() {
        if (listener != null) {
            listener.onFailure();
        }
    }

}
