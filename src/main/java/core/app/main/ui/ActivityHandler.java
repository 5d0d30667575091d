package core.app.main.ui;

import android.os.Handler;
import android.os.Looper;

import com.altenor.starter.ui.MainActivity;

import java.lang.ref.WeakReference;

/**
 * A main-looper Handler for MainActivity that holds it only weakly.
 */
public class ActivityHandler extends Handler {

    public final WeakReference<MainActivity> activity;

    public ActivityHandler(WeakReference<MainActivity> activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }
}
