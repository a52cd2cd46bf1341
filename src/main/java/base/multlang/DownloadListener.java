package base.multlang;

/**
 * Progress of one language-pack download. onStart comes first, then any number of onProgress
 * calls, then exactly one of onSuccess or onFailure.
 */
public interface DownloadListener {

    void onStart();

    void onProgress(long progress, long total);

    void onSuccess();

    void onFailure();
}
