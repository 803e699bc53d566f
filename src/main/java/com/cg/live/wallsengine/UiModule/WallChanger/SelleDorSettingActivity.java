/*
 * Runs the settings screen for an automatic wallpaper changer, where the user picks categories
 * from a cached list, a change duration from a spinner and a festival toggle. The start button
 * joins the selected category ids into a quoted, comma-separated string and passes it through a
 * confirmation step. It then goes through a second yes/no dialog if SelleDorService is already the
 * live wallpaper. downloadAndApply saves the choices in AppPrefs and starts an
 * AutoWallpaperRequest whose result goes to SelleDorSetCallback. downloadWallpaper and saveBitmap
 * write the fetched image to a temporary file, and onActivityResult for request 2000 copies the
 * temporary settings and file into their permanent slots.
 */
package com.cg.live.wallsengine.UiModule.WallChanger;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import app.wallpaper.BaseActivity2;
import com.cg.live.wallsengine.PkgModel.Cat;
import com.cg.live.wallsengine.PkgModel.CatInfoModel;
import com.cg.live.wallsengine.PkgModel.HDWall;
import com.cg.live.wallsengine.R;
import app.wallpaper.api.AutoWallpaperRequest;
import app.wallpaper.api.CategoryInfoRequest;
import app.executor.ApiRequest;
import app.service.purchase.PurchaseService;
import wallpaper.storage.AppPrefs;
import app.selledor.SelleDorSetCallback;
import app.selledor.CategoryAdapter;
import app.util.Analytics;
import app.util.AppConstants;
import app.util.WallpaperUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import app.ads.interstitial.InterstitialManager;

