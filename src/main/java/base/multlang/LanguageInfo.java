package base.multlang;

/**
 * One entry of assets/lang_config.json: the language code, the pack size in bytes and the pack's
 * update time, which is compared as a plain string with the installed one.
 */
public class LanguageInfo {

    private String lang;

    private long size;

    private String updateTime;

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
