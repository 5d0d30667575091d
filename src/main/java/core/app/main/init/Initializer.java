package core.app.main.init;

import android.content.Context;

/**
 * Keeps the application context for core, which SwitchClient uses to find the Wi-Fi's gateway.
 */
public final class Initializer {

    public static Context context;

    public static void init(Context context) {
        Initializer.context = context;
    }
}