public class SelleDorSettingActivity extends BaseActivity2
        implements AdapterView.OnItemSelectedListener {


    /**
     * Its selected position is saved under spinnerKey when the changer is started, and its
     * selected label is logged to analytics after a successful set.
     */
    public Spinner frameDurationSpinner;

    /**
     * Created and shown in downloadAndApply; dismissProgressDialog closes it and sets it back to
     * null, so null means no dialog is open.
     */
    public ProgressDialog progressDialog;

    public AppPrefs settingsManager;
    /**
     * Filled by loadCategories from the cached category list; the start button reads each entry's
     * selected flag to build the category string.
     */
    public ArrayList<Cat> categories = new ArrayList<>();


    public SwitchCompat festivalSwitch;
    public CategoryAdapter categoryAdapter;
    public RecyclerView categoryList;
    public View btnStartAuto = null;
    public boolean updatePending;
    /**
     * Captured in onCreate and refreshed in ApplyCallback.onConfirm, so onActivityResult can
     * compare the live wallpaper from before the change with the one active now.
     */
    public WallpaperInfo currentWallInfo;
    /**
     * Starts from the stored "auot_festival_enable" flag (default true) and is refreshed from the
     * switch when the user confirms.
     */
    public boolean festivalEnabled = false;
    /**
     * Mirrors the spinner through onItemSelected; stays -1 only until onCreate loads the stored
     * position.
     */
    public int selectedPosition = -1;


    /**
     * Static entry point to dismissProgressDialog for code that holds only the activity instance.
     */
    public static void closeProgressDialog(SelleDorSettingActivity selleDorSettingActivity) {
        selleDorSettingActivity.dismissProgressDialog();
    }

    /**
     * Saves the current choices under temporary keys, then starts the auto-wallpaper request. z is
     * passed through to SelleDorSetCallback; it is true only on the confirmed-update path.
     */
    public static void downloadAndApply(SelleDorSettingActivity selleDorSettingActivity, String str, boolean z) {
        // A null activity ends in a NullPointerException here, before any preference is written.
        if (selleDorSettingActivity == null) {
            throw null;
        }
        // An empty category string sends no request; it only resets both the auto and temp
        // wallpaper paths to "".
        if (!TextUtils.isEmpty(str)) {
            WeakReference<Activity> weakReference = selleDorSettingActivity.activityRef;
            // The dialog is shown only while the weak reference set in onCreate still resolves to
            // an activity.
            if (weakReference != null && weakReference.get() != null) {
                selleDorSettingActivity.progressDialog = new ProgressDialog(selleDorSettingActivity, 3);
                selleDorSettingActivity.progressDialog.setMessage("Downloading wallpaper");
                selleDorSettingActivity.progressDialog.setCancelable(false);
                selleDorSettingActivity.progressDialog.show();
            }

            // The current widget state is read at confirm time, not the values loaded in onCreate;
            // commit() writes each value to disk before the request starts.
            int selectedItemPosition = selleDorSettingActivity.frameDurationSpinner.getSelectedItemPosition();
            boolean isChecked = selleDorSettingActivity.festivalSwitch.isChecked();
            AppPrefs settingsManager2 = selleDorSettingActivity.settingsManager;

            settingsManager2.prefs.edit().putBoolean("auot_festival_enable_temp", isChecked).commit();
            AppPrefs settingsManager3 = selleDorSettingActivity.settingsManager;

            settingsManager3.prefs.edit().putInt(settingsManager3.spinnerKey, selectedItemPosition).commit();
            AppPrefs settingsManager4 = selleDorSettingActivity.settingsManager;

            settingsManager4.prefs.edit().putString("AUTO_CATEGORY_TEMP", str).commit();
            // PurchaseService is the request's listener, and its callback must be set before
            // execute so the result reaches SelleDorSetCallback with the update flag z.
            PurchaseService purchaseService = new PurchaseService(selleDorSettingActivity);
            String requestKey = selleDorSettingActivity.settingsManager.getRequestKey();
            purchaseService.callback = new SelleDorSetCallback(selleDorSettingActivity, z);
            ApiRequest request = new AutoWallpaperRequest(purchaseService.context, str, requestKey, purchaseService);
            request.requestCode = 119;
            request.execute();
            return;
        }

        selleDorSettingActivity.settingsManager.setAutoWallpaperPath("");
        selleDorSettingActivity.settingsManager.setTempWallpaperPath("");
    }

    /**
     * Blocks the calling thread on target.get() until Glide has decoded the image, then saves it
     * to the temp file; it returns that path, or null on any failure.
     */
    public static String downloadWallpaper(SelleDorSettingActivity selleDorSettingActivity, HDWall hDWall) {
        Bitmap bitmap;
        String str = null;
        if (selleDorSettingActivity == null) {
            throw null;
        }
        String imageUrl = "";
        try {
            String imgPathFullWebP = hDWall.getImgPathFullWebP();

            // Only a non-empty URL beginning with "http" is loaded; otherwise the empty string is
            // passed to Glide.
            if (!TextUtils.isEmpty(imgPathFullWebP) && imgPathFullWebP.startsWith("http")) {
                imageUrl = imgPathFullWebP;
            }
            FutureTarget<Bitmap> target = Glide.with(selleDorSettingActivity).asBitmap().load(imageUrl).submit();
            bitmap = target.get();
            String imgId = hDWall.getImgId();
            String path = selleDorSettingActivity.saveBitmap(bitmap);
            // The temp path preference is set only when saveBitmap returned a path, so a failed
            // write leaves the previous value in place.
            if (!TextUtils.isEmpty(path)) {
                selleDorSettingActivity.settingsManager.setTempWallpaperPath(path);
            }
            return path;
        } catch (InterruptedException e2) {
            e2.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    // Replaces the auto wallpaper file with the downloaded temp file
    public final void commitTempWallpaper() {
        String autoCacheDirPath = WallpaperUtils.getAutoDir() + "/" + AppConstants.AUTO_TEMP_FILE_NAME;
        File tempFile = new File(autoCacheDirPath);
        if (tempFile.exists()) {
            String autoPath = WallpaperUtils.getAutoDir() + "/" + AppConstants.AUTO_FILE_NAME;
            File autoFile = new File(autoPath);
            // The old auto file is removed first because File.renameTo does not reliably replace
            // an existing target.
            if (autoFile.exists()) {
                autoFile.delete();
            }
            boolean renamed = tempFile.renameTo(autoFile);
            // The auto wallpaper path is stored only after the rename succeeded and the file is
            // present at its new name.
            if (renamed && autoFile.exists()) {
                settingsManager.setAutoWallpaperPath(autoPath);
            }
        }
    }

    public final void dismissProgressDialog() {
        ProgressDialog progressDialog;
        WeakReference<Activity> weakReference = activityRef;
        // Acts only while the activity is still referenced and the dialog is showing; clearing the
        // field makes a second call do nothing.
        if (weakReference != null && weakReference.get() != null && (progressDialog = this.progressDialog) != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    /**
     * Assigned in onCreate; helpers check it before touching dialogs so they don't act on a
     * destroyed activity.
     */
    public WeakReference<Activity> activityRef;

    /**
     * Parses the category list cached under preference key "104"; if parsing yields null it shows
     * an error toast and finishes, and onCreate checks isFinishing after this call.
     */
    public final void loadCategories() {
        String string = settingsManager.prefs.getString("104", "");
        CatInfoModel c = CategoryInfoRequest.parseCatInfo(string);
        if (c != null) {
            categories.addAll(c.getResult());
            String string2 = settingsManager.prefs.getString("AUTO_CATEGORY", "");
            if (!WallpaperUtils.isEmptyString(string2)) {

                for (int i2 = 0; i2 < categories.size(); i2++) {
                    Cat cat = categories.get(i2);
                    // The stored selection has the form "'3','7'", so each id is matched with its
                    // quotes; id 1 matches "'1'" but not "'12'".
                    if (string2.contains("'" + cat.getCatId() + "'")) {
                        categories.get(i2).setSelected(true);
                    }
                }
                // Selected categories first
                Collections.sort(categories, new Comparator() {
                    @Override
                    public int compare(Object obj, Object obj2) {
                        Cat cat = (Cat) obj;
                        Cat cat2 = (Cat) obj2;
                        // Returns 1 when only the second category is selected, which moves it
                        // ahead; Collections.sort is stable, so selected categories keep their
                        // relative order, and so do unselected ones.
                        return (cat2.isSelected() ? 1 : 0) - (cat.isSelected() ? 1 : 0);
                    }
                });
            } else {
                // With no saved selection, every category starts selected.
                for (int i3 = 0; i3 < categories.size(); i3++) {
                    categories.get(i3).setSelected(true);
                }
            }
            // Each load resets the flag stored under autoEnabledKey to false.
            settingsManager.prefs.edit().putBoolean(settingsManager.autoEnabledKey, false).commit();
            categoryAdapter = new CategoryAdapter(SelleDorSettingActivity.this, categories);
            // Categories are shown in a two-column grid.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(SelleDorSettingActivity.this, 2);
            
            
            categoryList.setLayoutManager(gridLayoutManager);
            int dimension = (int) getResources().getDimension(R.dimen.value_4);
            
            categoryList.setAdapter(categoryAdapter);
        } else {
            WallpaperUtils.showToast(this, "Error in getting category list. Please try again later.");
            finish();
        }
    }

    /**
     * Always writes to the same temp file name in the auto directory, deleting any earlier copy
     * first; the image is saved as WEBP at quality 90.
     */
    public final String saveBitmap(Bitmap bitmap) {
        String str = WallpaperUtils.getAutoDir() + "/" + AppConstants.AUTO_TEMP_FILE_NAME;
        File file = new File(str);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.WEBP, 90, fileOutputStream);
                fileOutputStream.flush();
            } finally {
                // The stream is closed in finally even if compress or flush throws; any exception
                // makes the method return null.
                fileOutputStream.close();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }




     /**
      * Handles only request code 2000; resultCode -1 is RESULT_OK and always counts as success.
      */
     @Override
     public void onActivityResult(int requestCode, int resultCode, Intent data) {
         super.onActivityResult(requestCode, resultCode, data);
         if (requestCode == 2000) {
             boolean shouldWrite = false;
             if (resultCode == -1) {
                 shouldWrite = true;
             } else if (resultCode == RESULT_CANCELED) {
                 WallpaperInfo info = WallpaperManager.getInstance(this).getWallpaperInfo();
                 // A cancelled picker result is still accepted when the live wallpaper is now
                 // SelleDorService and either no live wallpaper was active before or a different
                 // one was. Otherwise nothing is committed.
                 if (info != null && (currentWallInfo == null || (!currentWallInfo.getComponent().getClassName().equals(info.getComponent().getClassName()) && info.getComponent().getClassName().equals(SelleDorService.class.getCanonicalName())))) {
                     shouldWrite = true;
                 }
             }

             if (shouldWrite) {
                 // The festival flag defaults to true if no temporary value was saved.
                 boolean festivalEnabled = settingsManager.prefs.getBoolean("auot_festival_enable_temp", true);
                 int spinnerPosition = settingsManager.getCurrentSelection();
                 String categoryString = settingsManager.getCategoryString();
                 // The temp image is promoted before the settings are written, so the auto
                 // wallpaper path points to the new file.
                 commitTempWallpaper();

                 settingsManager.prefs.edit().putBoolean("auot_festival_enable", festivalEnabled).commit();
                 AppPrefs appPrefs = settingsManager;

                 appPrefs.prefs.edit().putInt(appPrefs.durationKey, spinnerPosition).commit();
                 settingsManager.setCategoryString(categoryString);
                 Analytics.logEvent("Auto_Wallpaper_Changer", "Auto_Set", "Set Auto");
                 // These events log the widgets' current state, not the values just committed to
                 // preferences.
                 Analytics.logEvent("Auto_Wallpaper_Changer", "Auto_Festival", festivalSwitch.isChecked() + "");
                 try {
                     Analytics.logEvent("Auto_Wallpaper_Changer", "Auto_Duration", frameDurationSpinner.getSelectedItem().toString());
                 } catch (Exception e) {
                     e.printStackTrace();
                 }
             }
         }
     }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // settingsManager must be set before loadCategories runs, and the button is wired only if
        // loading did not finish the activity.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_wallpaper_settings);
        activityRef = new WeakReference<>((Activity) this);
        setSupportActionBar((Toolbar) findViewById(R.id.app_bar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Auto Wallpaper Settings");
        festivalSwitch = (SwitchCompat) findViewById(R.id.switch_festival);
        WallpaperManager instance = WallpaperManager.getInstance(this);
        // Records the live wallpaper that was active when the screen opened, for the later
        // comparison in onActivityResult.
        currentWallInfo = instance.getWallpaperInfo();
        categoryList = (RecyclerView) findViewById(R.id.idRecyclerViewHorizontalList);
        settingsManager = AppPrefs.getInstance(getApplicationContext());
        selectedPosition = settingsManager.getSpinnerPosition();
        festivalEnabled = settingsManager.prefs.getBoolean("auot_festival_enable", true);
        festivalSwitch.setChecked(festivalEnabled);
        frameDurationSpinner = (Spinner) findViewById(R.id.spinner_frame_duration);
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.item_spinner, AppConstants.CACHE_DURATION_LABELS);
        frameDurationSpinner.setAdapter(arrayAdapter);
        frameDurationSpinner.setOnItemSelectedListener(this);
        // Restores the stored duration; the listener registered above then syncs selectedPosition.
        frameDurationSpinner.setSelection(settingsManager.getSpinnerPosition());
        loadCategories();
        if (isFinishing()) {
            return;
        }
        btnStartAuto = findViewById(R.id.btnStartAuto);
        btnStartAuto.setOnClickListener(new StartButtonClickListener(this, instance));
        Analytics.logEvent("Auto_Wallpaper_Changer", "Auto_Wallpaper", "Open");
        applyStatusBar(this, true);
    }

    @Override
    public void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        // Only tracks the choice; downloadAndApply reads the spinner directly when saving.
        if (selectedPosition != position) {
            selectedPosition = position;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The toolbar's up arrow simply closes the screen.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps InterstitialManager informed of pause and resume for this activity.
        InterstitialManager.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED. A denial asks again while write
        // access is missing and the system would still show the request.
        if (requestCode == 1000) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == 0) {

                loadCategories();
            } else if (grantResults != null && grantResults.length > 0 && grantResults[0] == -1) {
                String s = "Please Allow permission in order to set auto wallpaper changer";
                Toast.makeText(this, s, Toast.LENGTH_SHORT).show();

                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        && shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // The new request uses the same code 1000, so its answer returns to this
                    // method.
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        InterstitialManager.onResume(this);

    }

    /**
     * Holds the activity and the WallpaperManager from onCreate so the confirm callbacks can
     * re-read the live wallpaper.
     */
    private class StartButtonClickListener implements View.OnClickListener {
        private final SelleDorSettingActivity activity;
        private final WallpaperManager manager;

        StartButtonClickListener(SelleDorSettingActivity activity, WallpaperManager wallpaperManager) {
            this.activity = activity;
            this.manager = wallpaperManager;
        }

        @Override
        public void onClick(View view) {
            String str;
            SelleDorSettingActivity selleDorSettingActivity = activity;
            StringBuilder builder = new StringBuilder();
            ArrayList<Cat> arrayList = selleDorSettingActivity.categories;
            if (arrayList != null && arrayList.size() > 0) {
                // For example, if the categories with ids 3 and 7 are selected, the builder holds
                // "'3','7'," and trimming gives "'3','7'".
                for (int i = 0; i < activity.categories.size(); i++) {
                    if (activity.categories.get(i).isSelected()) {
                        builder.append("'" + selleDorSettingActivity.categories.get(i).getCatId() + "'");
                        builder.append(",");
                    }
                }
            }
            // Drop the trailing comma
            if (WallpaperUtils.isEmptyString(builder.toString())) {
                str = null;
            } else {
                String sb = builder.toString();
                str = sb.substring(0, sb.length() - 1);
            }
            // If no category is selected, the user sees an error toast and nothing is started.
            if (!WallpaperUtils.isEmptyString(str)) {


                // ApplyCallback carries the joined category string to the confirmation step.
                activity.requestConfirm(new ApplyCallback(this, str));
                return;
            }
            WallpaperUtils.showErrorToast(activity, "Please select atleast one category");
        }

        private class ApplyCallback implements BaseActivity2.ConfirmListener {

            /**
             * The joined, quoted category ids, passed unchanged to downloadAndApply.
             */
            private final String selection;

            ApplyCallback(StartButtonClickListener listener, String selection) {

                this.selection = selection;
            }

            @Override
            public void onConfirm(boolean z) {

                StartButtonClickListener.this.activity.updatePending = false;

                StartButtonClickListener.this.activity.festivalEnabled = StartButtonClickListener.this.activity.festivalSwitch.isChecked();
                // The live wallpaper is read again at confirm time because the user may have
                // changed it since onCreate.
                StartButtonClickListener.this.activity.currentWallInfo = StartButtonClickListener.this.manager.getWallpaperInfo();

                // True when no live wallpaper is set or it is not SelleDorService. Only an
                // already-running changer triggers the update confirmation.
                boolean isOtherWallAtive = (StartButtonClickListener.this.activity.currentWallInfo == null || !StartButtonClickListener.this.activity.currentWallInfo.getComponent().getClassName().equals(SelleDorService.class.getCanonicalName())) ? true : false;
                if (!isOtherWallAtive) {
                    WallpaperUtils.showYesNoDialog(StartButtonClickListener.this.activity, "Info", "Are you sure want to update Auto Wallpaper Changer?", new ConfirmUpdateCallback(this));
                } else {
                    SelleDorSettingActivity.downloadAndApply(StartButtonClickListener.this.activity, selection, false);
                }
            }

            /**
             * Runs when the user answers yes to the update dialog and restarts the flow with the
             * update flag set to true.
             */
            private class ConfirmUpdateCallback implements WallpaperUtils.ConfirmAction {
                private final ApplyCallback callback;

                ConfirmUpdateCallback(ApplyCallback callback) {
                    this.callback = callback;
                }

                @Override
                public void onConfirmed() {
                    ApplyCallback applyCallback = callback;
                    SelleDorSettingActivity.downloadAndApply(StartButtonClickListener.this.activity, applyCallback.selection, true);
                }
            }
        }
    }
}
