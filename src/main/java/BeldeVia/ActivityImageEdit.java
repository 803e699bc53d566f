/*
 * Lets the user crop the image at pendingImageUri to the screen's aspect ratio, rotate it in 90
 * degree steps, and save the result as bg.png in the app's internal files directory. Tapping done
 * takes the cropped bitmap and hands it to SaveImageTask, which scales it, writes it as PNG off
 * the main thread, and on success sets two preference flags. EdgeLightPreviewView listens for
 * these flags and reloads its background image. The activity closes after the task finishes,
 * whether or not the write worked.
 */
package BeldeVia;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.cg.live.wallsengine.R;
import com.theartofdev.edmodo.cropper.CropImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.util.WallpaperUtils;
import wallpaper.storage.AppPrefs;

public class ActivityImageEdit extends AppCompatActivity {
    /**
     * Static and read only once, in onCreate, so the caller must set it before starting this
     * activity.
     */
    public static Uri pendingImageUri;
    public AppPrefs prefsHelper;
    public CropImageView cropView;
    public Bitmap croppedBitmap;
    /**
     * Target pixel size for the saved image: height comes from WallpaperUtils.getPreScreenHeight
     * and width from the display metrics.
     */
    public int imageWidth, imageHeight;

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edge_activity_crop);


        prefsHelper = AppPrefs.getInstance(this);


        cropView = (CropImageView) findViewById(R.id.cropView);

        // Loads asynchronously, so a crop is only available once loading has finished.
        cropView.setImageUriAsync(pendingImageUri);


        int width = WallpaperUtils.getScreenWidth(this);
        int height = WallpaperUtils.getPreScreenHeight(this);
        // Lock the crop frame to the screen's aspect ratio
        cropView.setAspectRatio(width, height);
        cropView.setFixedAspectRatio(true);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.rotate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap adds 90 degrees to the current rotation.
                cropView.setRotatedDegrees(cropView.getRotatedDegrees() + 90);
            }
        });


        DisplayMetrics metrics = new DisplayMetrics();

        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);

        imageHeight = WallpaperUtils.getPreScreenHeight(this);
        imageWidth = metrics.widthPixels;

        // save cropped image
        findViewById(R.id.ivDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                croppedBitmap = cropView.getCroppedImage();
                // A null crop means there is nothing to save, so the tap does nothing.
                if (croppedBitmap == null) {
                    return;
                }
                new SaveImageTask().execute();
            }


        });
    }


    /**
     * Runs in order: onPreExecute shows a blocking dialog, doInBackground writes the file, and
     * onPostExecute publishes the flags and closes the screen.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progressDialog;
        /**
         * Set only after the PNG has been fully written and the stream closed, and gates the
         * preference flags in onPostExecute.
         */
        private boolean saved;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ActivityImageEdit.this);
            progressDialog.setMessage("Set Image.....");
            // Not cancelable, so the dialog cannot be dismissed while the file is being written.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... arg0) {
            // A fixed name in the internal files directory, so each save overwrites the previous
            // image.
            File file = new File(getFilesDir() + File.separator + "bg.png");
            FileOutputStream out = null;
            try {


                out = new FileOutputStream(file);

                // For heights of 1900 px or more, both dimensions grow by 200 before scaling; for
                // example 1080x2000 becomes 1280x2200.
                if (!(imageHeight < 1900)) {
                    imageWidth += 200;
                    imageHeight += 200;
                }

                final Bitmap curThumb = Bitmap.createScaledBitmap(croppedBitmap, imageWidth, imageHeight, true);
                try {
                    curThumb.compress(Bitmap.CompressFormat.PNG, 100, out);
                } finally {
                    // The finally block closes the stream even if compress throws.
                    out.close();
                }
                saved = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        public void onPostExecute(Void avoid) {
            super.onPostExecute(avoid);
            if (saved) {
                SharedPreferences.Editor edit = prefsHelper.prefs.edit();
                // enableimage_temp turns image drawing on in the preview, and hasnewimage_temp
                // triggers its listener to reload bg.png; commit writes synchronously.
                edit.putBoolean("enableimage_temp", true);
                edit.putBoolean("hasnewimage_temp", true);
                edit.commit();
            }
            progressDialog.dismiss();
            onBackPressed();
        }


    }


}
