/*
 * Keeps the running Application in a static field for getContext() and, in onCreate, sets up
 * LitePal and HttpConfig before any activity starts.
 */
package tai.mengzhu.circle;

import android.app.Application;

import org.litepal.LitePal;

import tai.mengzhu.circle.util.HttpConfig;

public class App extends Application {
    private static App context;

    public static App getContext() {
        return context;
    }

    /**
     * The app's own files directory.
     */
    public String getDataPath() {
        return getFilesDir().getAbsolutePath();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this line runs, getContext() returns null.
        context = this;
        LitePal.initialize(this);
        HttpConfig.initHttp(this);
    }
}
