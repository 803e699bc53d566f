package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cg.live.wallsengine.R;

/**
 * Asks the user to watch a rewarded ad to unlock a locked wallpaper. The button runs the listener
 * given by the caller.
 */
public class AdDialog extends Dialog {

    public TextView button;

    public AdDialog(Activity activity, View.OnClickListener listener) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_ad_unlock);
        button = findViewById(R.id.btn_watch_ad);
        button.setOnClickListener(listener);
    }
}
