/*
 * The one loading dialog of a screen: a spinner beside a message line. BaseActivity keeps the
 * message and writes the shown text, message plus percent, straight into messageView.
 */
package app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import app.base.IdRes;
import app.base.LayoutIds;

public class LoadingDialog extends Dialog {

    public String message;
    public TextView messageView;

    public LoadingDialog(Context context, String message) {
        super(context);
        setContentView(LayoutIds.ui_loading_dialog);
        messageView = findViewById(IdRes.tv_message);
        setMessage(message);
    }

    public void setMessage(String message) {
        this.message = message;
        messageView.setText(message);
    }
}
