/*
 * Non-cancelable update dialog whose update and cancel actions come from the caller as click
 * listeners. onCreate inflates the layout and wires those listeners. When the user-check manager
 * supplies new-app details that do not name this package, it also shows an old-to-new app row,
 * with the new name and an icon loaded from a URL. A failure while reading or parsing those
 * details hides that row instead of crashing.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.service.purchase.UserCheckManager;

import com.cg.live.wallsengine.R;

public class ForceUpdateDialog extends Dialog {

    public Activity activity;
    public Button updateNowButton, cancelButton;
    public String title;
    public View.OnClickListener updateListener, cancelListener;

    public ForceUpdateDialog(Activity activity, String title, View.OnClickListener updateListener, View.OnClickListener cancelListener) {
        super(activity);
        this.activity = activity;
        this.title = title;
        this.updateListener = updateListener;
        this.cancelListener = cancelListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; requesting a window feature after content is added
        // throws AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog_force_update);

        // Stays null if the lookup chain below throws, which sends control to the else branch that
        // hides the app row.
        String detailString = null;
        try {
            UserCheckManager manager = UserCheckManager.getInstance(activity);
            detailString = manager.userInfo.getExtra().getNew_app_details_for_force_update();
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((TextView) findViewById(R.id.tv_alert_title)).setText(title);

        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        updateNowButton = findViewById(R.id.btnUpdateNow);
        updateNowButton.setOnClickListener(updateListener);

        cancelButton = findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(cancelListener);

        // The close icon reuses the cancel listener, so both controls act the same.
        findViewById(R.id.ivClose).setOnClickListener(cancelListener);

        // 详情格式为 "名称##...##图标地址"；当前应用本身已在列表中时不显示
        if (!WallpaperUtils.isEmptyString(detailString) && !detailString.contains(new StringBuilder().append("#").append(activity.getPackageName()).append("#").toString())) {
            try {
                TextView oldAppName = (TextView) findViewById(R.id.tvOldAppName);
                ImageView oldIcon = (ImageView) findViewById(R.id.ivOldIcon);
                oldAppName.setText(R.string.app_name);
                oldIcon.setImageResource(R.mipmap.ic_launcher_new);
                // For details "A##B##C" this gives name A and icon URL C; fewer than three parts
                // throws ArrayIndexOutOfBoundsException, which the catch turns into a hidden row.
                String[] parts = detailString.split("##");
                String newName = parts[0];
                String newIconUrl = parts[2];
                TextView newAppName = (TextView) findViewById(R.id.tvNewAppName);
                newAppName.setText(newName);
                ImageView newIcon = (ImageView) findViewById(R.id.ivNewIcon);
                WallpaperUtils.loadImageInto(this.activity, R.drawable.placeholder, newIconUrl, newIcon);
                findViewById(R.id.llImg).setVisibility(View.VISIBLE);
            } catch (Exception e) {
                findViewById(R.id.llImg).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.llImg).setVisibility(View.GONE);
        }
        // Back presses and outside touches no longer dismiss the dialog, so closing it is left to
        // the supplied listeners.
        setCancelable(false);
    }
}
