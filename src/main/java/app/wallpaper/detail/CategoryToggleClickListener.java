/*
 * Click handler for the similar-wallpapers control on WallpaperDetailActivity. When similar
 * wallpapers are already held, it only flips isSimilarLoaded and toggles the overlay. Otherwise it
 * requests page 1 of the current wallpaper's category with the configured pagination limit as page
 * size and passes the activity as the reply target.
 */
package app.wallpaper.detail;

import android.view.View;

import com.cg.live.wallsengine.ForeverPicApplication;
import com.cg.live.wallsengine.UiModule.WallDetail.WallpaperDetailActivity;

import app.service.purchase.PurchaseService;

public class CategoryToggleClickListener implements View.OnClickListener {
    public final WallpaperDetailActivity activity;

    public CategoryToggleClickListener(WallpaperDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null list and an empty list both count as nothing loaded, so either one sends the
        // request.
        if(this.activity.similarWalls != null && this.activity.similarWalls.size() != 0) {
            if(this.activity.isSimilarLoaded) {
                this.activity.isSimilarLoaded = false;
                this.activity.toggleOverlay();
                return;
            }
            this.activity.isSimilarLoaded = true;
            this.activity.toggleOverlay();
            return;
        } else {
            // The page size comes from the application's extras and is sent as text, e.g. a limit
            // of 30 becomes "30".
            int paginationLimit = ForeverPicApplication.instance.getExtras().getPagination_limit();
            PurchaseService client = new PurchaseService(this.activity);
            StringBuilder builder = new StringBuilder();
            client.requestPayment(builder.append("https://api.example/wallpaper/api/v1/").append("get_wallpaper_cat_wise.php").toString(),
                    this.activity.wallpaper.getCatId(), "1", "" + paginationLimit, "", this.activity);
        }
    }
}
