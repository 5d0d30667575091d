package com.altenor.starter.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.altenor.starter.R;

import app.base.BaseActivity;

import app.base.util.Logger;

import belrira.ui.widget.TitleView;

public class AboutActivity extends BaseActivity {
    /**
     * Created with the activity and registered in onCreate, so it only receives while this
     * activity instance is alive; the filter admits only LOCATION_RESULT, and the switch ignores
     * anything else.
     */
    public BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Null intents and null actions are dropped before the switch, because switching on a
            // null String throws a NullPointerException.
            if (intent == null) return;
            String action = intent.getAction();
            if (action == null) return;
            switch (action) {
                case "com.sr.action.LOCATION_RESULT": {
                    String result = intent.getStringExtra("result");
                    // Logs the result extra at WARN level; a missing extra logs as "result:null"
                    // because string concatenation turns null into the text null.
                    Logger.log(Log.WARN, "C-SATRTER", "result:" + result);
                }
                break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info);
        TitleView titleView = findViewById(R.id.tittle_view);
        titleView.setCenterText(R.string.app_about);
        titleView.setLeftImageOnClickListener(v -> finish());

        // Each row is the same layout with left_image, right_image, left_text and right_text
        // children, so lookups go through the row view to reach that row's own copies rather than
        // the first match in the activity.
        View itemAppVersion = findViewById(R.id.item_app_version);
        itemAppVersion.findViewById(R.id.left_image).setVisibility(View.GONE);
        itemAppVersion.findViewById(R.id.right_image).setVisibility(View.GONE);
        TextView itemAppVersionLeftTV = itemAppVersion.findViewById(R.id.left_text);
        TextView itemAppVersionRightTV = itemAppVersion.findViewById(R.id.right_text);
        itemAppVersionLeftTV.setText(R.string.app_version);
        itemAppVersionRightTV.setText("V1.1.5");

        View itemDeviceBrand = findViewById(R.id.item_device_brand);
        itemDeviceBrand.findViewById(R.id.left_image).setVisibility(View.GONE);
        itemDeviceBrand.findViewById(R.id.right_image).setVisibility(View.GONE);
        // This row also hides its separate_wrap child; the app version, Android version and SDK
        // version rows leave theirs visible.
        itemDeviceBrand.findViewById(R.id.separate_wrap).setVisibility(View.GONE);
        TextView itemDeviceBrandLeftTV = itemDeviceBrand.findViewById(R.id.left_text);
        TextView itemDeviceBrandRightTV = itemDeviceBrand.findViewById(R.id.right_text);
        itemDeviceBrandLeftTV.setText(R.string.device_brand);
        itemDeviceBrandRightTV.setText("ACME");

        View itemContact = findViewById(R.id.item_contact);
        itemContact.findViewById(R.id.left_image).setVisibility(View.GONE);
        itemContact.findViewById(R.id.right_image).setVisibility(View.GONE);
        itemContact.findViewById(R.id.separate_wrap).setVisibility(View.GONE);
        TextView itemContactLeftTV = itemContact.findViewById(R.id.left_text);
        TextView itemContactRightTV = itemContact.findViewById(R.id.right_text);
        itemContactLeftTV.setText(R.string.contact);
        itemContactRightTV.setText("(+86)10000000000");

        View itemCopyright = findViewById(R.id.item_copyright);
        itemCopyright.findViewById(R.id.left_image).setVisibility(View.GONE);
        itemCopyright.findViewById(R.id.right_image).setVisibility(View.GONE);
        itemCopyright.findViewById(R.id.separate_wrap).setVisibility(View.GONE);
        TextView itemCopyrightLeft = itemCopyright.findViewById(R.id.left_text);
        TextView itemCopyrightRight = itemCopyright.findViewById(R.id.right_text);
        itemCopyrightLeft.setText(R.string.copyright);
        itemCopyrightRight.setText(R.string.frarivtech);

        View itemAndroidVersion = findViewById(R.id.item_android_version);
        itemAndroidVersion.findViewById(R.id.left_image).setVisibility(View.GONE);
        itemAndroidVersion.findViewById(R.id.right_image).setVisibility(View.GONE);
        TextView itemAndroidVersionLeftTV = itemAndroidVersion.findViewById(R.id.left_text);
        TextView itemAndroidVersionRightTV = itemAndroidVersion.findViewById(R.id.right_text);
        // Read from the device the app runs on, each time the screen is created.
        String deviceVersion = Build.VERSION.RELEASE;
        itemAndroidVersionLeftTV.setText(R.string.device_android_version);
        itemAndroidVersionRightTV.setText(deviceVersion);

        View itemAndroidSDKVersion = findViewById(R.id.item_android_sdk_version);
        itemAndroidSDKVersion.findViewById(R.id.left_image).setVisibility(View.GONE);
        itemAndroidSDKVersion.findViewById(R.id.right_image).setVisibility(View.GONE);
        TextView itemAndroidSDKVersionLeftTV = itemAndroidSDKVersion.findViewById(R.id.left_text);
        TextView itemAndroidSDKVersionRightTV = itemAndroidSDKVersion.findViewById(R.id.right_text);
        int sdkVersion = Build.VERSION.SDK_INT;
        itemAndroidSDKVersionLeftTV.setText(R.string.device_android_sdk_version);
        // Appending an empty string turns the int into text; passing the int alone would call
        // setText(int) and treat it as a string resource ID.
        itemAndroidSDKVersionRightTV.setText(sdkVersion + "");

        View itemRomVersion = findViewById(R.id.item_android_rom_version);
        itemRomVersion.findViewById(R.id.left_image).setVisibility(View.GONE);
        itemRomVersion.findViewById(R.id.right_image).setVisibility(View.GONE);
        itemRomVersion.findViewById(R.id.separate_wrap).setVisibility(View.GONE);
        TextView itemRomVersionLeftTV = itemRomVersion.findViewById(R.id.left_text);
        TextView itemRomVersionRightTV = itemRomVersion.findViewById(R.id.right_text);
        // The row ID says ROM version, but the value shown is Build.SERIAL under the device_serial
        // label.
        String serial = Build.SERIAL;
        itemRomVersionLeftTV.setText(R.string.device_serial);
        itemRomVersionRightTV.setText(serial);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.sr.action.LOCATION_RESULT");
        // Paired with unregisterReceiver in onDestroy; moving either call to another lifecycle
        // step would leave registration and unregistration unbalanced.
        registerReceiver(locationReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationReceiver != null) unregisterReceiver(locationReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sent on every resume, so each return to the screen asks for a new location;
        // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach receivers in apps that are in the
        // stopped state.
        Intent intent = new Intent();
        intent.setAction("com.sr.action.START_LOCATION");
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        sendBroadcast(intent);
    }


}
