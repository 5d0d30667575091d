/*
 * Opens the about screen with a known GPS location in place and checks the title bar, each info
 * row's text and the logged location answer, then that the title's left image closes the screen.
 */
package com.altenor.starter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import belrira.ui.widget.TitleView;

import com.altenor.starter.R;

import locationservice.LocationService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * Finds the row by its id in the activity, then the part, left_text or right_text, inside that
     * row, since the rows share the same part ids.
     */
    private static String row(AboutActivity activity, int row, int part) {
        return ((TextView) activity.findViewById(row).findViewById(part)).getText().toString();
    }

    @Test
    public void showsTheRowsAndLogsTheLocationAnswer() {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(48.5);
        location.setLongitude(2.25);
        Context app = RuntimeEnvironment.getApplication();
        // The location is set before the activity is built, so the screen's request finds 48.5,
        // 2.25 and logs it as result:48.5,2.25.
        LocationService.register(app);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Runs what the screen posted to the main looper during setup before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();

        TitleView title = activity.findViewById(R.id.tittle_view);
        assertEquals("About", title.centerTextView.getText().toString());
        assertEquals(View.GONE, title.rightTextView.getVisibility());
        assertEquals(View.GONE, title.rightImageView.getVisibility());
        assertEquals("App version", row(activity, R.id.item_app_version, R.id.left_text));
        assertEquals("V1.1.5", row(activity, R.id.item_app_version, R.id.right_text));
        assertEquals("ACME", row(activity, R.id.item_device_brand, R.id.right_text));
        assertEquals("(+86)10000000000", row(activity, R.id.item_contact, R.id.right_text));
        assertEquals("© ACME", row(activity, R.id.item_copyright, R.id.right_text));
        // The version rows are compared with Robolectric's own Build values rather than fixed
        // text, so the test follows whichever SDK it runs under.
        assertEquals(Build.VERSION.RELEASE, row(activity, R.id.item_android_version, R.id.right_text));
        assertEquals(Build.VERSION.SDK_INT + "", row(activity, R.id.item_android_sdk_version, R.id.right_text));
        assertEquals("Serial number", row(activity, R.id.item_android_rom_version, R.id.left_text));
        assertTrue(ShadowLog.getLogsForTag("C-SATRTER").stream().anyMatch(l -> l.msg.equals("result:48.5,2.25")));

        title.leftImageView.performClick();
        assertTrue(activity.isFinishing());
    }
}
