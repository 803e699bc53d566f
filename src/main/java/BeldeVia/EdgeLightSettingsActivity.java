/*
 * Lets the user adjust edge-lighting options, which are stored under preference keys ending in
 * "_temp", and apply them by opening the system live wallpaper preview for EdgeLightWallService.
 * The seek bars, the two switches and the colour grid all read their starting state from those
 * temp keys in onCreate. The apply button opens the preview with request code 200.
 * onActivityResult then copies every temp key onto its live key through applyTempSettings, either
 * when the preview returns OK or when it was cancelled but the active wallpaper has switched to
 * the service. Gallery picks use request code 1, and the chosen image URI is passed to
 * ActivityImageEdit through a static field.
 */
package BeldeVia;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cg.live.wallsengine.PkgModel.EdgeColorPkg;
import com.cg.live.wallsengine.R;

import java.io.File;
import java.util.ArrayList;

import app.ads.CustomAdsHelper;
import app.wallpaper.BaseActivity2;
import wallpaper.storage.AppPrefs;
import app.util.Analytics;
import app.util.AppConstants;
import app.util.WallpaperUtils;

public class EdgeLightSettingsActivity extends BaseActivity2 {

    /**
     * Shared preference wrapper assigned in onCreate; all reads and writes go through its prefs
     * field, so it must be set before bindSeekBar or any listener runs.
     */
    public AppPrefs settings;

    public ColorAdapter colorAdapter;
    public RecyclerView colorRecyclerView;
    public GridLayoutManager gridLayoutManager;

    /**
     * Live wallpaper that was active when onCreate ran; it is null for a static wallpaper or when
     * the lookup threw. onActivityResult compares it with the current one to tell whether a
     * cancelled preview still changed the wallpaper.
     */
    public WallpaperInfo wallpaperInfo;
    public TextView bgImageButton;
    public TextView applyButton;
    /**
     * Index into the colour list of the highlighted swatch, loaded from selected_color_temp; a
     * stored -1 is clamped to 0, so the first swatch is highlighted.
     */
    public int selectedColor = 0;
    public LinearLayout notchSettingLayout;
    public LinearLayout imageSettingLayout;

    /**
     * Sets the bar's starting progress from the given key, or 0 if the key is missing, then hands
     * the key to the listener; needs setContentView and settings to have run first.
     */
    public final void bindSeekBar(int seekBarId, String key) {
        SeekBar SeekBar = (SeekBar) findViewById(seekBarId);
        SeekBar.setProgress(this.settings.prefs.getInt(key, 0));
        SeekBar.setOnSeekBarChangeListener(new EdgeLightListeners.SeekBarListener(this, key));
    }

