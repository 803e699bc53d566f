/*
 * Each setter passes its value to the wrapped AlertDialog.Builder and returns this for chaining,
 * except setCanceledOnTouchOutside, which only stores a flag. show creates the dialog, applies
 * that flag, shows it and keeps it in dialog. Setters called after show don't change a dialog that
 * is already shown.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * A thin AlertDialog.Builder wrapper that also remembers whether a touch outside the dialog
 * cancels it, which the plain builder cannot set.
 */
public class AlertDialogBuilder {

    public final AlertDialog.Builder builder;
    /**
     * This defaults to true, so unless told otherwise a touch outside cancels the dialog.
     */
    public boolean canceledOnTouchOutside = true;
    public AlertDialog dialog;

    public AlertDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public AlertDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public AlertDialogBuilder setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public AlertDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    public AlertDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialogBuilder setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public AlertDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
        return this;
    }

    /** A null view keeps the standard message layout. */
    public AlertDialogBuilder setView(View view) {
        if (view != null) {
            builder.setView(view);
        }
        return this;
    }

    public AlertDialog show() {
        // Each call builds a new dialog and replaces the one held in dialog.
        dialog = builder.create();
        // The flag can only be set on a created dialog, so it is applied between create and show.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
        return dialog;
    }
}
