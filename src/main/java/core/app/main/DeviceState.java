package core.app.main;

/**
 * What the app last learned of the phone; MainActivity's battery receiver writes the level as a
 * percentage.
 */
public final class DeviceState {

    public static int batteryLevel;
}