    /**
     * Copies fifteen int values and two booleans from each "<key>_temp" onto "<key>", committing
     * each write separately and synchronously. A temp key that was never written reads as 0 or
     * false and overwrites the live value.
     */
    public void applyTempSettings() {
        AppPrefs prefs = this.settings;
        prefs.prefs.edit().putInt("imagedesaturationunlocked", prefs.prefs.getInt("imagedesaturationunlocked_temp", 0)).commit();
        prefs = this.settings;
        prefs.prefs.edit().putInt("imagevisibilitylocked", prefs.prefs.getInt("imagevisibilitylocked_temp", 0)).commit();
        prefs = this.settings;
        prefs.prefs.edit().putInt("cyclespeed", prefs.prefs.getInt("cyclespeed_temp", 0)).commit();
        prefs = this.settings;
        prefs.prefs.edit().putInt("notchfullnessbottom", prefs.prefs.getInt("notchfullnessbottom_temp", 0)).commit();
        prefs = this.settings;
        prefs.prefs.edit().putInt("notchradiustop", prefs.prefs.getInt("notchradiustop_temp", 0)).commit();
        prefs = this.settings;
        prefs.prefs.edit().putInt("notchradiusbottom", prefs.prefs.getInt("notchradiusbottom_temp", 0)).commit();
        prefs = this.settings;
        prefs.prefs.edit().putInt("imagedesaturationlocked", prefs.prefs.getInt("imagedesaturationlocked_temp", 0)).commit();
        prefs = this.settings;
        prefs.prefs.edit().putInt("selected_color", prefs.prefs.getInt("selected_color_temp", 0)).commit();
        prefs = this.settings;
        prefs.prefs.edit().putInt("notchwidth", prefs.prefs.getInt("notchwidth_temp", 0)).commit();
        prefs = this.settings;
        prefs.prefs.edit().putInt("bordersize", prefs.prefs.getInt("bordersize_temp", 0)).commit();
        prefs = this.settings;
        prefs.prefs.edit().putInt("imagevisibilityunlocked", prefs.prefs.getInt("imagevisibilityunlocked_temp", 0)).commit();
        prefs = this.settings;
        prefs.prefs.edit().putInt("notchheight", prefs.prefs.getInt("notchheight_temp", 0)).commit();
        prefs = this.settings;
        prefs.prefs.edit().putInt("bordersizelockscreen", prefs.prefs.getInt("bordersizelockscreen_temp", 0)).commit();
        prefs = this.settings;
        prefs.prefs.edit().putInt("radiusbottom", prefs.prefs.getInt("radiusbottom_temp", 0)).commit();
        prefs = this.settings;
        prefs.prefs.edit().putInt("radiustop", prefs.prefs.getInt("radiustop_temp", 0)).commit();

        AppPrefs appPrefs = this.settings;
        appPrefs.prefs.edit().putBoolean("enablenotch", appPrefs.prefs.getBoolean("enablenotch_temp", false)).commit();
        SharedPreferences.Editor editor = this.settings.prefs.edit();
        // When the image is disabled, hasnewimage is left unchanged rather than set to false.
        boolean hasnewimage = this.settings.prefs.getBoolean("enableimage_temp", false);
        editor.putBoolean("enableimage", hasnewimage).commit();
        if (hasnewimage)
            this.settings.prefs.edit().putBoolean("hasnewimage", hasnewimage).commit();

        // Logged only after every copy has been committed.
        Analytics.logEvent("EdgeLighting", "Action", "Set");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 200 is the live wallpaper preview started by the apply button's confirm callback.
        if (requestCode == 200) {

            if (resultCode == Activity.RESULT_OK) {
                applyTempSettings();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // Any failure while reading the current wallpaper is swallowed, and the temp
                // settings are then not applied.
                try {
                    WallpaperInfo info = WallpaperManager.getInstance(this).getWallpaperInfo();
                    // A null result means no live wallpaper is active, so a cancelled preview
                    // changed nothing.
                    if (info == null)
                        return;
                    // Runs when the preview was cancelled but the wallpaper still changed. It
                    // applies only if the current one is EdgeLightWallService and either no live
                    // wallpaper was recorded in onCreate or the recorded one's class differs from
                    // the current one.
                    if ((wallpaperInfo == null || !wallpaperInfo.getComponent().getClassName().equals(info.getComponent().getClassName())) && info.getComponent().getClassName().equals(EdgeLightWallService.class.getCanonicalName())) {
                        applyTempSettings();
                    }

                } catch (Exception e) {
                }

            }
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            // Code 1 comes from either gallery picker; the URI is stored statically before the
            // editor is started, so the editor can read it.
            ActivityImageEdit.pendingImageUri = intent.getData();
            startActivity(new Intent(this, ActivityImageEdit.class));
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_edge_settings);

        settings = AppPrefs.getInstance(this);
        // Reads the temp key, not the live one, so reopening the screen shows pending choices that
        // were never applied.
        selectedColor = this.settings.prefs.getInt("selected_color_temp", 0);
        if (selectedColor < 0)
            this.selectedColor = 0;

        applyButton = (TextView) findViewById(R.id.btn_apply);
        notchSettingLayout = (LinearLayout) findViewById(R.id.ll_notch_setting);
        imageSettingLayout = (LinearLayout) findViewById(R.id.ll_bg_img_setting);

        bgImageButton = (TextView) findViewById(R.id.setBgImage);


        colorRecyclerView = (RecyclerView) findViewById(R.id.rv_color_list);
        colorRecyclerView.setHasFixedSize(true);

        // Five swatches per row; for example, 12 colours fill three rows, and the last row holds
        // 2.
        gridLayoutManager = new GridLayoutManager(this, 5);

        colorRecyclerView.setLayoutManager(gridLayoutManager);
        ColorAdapter colorAdapter2 = new ColorAdapter(this, AppConstants.EDGE_COLOR_PKGS_SHORT);
        colorAdapter = colorAdapter2;
        colorRecyclerView.setAdapter(colorAdapter2);

        // Every bar starts from a _temp key that applyTempSettings later copies to the live key of
        // the same name without the suffix.
        bindSeekBar(R.id.seekBarSpeed, "cyclespeed_temp");
        bindSeekBar(R.id.seekBarBorderSize, "bordersize_temp");
        bindSeekBar(R.id.seekBarBorderSizeLockscreen, "bordersizelockscreen_temp");
        bindSeekBar(R.id.seekBarRadiusBottom, "radiusbottom_temp");
        bindSeekBar(R.id.seekBarRadiusTop, "radiustop_temp");
        bindSeekBar(R.id.seekBarNotchWidth, "notchwidth_temp");
        bindSeekBar(R.id.seekBarNotchHeight, "notchheight_temp");
        bindSeekBar(R.id.seekBarNotchRadiusTop, "notchradiustop_temp");
        bindSeekBar(R.id.seekBarNotchRadiusBottom, "notchradiusbottom_temp");
        bindSeekBar(R.id.seekBarNotchFullness, "notchfullnessbottom_temp");
        bindSeekBar(R.id.seekBarVisibilityLocked, "imagevisibilitylocked_temp");
        bindSeekBar(R.id.seekBarVisibilityUnlocked, "imagevisibilityunlocked_temp");
        bindSeekBar(R.id.seekBarDesaturationLocked, "imagedesaturationlocked_temp");
        bindSeekBar(R.id.seekBarDesaturationUnlocked, "imagedesaturationunlocked_temp");

        final SwitchCompat notchSwitch = (SwitchCompat) findViewById(R.id.switchNotch);
        // The panel's visibility is set once here to match the stored state, then kept in step by
        // the listener.
        notchSwitch.setChecked(this.settings.prefs.getBoolean("enablenotch_temp", false));
        if (notchSwitch.isChecked()) {
            notchSettingLayout.setVisibility(View.VISIBLE);
        } else {
            notchSettingLayout.setVisibility(View.GONE);
        }
        notchSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton btn, boolean state) {
                // Written at once, so the notch choice survives leaving the screen without
                // applying.
                EdgeLightSettingsActivity.this.settings.prefs.edit().putBoolean("enablenotch_temp",state).commit();
                if (state) {
                    notchSettingLayout.setVisibility(View.VISIBLE);
                } else {
                    notchSettingLayout.setVisibility(View.GONE);
                }

            }
        });
        final SwitchCompat imageSwitch = (SwitchCompat) findViewById(R.id.switchImage);
        imageSwitch.setChecked(this.settings.prefs.getBoolean("enableimage_temp", false));
        if (imageSwitch.isChecked()) {
            imageSettingLayout.setVisibility(View.VISIBLE);
        } else {
            imageSettingLayout.setVisibility(View.GONE);
        }
        imageSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton btn, boolean state) {
                if (state) {
                    imageSettingLayout.setVisibility(View.VISIBLE);
                } else {
                    imageSettingLayout.setVisibility(View.GONE);
                }
                // When the switch is turned on and no bg.png exists in internal storage, the
                // picker opens and enableimage_temp is not written; the preference keeps its
                // earlier value while the switch shows as on.
                if(state && !new File(getFilesDir()+ File.separator +"bg.png").exists()){
                    // Select picture from gallery
                    Intent pickPhoto = new Intent();
                    pickPhoto.setType("image/*");
                    pickPhoto.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(pickPhoto, "Select image"), 1);
                    // The duration argument 1 is Toast.LENGTH_LONG.
                    Toast.makeText(EdgeLightSettingsActivity.this,"Please select an image first.",1).show();
                } else {
                    EdgeLightSettingsActivity.this.settings.prefs.edit().putBoolean("enableimage_temp",state).commit();
                }
            }
        });

        // Opens the picker whether or not an image already exists, allowing the current one to be
        // replaced.
        bgImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent pickPhoto = new Intent();
                pickPhoto.setType("image/*");
                pickPhoto.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(pickPhoto, "Select image"), 1);
            }
        });
        this.applyButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                // Skips the confirm step when the activity is already closing.
                if (!isFinishing()) {

                    EdgeLightSettingsActivity.this.requestConfirm(new BaseActivity2.ConfirmListener() {
                        @Override
                        public void onConfirm(boolean first) {


                            try {
                                // Starts the system preview with this app's service preselected;
                                // its result returns to onActivityResult with code 200.
                                Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                                intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(EdgeLightSettingsActivity.this, EdgeLightWallService.class));
                                EdgeLightSettingsActivity.this.startActivityForResult(intent, 200);
                                Analytics.logEvent("EdgeLighting", "Action", "Open");
                                CustomAdsHelper.increaseClick();
                            } catch (Exception | Error e) {
                                WallpaperUtils.showErrorToast(EdgeLightSettingsActivity.this, "Error in opening preview page.");
                            }
                        }
                    });

                }

            }
        });

        try {
            // Recorded before any preview opens, so it holds the wallpaper that was in place
            // before this screen changed anything.
            this.wallpaperInfo = WallpaperManager.getInstance(this).getWallpaperInfo();
        } catch (Exception e) {

        }

        // Lets the window extend past the screen's decor limits, for example under the system
        // bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

    }  public class ColorAdapter extends RecyclerView.Adapter {

        /**
         * Swatch list whose positions match the selectedColor index.
         */
        public ArrayList<EdgeColorPkg> colors;


        public class ColorViewHolder extends RecyclerView.ViewHolder {

            public ImageView colorSwatch;

            public ColorViewHolder(View view) {
                super(view);

                this.colorSwatch = (ImageView) view.findViewById(R.id.imv_color);
            }
        }

        public ColorAdapter(Context context, ArrayList<EdgeColorPkg> colors2) {
            this.colors = colors2;

        }

        @Override
        public int getItemCount() {
            return this.colors.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
            ColorViewHolder colorViewHolder = (ColorViewHolder) vh;
            colorViewHolder.itemView.setTag(this.colors.get(position));
            EdgeColorPkg pkg = this.colors.get(position);
            // Draws the package's colours as a top-to-bottom gradient; a 140 px corner radius
            // makes the swatch a circle when its sides are no longer than 280 px.
            GradientDrawable bkg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, pkg.colorList);
            bkg.setCornerRadius(140.0f);
            colorViewHolder.colorSwatch.setImageDrawable(bkg);
            // Only the swatch at selectedColor gets the ring background. All others are cleared to
            // transparent (0), so a recycled view does not keep an old highlight.
            if (EdgeLightSettingsActivity.this.selectedColor == position) {
                colorViewHolder.colorSwatch.setBackground(EdgeLightSettingsActivity.this.getResources().getDrawable(R.drawable.ic_circle));
            } else {
                colorViewHolder.colorSwatch.setBackgroundColor(0);
            }

            // A new listener is made on each bind, carrying the adapter and the bound position.
            colorViewHolder.colorSwatch.setOnClickListener(new EdgeLightListeners.ColorClickListener(this, position));


        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, because RecyclerView attaches item views itself.
            return new ColorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.edge_item_color, parent, false));
        }
    }

}
