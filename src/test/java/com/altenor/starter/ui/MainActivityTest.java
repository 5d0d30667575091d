/*
 * Runs the main screen against a switch device listening on this machine as the Wi-Fi's gateway,
 * checking the stopwatch, badge, buttons, toasts, notification and the state the device ends in.
 * It covers the application start, switching on and off, the twelve-minute limit, destruction, an
 * unreachable or refusing device, no Wi-Fi or no network, the toolbar and the battery broadcast.
 * Results coming back from the thread pool are polled with waitFor.
 */
package com.altenor.starter.ui;

import static com.altenor.starter.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import app.base.util.AppInitializer;

import com.altenor.starter.MyApplication;
import com.altenor.starter.R;
import com.altenor.starter.TestHost;

import core.app.main.DeviceState;
import core.app.main.client.SwitchClient;
import core.app.main.init.Initializer;
import core.app.main.net.model.SwitchRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import switchdevice.SwitchDevice;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private SwitchDevice device;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * Each test gets its own device on the switch port and a set-up activity; stop cancels a
     * running timer and stops the device, so no stopwatch keeps ticking after the test.
     */
    @Before
    public void start() throws Exception {
        device = TestHost.joinWifi();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void stop() {
        if (activity.timer != null) {
            activity.timer.cancel();
        }
        device.stop();
    }

    private String hint(int id) {
        return activity.getString(id);
    }

    private NotificationManager notifications() {
        return (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void startsFromTheApplicationOnTheIdleMainScreen() {
        // Setup alone must have run the application's start: its context stored in MyApplication
        // and Initializer, and the initializer created.
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.applicationContext);
        assertNotNull(AppInitializer.instance);
        assertSame(MyApplication.applicationContext, Initializer.context);
        assertEquals("00:00", activity.stopwatchView.getText().toString());
        assertEquals("idle", activity.safeView.label);
        assertEquals("Start", activity.startButton.getText().toString());
        assertEquals(View.VISIBLE, activity.switchOnButton.getVisibility());
        assertEquals(View.GONE, activity.switchOffButton.getVisibility());
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Starter", toolbar.getTitle().toString());
        assertNotNull(toolbar.getNavigationIcon());
        assertEquals(2, toolbar.getMenu().size());
    }

    @Test
    public void startSwitchesOnAndSwitchOffButtonStops() throws Exception {
        activity.switchOnButton.performClick();
        // The stopwatch ticks in real time, so reaching 00:01 takes about a second of waitFor's
        // ten.
        waitFor(() -> "00:01".equals(activity.stopwatchView.getText().toString()));
        // The device state and the badge change only once the request returns from the pool, so
        // they are awaited apart from the timer.
        waitFor(() -> "1".equals(device.state) && "running".equals(activity.safeView.label));
        waitFor(() -> activity.switchOffButton.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.switchOnButton.getVisibility());
        assertEquals(hint(R.string.ui_hint_switch_on_success), ShadowToast.getTextOfLatestToast());
        assertEquals("Stop", activity.startButton.getText().toString());
        assertEquals(1, shadowOf(notifications()).size());
        assertEquals("Stopwatch running", shadowOf(notifications().getActiveNotifications()[0].getNotification())
                .getContentTitle());

        // Switching off must undo what switching on did: device state 0, start button back, its
        // own toast, stopwatch at 00:00, label Start and no notification.
        activity.switchOffButton.performClick();
        waitFor(() -> "0".equals(device.state) && activity.switchOnButton.getVisibility() == View.VISIBLE);
        waitFor(() -> "idle".equals(activity.safeView.label));
        assertEquals(View.GONE, activity.switchOffButton.getVisibility());
        assertEquals(hint(R.string.ui_hint_switch_off_success), ShadowToast.getTextOfLatestToast());
        assertEquals("00:00", activity.stopwatchView.getText().toString());
        assertEquals("Start", activity.startButton.getText().toString());
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void stopwatchStopsItselfAtTwelveMinutes() throws Exception {
        activity.switchOnButton.performClick();
        waitFor(() -> "1".equals(device.state));
        // 12 × 60 − 1 = 719 leaves one tick before 720 seconds, when the stopwatch stops itself,
        // resets to 00:00 and sends state 0.
        activity.seconds = 12 * 60 - 1;
        waitFor(() -> !activity.running);
        assertEquals("00:00", activity.stopwatchView.getText().toString());
        waitFor(() -> "0".equals(device.state));
    }

    @Test
    public void destroyingTheScreenEndsTheStopwatch() throws Exception {
        activity.switchOnButton.performClick();
        waitFor(() -> "00:01".equals(activity.stopwatchView.getText().toString()));
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // The count is taken after destroy and compared after 1.5 s of real time, more than one
        // tick, so an unchanged value shows the timer ended.
        int seconds = activity.seconds;
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(seconds, activity.seconds);
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void unreachableDeviceKeepsTheBadgeWhereItWas() throws Exception {
        // With the device stopped the request cannot connect; the failure toast appears, the badge
        // stays idle and the stopwatch still counts as running.
        device.stop();
        activity.switchOnButton.performClick();
        waitFor(() -> hint(R.string.ui_hint_switch_on_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("idle", activity.safeView.label);
        assertEquals(View.VISIBLE, activity.switchOnButton.getVisibility());
        assertTrue(activity.running);

        // the start button, still shown, now stops
        activity.switchOnButton.performClick();
        // The second click, on the same button, now stops; its failure leaves running false and
        // the badge reading running.
        waitFor(() -> hint(R.string.ui_hint_switch_off_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("running", activity.safeView.label);
        assertFalse(activity.running);
    }

    @Test
    public void deviceRefusesAnInvalidStateAndTheClientSaysSo() throws Exception {
        SwitchRequest request = new SwitchRequest();
        request.state = "2";
        // SwitchClient is used directly: the device does not answer "2" with 200, so send returns
        // false, while "1" returns true and is stored.
        assertFalse(new SwitchClient().send(request));
        request.state = "1";
        assertTrue(new SwitchClient().send(request));
        assertEquals("1", device.state);
    }

    @Test
    public void notOnWifiShowsTheHintAndOnlySuccessReturnsTheBadgeToIdle() throws Exception {
        // On a mobile network both the start click and the following stop click show only the
        // not-Wi-Fi hint, and the device stays at 0.
        TestHost.setNetwork(ConnectivityManager.TYPE_MOBILE);
        activity.switchOnButton.performClick();
        waitFor(() -> hint(R.string.ui_hint_not_wifi_environment).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("idle", activity.safeView.label);

        // Resetting the toasts makes the second waitFor wait for a new hint instead of passing on
        // the first.
        ShadowToast.reset();
        activity.switchOnButton.performClick();
        waitFor(() -> hint(R.string.ui_hint_not_wifi_environment).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("running", activity.safeView.label);
        assertEquals("0", device.state);
    }

    @Test
    public void noNetworkShowsTheNetworkHint() throws Exception {
        // With no active network the network hint is shown instead, and again no request reaches
        // the device.
        TestHost.setNetwork(-1);
        activity.switchOnButton.performClick();
        waitFor(() -> hint(R.string.ui_hint_network).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("idle", activity.safeView.label);
        assertEquals("0", device.state);
    }

    @Test
    public void menuOpensItsScreensAndNavigationGoesHome() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Each started intent is popped with getNextStartedActivity, so the next read sees the
        // following one.
        toolbar.getMenu().performIdentifierAction(R.id.menu_calculation, 0);
        assertEquals(CalculationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        toolbar.getMenu().performIdentifierAction(R.id.menu_about, 0);
        assertEquals(AboutActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The navigation icon is found as an ImageButton child of the toolbar; its back press
        // yields a home intent while the screen stays unfinished.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void batteryBroadcastStoresTheLevelWhileTheScreenLives() {
        // Level 45 on a scale of 50 is stored as 45 × 100 / 50 = 90 percent and logged as
        // battery:90.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50);
        activity.sendBroadcast(battery);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(90, DeviceState.batteryLevel);
        assertTrue(ShadowLog.getLogsForTag("C-SATRTER").stream().anyMatch(l -> l.msg.equals("battery:90")));

        // After destroy the receiver no longer hears the broadcast, so a level of 10 leaves the
        // stored 90.
        controller.pause().stop().destroy();
        activity.sendBroadcast(battery.putExtra(BatteryManager.EXTRA_LEVEL, 10));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(90, DeviceState.batteryLevel);
    }
}
