package base.android.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

/**
 * Application base that keeps the running instance, so code without a Context of its own can
 * reach the application. The instance is set in onCreate; before that the getters return null.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * The application itself, so callers may cast it to the concrete application class.
     */
    public static Context getAppContext() {
        return instance;
    }

    public static Context getApp() {
        return instance;
    }

    /**
     * Resources that screens draw their skin from. Skins are served from the app's own
     * resources (ThemeLoader picks the colours and drawables), so these are the application's.
     */
    public Resources getSkinResources() {
        return getResources();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
