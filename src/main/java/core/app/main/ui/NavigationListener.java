package core.app.main.ui;

import android.app.Activity;
import android.view.View;

/**
 * The toolbar's navigation icon: acts as the back key of the activity it was given.
 */
public class NavigationListener implements View.OnClickListener {

    public final Activity activity;

    public NavigationListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
