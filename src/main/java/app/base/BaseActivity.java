/*
 * Serves as a shared base screen. On creation it makes the status bar transparent and lays content
 * out beneath it, then on API 23 and up checks two permissions, requests them with code 666 and
 * logs the answer. A single loading dialog is created lazily, reused, and changed only through
 * runOnUi. Work passed to runIfNetworkAvailable runs on a pool executor when the network is up;
 * otherwise the dialog is dismissed and a network hint is toasted.
 */
package app.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import app.base.dialog.LoadingDialog;
import app.base.util.Logger;
import app.base.util.NetworkUtils;
import app.base.util.ThreadPools;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Checked one by one in onCreate, but the whole array is passed to every request.
     */
    public String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Null until the first showLoading call; after that the same instance is reused.
     */
    public LoadingDialog loadingDialog;

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissLoading();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
        // Runtime permission checks exist only from API 23, so nothing is requested below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                int result = ContextCompat.checkSelfPermission(this, permission);
                Logger.log(Log.VERBOSE, "BaseAppCompatActivity", permission + ":" + result);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, permissions, 666);
                }
            }

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 666 matches the code used in onCreate. Only the first grant result decides the message,
        // and an empty array, as when the request is cancelled, counts as denied.
        if (requestCode == 666) {
            String message;
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                message = "权限允许";
            } else {
                message = "权限拒绝";
            }

            Logger.log(Log.WARN, "BaseAppCompatActivity", message);
        }
    }

    public LoadingDialog showLoading(String content) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, content);
        } else {
            loadingDialog.setMessage(content);
        }
        loadingDialog.show();
        return loadingDialog;

    }

    /**
     * Resolves the string and touches the dialog on the UI thread. The shown text is the dialog's
     * message plus the percent: message "Downloading" and 40 give "Downloading 40%".
     */
    public void updateProgress(int id, int percent) {
        runOnUi(() -> {
            String content = getString(id);
            LoadingDialog loadingDialog = showLoading(content);
            content = loadingDialog.message + " " + percent + "%";
            loadingDialog.messageView.setText(content);
        });
    }

    public void runOnUi(Runnable runnable) {
        runOnUiThread(runnable);
    }

    public void showHint(int id) {
        showToastAsync(getString(id));
    }

    public void showToast(String msg) {
        Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToastAsync(String msg) {
        runOnUiThread(() -> showToast(msg));
    }

    /**
     * With no network the error is shown even if runnable is null; with network a null runnable is
     * skipped.
     */
    public void runIfNetworkAvailable(Runnable runnable) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (runnable != null)
                ThreadPools.Holder.INSTANCE.executor.execute(runnable);
        } else {
            showNetworkError();
        }
    }

    public void dismissLoading() {
        // Posted to the UI thread so callers on pool threads may use it; any exception from
        // dismiss is printed, not thrown.
        runOnUi(() -> {
            try {
                if (loadingDialog != null)
                    loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onClick(View v) {
    }

    public void showNetworkError() {
        dismissLoading();
        showHint(StringRes.ui_hint_network);
    }

    public void setupStatusBar() {
        Window w = getWindow();
        // The translucent flags are cleared so that the transparent colour set below is what the
        // bar shows; the layout flags let content extend under it.
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(Color.TRANSPARENT);
    }
}
