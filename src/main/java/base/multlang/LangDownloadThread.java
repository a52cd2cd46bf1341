package base.multlang;

/**
 * Downloads the pack the user accepted in the confirm dialog, lang_<code>.zip from the pack
 * server into the manager's language folder. The manager hears the progress and the result.
 */
class LangDownloadThread extends Thread {

    /**
     * System property that replaces the pack server's base URL (which ends with "/"), so that a
     * test can point the download at a local server. Unset, the manager's baseUrl is used.
     */
    static final String BASE_URL_PROPERTY = "cacheclear.lang.url";

    final DownloadDialogCallback callback;

    LangDownloadThread(DownloadDialogCallback callback) {
        super("LangDownloadThread");
        this.callback = callback;
    }

    @Override
    public void run() {
        LanguageManager owner = callback.owner;
        String fileName = String.format("lang_%s.zip", callback.langCode);
        String url = System.getProperty(BASE_URL_PROPERTY, LanguageManager.baseUrl) + fileName;
        LangDownloader downloader = new LangDownloader();
        downloader.setListener(owner);
        downloader.downloadTo(url, owner.langDir + "/", fileName);
    }
}
