/*
 * Stand-in for the location service, another app that is not here: a receiver for
 * com.sr.action.START_LOCATION that answers com.sr.action.LOCATION_RESULT with "result", the
 * LocationManager's last known location as "latitude,longitude" (absent when there is none).
 * Runs register it on the application context.
 */
package locationservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;

public class LocationService extends BroadcastReceiver {

    public static void register(Context context) {
        context.registerReceiver(new LocationService(), new IntentFilter("com.sr.action.START_LOCATION"));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        Intent answer = new Intent("com.sr.action.LOCATION_RESULT");
        if (location != null) {
            answer.putExtra("result", location.getLatitude() + "," + location.getLongitude());
        }
        context.sendBroadcast(answer);
    }
}
