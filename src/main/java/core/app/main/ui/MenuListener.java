/*
 * Sends toolbar menu clicks to their screens: each known item id starts its activity from the
 * stored one and reports the click handled, and any other id is left unhandled.
 */
package core.app.main.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.altenor.starter.R;
import com.altenor.starter.ui.AboutActivity;
import com.altenor.starter.ui.CalculationActivity;

/**
 * The altenor menu's items: each opens its screen from the activity it was given.
 */
public class MenuListener implements Toolbar.OnMenuItemClickListener {

    public final Activity activity;

    public MenuListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_calculation:
                activity.startActivity(new Intent(activity, CalculationActivity.class));
                return true;
            case R.id.menu_about:
                activity.startActivity(new Intent(activity, AboutActivity.class));
                return true;
            // Returning false marks any item this listener does not know as not handled here.
            default:
                return false;
        }
    }
}
