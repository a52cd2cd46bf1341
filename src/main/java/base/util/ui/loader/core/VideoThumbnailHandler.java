package base.util.ui.loader.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import base.util.DebugLog;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

public class VideoThumbnailHandler extends RequestHandler {

    /**
     * Logging tag.
     */
    public static final String TAG = VideoThumbnailHandler.class.getSimpleName();

    private Context context;

    public VideoThumbnailHandler(Context context) {
        this.context = context;
    }

    private Bitmap extractFrame(String path) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap;
        try {
            retriever.setDataSource(path);
            // Time 0 asks for the frame at the very start of the video.
            bitmap = retriever.getFrameAtTime(0);
        } catch (IllegalArgumentException ex) {
            // Assume this is a corrupt video file
            bitmap = null;
        } catch (RuntimeException ex) {
            // Assume this is a corrupt video file.
            bitmap = null;
        } finally {
            try {
                // Release runs in finally, so the retriever's native resources are freed on
                // success and on failure.
                retriever.release();
            } catch (RuntimeException ex) {
                // Ignore failures while cleaning up.
            }
        }

        if (bitmap == null) {
            return bitmap;
        }

        // Scale down the bitmap if it is bigger than we need.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int widthPx = 128;
        int heightPx = 128;
        if (width > widthPx || height > heightPx) {
            // The smaller ratio keeps the aspect: 1920x1080 gives min(0.0667, 0.1185), so the
            // result is 128x72. Frames already within 128 pixels each way are left as they are.
            float scale = Math.min((float) widthPx / width, (float) heightPx / height);
            int w = Math.round(scale * width);
            int h = Math.round(scale * height);
            bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
        }
        return bitmap;
    }

    @Override
    public Result load(Request data, int networkPolicy) {
        String path = data.uri.getPath();
        DebugLog.logInfo(TAG, "LD::load pkgName " + path);
        try {
            Bitmap bm = extractFrame(path);
            if (bm != null) {
                return new Result(bm, Picasso.LoadedFrom.MEMORY);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean canHandleRequest(Request data) {
        boolean result = false;
        try {
            String scheme = data.uri.getScheme();
            DebugLog.logInfo(TAG, "LD::canHandleRequest scheme " + scheme);
            result = "video".equals(scheme);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }
}
