/*
 * Gives AlertDialog's title, message and button setters their own names. The action button always
 * takes the positive slot, so a second setActionButton call replaces the first.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * A plain information alert: a heading, a message and one action button.
 */
public class InfoAlertDialog extends AlertDialog {

    public InfoAlertDialog(Context context) {
        super(context);
    }

    public void setHeading(String heading) {
        setTitle(heading);
    }

    public void setMessageText(String message) {
        setMessage(message);
    }

    public void setActionButton(String text, DialogInterface.OnClickListener listener) {
        setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
    }
}
