/*
 * Hosts a screen whose single start button runs a minute-and-second stopwatch and also asks a
 * shared SwitchClient to switch on or off over Wi-Fi. Clicking that button goes to toggleStopwatch
 * or stopStopwatch: starting calls switchOn and schedules a one-second Timer, and stopping cancels
 * the timer and calls switchOff. Each switch request reports its outcome through the SafeView
 * badge (a busy spin or an idle label), a hint, and which of the on/off buttons is visible. The
 * seconds, running and timer fields are shared between the click handlers and the timer callback,
 * and the callback changes them only inside runOnUiThread.
 */
package com.altenor.starter.ui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.button.MaterialButton;
import android.support.v4.app.NotificationCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.base.BaseActivity;
import app.base.util.Logger;
import app.base.util.NetworkUtils;

import core.app.main.DeviceState;
import core.app.main.client.SwitchClient;
import core.app.main.init.Initializer;
import core.app.main.net.model.SwitchRequest;
import core.app.main.ui.ActivityHandler;
import core.app.main.ui.MenuListener;
import core.app.main.ui.NavigationListener;
import core.app.main.ui.StopHelper;

import com.altenor.starter.MyApplication;
import com.altenor.starter.R;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity {

	/**
	 * Whole seconds elapsed since the last start. stopStopwatch resets it to 0, and only the
	 * timer's UI-thread callback increments it.
	 */
	public int seconds = 0;
	/**
	 * Decides whether the next click on the start button stops or starts; it is set true right
	 * after switchOn has been requested.
	 */
	public boolean running = false;
	public TextView stopwatchView;
	/**
	 * Bound to the same mb_switch_on view as switchOnButton, so its label and that button's
	 * visibility apply to one widget.
	 */
	public Button startButton;

	public SafeView safeView;
	public MaterialButton switchOnButton;
	public MaterialButton switchOffButton;
	public MaterialButton updateButton;
	public View progressView;
	public TextView downloadInfoView;
	public StopHelper stopHelper;

	public Timer timer;
	public NotificationCompat.Builder notification;
	public static final String CHANNEL_ID = "stopwatch";
	public static final int NOTIFICATION_ID = 1;
	public BroadcastReceiver batteryReceiver;

	public MainActivity() {
		// onCreate registers the battery receiver and onDestroy unregisters it
		batteryReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				// Ignores intents with no action, because a Java switch on a null String would
				// throw.
				if (action == null || action.length() == 0)
					return;
				switch (action) {
					case Intent.ACTION_BATTERY_CHANGED:
						// Scales the raw level to a percentage with integer math: level 45 with
						// scale 50 gives 45*100/50 = 90. A missing level yields 0, and a missing
						// scale falls back to 100.
						DeviceState.batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 /
								intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
						Logger.log(Log.WARN, "C-SATRTER", "battery:" + DeviceState.batteryLevel);
						break;
				}
			}
		};
	}


	/**
	 * Gives the layout's toolbar white title text, the altenor menu, and navigation and menu
	 * listeners that receive this activity; onCreate does not keep the returned toolbar.
	 */
	private Toolbar setupToolbar() {
		Toolbar myToolbar = findViewById(R.id.toolbar);
		myToolbar.setTitle(R.string.app_name);
		myToolbar.setTitleTextColor(Color.WHITE);
		myToolbar.setSubtitleTextColor(Color.WHITE);
		myToolbar.inflateMenu(R.menu.altenor_menu);
		myToolbar.setNavigationOnClickListener(new NavigationListener(this));
		myToolbar.setOnMenuItemClickListener(new MenuListener(this));
		return myToolbar;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// startButton and switchOnButton both resolve to mb_switch_on; the stopwatch methods later
		// swap this text between start and stop.
		startButton = findViewById(R.id.mb_switch_on);
		stopwatchView = findViewById(R.id.stopwatch_view);
		setupToolbar();
		startButton.setText(R.string.btn_start);

		safeView = findViewById(R.id.safe_view);
		switchOnButton = findViewById(R.id.mb_switch_on);
		switchOffButton = findViewById(R.id.mb_switch_off);
		updateButton = findViewById(R.id.mb_start_update);
		progressView = findViewById(R.id.view_progress_bar);
		downloadInfoView = findViewById(R.id.tv_download_info);
		// The activity listens to all three buttons, but onClick only handles the on and off ids,
		// so update-button clicks fall through to default.
		switchOnButton.setOnClickListener(this);
		switchOffButton.setOnClickListener(this);
		updateButton.setOnClickListener(this);
		// The initial layout matches showSwitchOffState: only the switch-on button is visible.
		switchOnButton.setVisibility(View.VISIBLE);
		switchOffButton.setVisibility(View.GONE);
		updateButton.setVisibility(View.GONE);
		progressView.setVisibility(View.GONE);

		// ActivityHandler gets only a weak reference, so that reference alone cannot keep the
		// activity from being collected.
		WeakReference<MainActivity> ref = new WeakReference<>(MainActivity.this);
		stopHelper = new StopHelper();
		new ActivityHandler(ref);

		safeView.setText(R.string.idle);
		registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

		// Runs after all views and listeners are bound, and passes the application-wide context
		// rather than the activity.
		Initializer.init(MyApplication.applicationContext);

	}

	/**
	 * Keeps the builder in the notification field and attaches a PendingIntent aimed at
	 * MainActivity; FLAG_UPDATE_CURRENT makes a repeat call reuse the existing PendingIntent and
	 * replace its extras. The notification is posted on its channel, which Android 8+ needs.
	 */
	public void showNotification() {

		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
		builder.setContentTitle("Stopwatch running");
		builder.setContentText("00:00");
		builder.setSmallIcon(R.drawable.ic_notification);
		// keep the notification ongoing
		builder.setOngoing(true);
		notification = builder;

		// Create PendingIntent notification;
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this,
				MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setContentIntent(pendingIntent);
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Stopwatch",
					NotificationManager.IMPORTANCE_LOW));
		}
		manager.notify(NOTIFICATION_ID, notification.build());
	}

	public void switchOn() {
		// Every exit from this lambda that follows showBusy, including the exception path, calls
		// showIdle, so the spinner never keeps running after a request ends.
		runIfNetworkAvailable(() -> {
			try {
				if (!NetworkUtils.isConnected(MyApplication.applicationContext)) {
					showIdle(R.string.idle);
					showHint(R.string.ui_hint_switch_on_fail);
					return;
				}

				// Wi-Fi is required as well as a connection; the SSID is only logged, never
				// checked.
				if (!NetworkUtils.isWifi(MyApplication.applicationContext)) {
					Logger.log(Log.WARN, "C-SATRTER", "当前不是WIFI环境");
					showIdle(R.string.idle);
					showHint(R.string.ui_hint_not_wifi_environment);
					return;
				}
				Logger.log(Log.WARN, "C-SATRTER", "ssid:" + NetworkUtils.getSsid(MyApplication.applicationContext));
				showBusy(R.string.switch_on);
				SwitchRequest msg = new SwitchRequest();
				msg.state = "1";
				// Lazily creates the process-wide SwitchClient.instance, which switchOn and
				// switchOff share.
				if (SwitchClient.instance == null) {
					SwitchClient.instance = new SwitchClient();
				}
				// A false result or any exception keeps the badge on the idle label; only success
				// moves it to running and shows the switch-off button.
				boolean isSuccess = SwitchClient.instance.send(msg);
				if (!isSuccess) {
					showIdle(R.string.idle);
					showHint(R.string.ui_hint_switch_on_fail);
					return;
				}
				showIdle(R.string.running);
				showHint(R.string.ui_hint_switch_on_success);
				showSwitchOnState();
			} catch (Exception e) {
				e.printStackTrace();
				showIdle(R.string.idle);
				showHint(R.string.ui_hint_switch_on_fail);
			}
		});
	}

	public void switchOff() {
		runIfNetworkAvailable(() -> {
			try {
				if (!NetworkUtils.isConnected(MyApplication.applicationContext)) {
					// When switching off fails, the running label comes back because the on state
					// has not changed; only success returns the badge to idle and shows the
					// switch-on button.
					showIdle(R.string.running);
					showHint(R.string.ui_hint_switch_off_fail);
					return;
				}

				if (!NetworkUtils.isWifi(MyApplication.applicationContext)) {
					Logger.log(Log.WARN, "C-SATRTER", "当前不是WIFI环境");
					showIdle(R.string.running);
					showHint(R.string.ui_hint_not_wifi_environment);
					return;
				}
				showBusy(R.string.switch_off);
				SwitchRequest msg = new SwitchRequest();
				msg.state = "0";
				if (SwitchClient.instance == null) {
					SwitchClient.instance = new SwitchClient();
				}
				boolean isSuccess = SwitchClient.instance.send(msg);
				if (!isSuccess) {
					showIdle(R.string.running);
					showHint(R.string.ui_hint_switch_off_fail);
					return;
				}
				showIdle(R.string.idle);
				showHint(R.string.ui_hint_switch_off_success);
				showSwitchOffState();
			} catch (Exception e) {
				e.printStackTrace();
				showIdle(R.string.running);
				showHint(R.string.ui_hint_switch_off_fail);
			}
		});
	}

	/**
	 * Both badge helpers wrap their view changes in runOnUi, which lets the request lambdas call
	 * them. showBusy sets the label and starts SafeView's spin, and showIdle sets the label and
	 * cancels it.
	 */
	public void showBusy(int resId) {
		runOnUi(() -> {
			safeView.setText(resId);
			safeView.spin(100);
		});
	}

	public void showIdle(int resId) {
		runOnUi(() -> {
			safeView.setText(resId);
			safeView.cancelAnimation();
		});
	}

	@Override
	public void onBackPressed() {
		// Sends the user to the home screen without calling super, so back never finishes this
		// activity and a running stopwatch keeps its timer.
		Intent home = new Intent(Intent.ACTION_MAIN);
		home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		home.addCategory(Intent.CATEGORY_HOME);
		startActivity(home);
	}

	@Override
	public void onClick(View v) {
		// The one mb_switch_on button drives both start and stop through toggleStopwatch.
		switch (v.getId()) {
			case R.id.mb_switch_on:
				toggleStopwatch();
				break;
			case R.id.mb_switch_off:
				stopStopwatch();
				break;

			default:
				break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.altenor_menu, menu);
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the badge animation after teardown, then releases stopHelper if onCreate created
		// it.
		showIdle(R.string.update_check);
		unregisterReceiver(batteryReceiver);
		// A running stopwatch ends with the screen: its timer and notification go.
		if (running) {
			timer.cancel();
			((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
		}
		if (stopHelper != null) {
			stopHelper.release();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Starting requests switch-on first, then sets running and the button text at once without
	 * waiting for the network result. The notification and timer start whether or not switchOn
	 * later succeeds.
	 */
	public void toggleStopwatch() {

		if (running) {
			stopStopwatch();
		} else {
			switchOn();
			running = true;
			startButton.setText(R.string.btn_stop);
			showNotification();
			timer = new Timer();
			// Fires every 1000 ms with no initial delay, so the display shows 00:01 right after
			// starting.
			timer.scheduleAtFixedRate(new TimerTask() {

				@Override
				public void run() {

					runOnUiThread(new Runnable() {

						@Override
						public void run() {

							seconds++;
							// At 720 seconds (12 minutes) the stopwatch stops itself, and because
							// stopStopwatch resets seconds to 0, the lines below then show 00:00.
							if (seconds == 12*60) {
								stopStopwatch();
							}
							Log.d("TimeFormatUtil", "The timeHundreds: " + seconds);
							// format as mm:ss
							int secs = seconds % 60;
							int mins = seconds / 60 % 60;
							String secText = Integer.toString(secs / 10) + Integer.toString(secs % 10);
							String minText = Integer.toString(mins / 10) + Integer.toString(mins % 10);
							stopwatchView.setText(minText + ":" + secText);
						}

					});
				}


			}, 0, 1000);
		}

	}

	/**
	 * Relies on timer having been created by toggleStopwatch. It cancels the timer, resets the
	 * counter and label, takes the notification away, then requests switch-off, whose result leaves
	 * running unchanged.
	 */
	public void stopStopwatch() {

		startButton.setText(R.string.btn_start);
		seconds = 0;
		running = false;
		timer.cancel();
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
		stopwatchView.setText("00:00");
		switchOff();
	}

	/**
	 * Shows only the switch-on button and clears the download text after a successful switch-off;
	 * showSwitchOnState below is its mirror for a successful switch-on.
	 */
	public void showSwitchOffState() {
		runOnUi(() -> {
			switchOnButton.setVisibility(View.VISIBLE);
			switchOffButton.setVisibility(View.GONE);
			updateButton.setVisibility(View.GONE);
			progressView.setVisibility(View.GONE);
			downloadInfoView.setText("");
		});
	}

	public void showSwitchOnState() {
		runOnUi(() -> {
			switchOnButton.setVisibility(View.GONE);
			switchOffButton.setVisibility(View.VISIBLE);
			updateButton.setVisibility(View.GONE);
			progressView.setVisibility(View.GONE);
			downloadInfoView.setText("");
		});
	}
}
