/*
 * The start: mvn -q test-compile exec:java. Runs the app under Robolectric as its manifest
 * declares it (MyApplication, then the launcher activity) with the stand-ins of stubs/ running and
 * the Wi-Fi's gateway pointed at this machine, saves target/screen.png and prints what the screen
 * shows.
 */
package com.altenor.starter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altenor.starter.ui.SafeView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import locationservice.LocationService;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import switchdevice.SwitchDevice;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * Runs this class's tests through JUnitCore without a test launcher, prints the trace of each
     * failure and exits with 0 only when every test passed, so the process status carries the
     * outcome.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // The device must stop whatever fails below, so it is stopped in finally.
        SwitchDevice device = TestHost.joinWifi();
        try {
            Context app = RuntimeEnvironment.getApplication();
            LocationService.register(app);
            // The launcher class is read from the manifest's launch intent, not named here;
            // asSubclass throws ClassCastException if that class is not an Activity.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            // With a condition that already holds, waitFor idles the main looper once and returns,
            // so work the launch posted runs before the screen is drawn.
            TestHost.waitFor(() -> true);

            View screen = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size from setup; a zero width or height
            // would make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The path is relative to the working directory, so the target folder must already
            // exist there.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println(launcher.getSimpleName() + " (screenshot: target/screen.png)");
            print(screen);
        } finally {
            device.stop();
        }
    }

    /**
     * Walks the tree depth first; a view that is not VISIBLE is skipped with all its children, and
     * TextView subclasses such as buttons and edit fields print their text only when it is
     * non-empty.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof SafeView) {
            System.out.println("  SafeView badge: " + ((SafeView) view).label);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
