package app.base.util;

import android.util.Log;

/**
 * Created and run once by MyApplication when the process starts.
 */
public class AppInitializer {

    public static AppInitializer instance;

    /**
     * Creates the shared thread pool before the first screen hands work to it.
     */
    public void init() {
        Logger.log(Log.INFO, "AppInitializer", "pool ready: " + ThreadPools.Holder.INSTANCE.executor);
    }
}
