/*
 * Click handler for the similar-wallpapers overlay. The first click with no cached similar walls
 * requests the category's wallpapers, with the host as callback. Later clicks flip similarLoaded
 * and toggle the overlay.
 */
package app.wallpaper.detail;

import android.view.View;

import app.service.purchase.PurchaseService;

import com.cg.live.wallsengine.ForeverPicApplication;

/**
 * 分类点击监听器，加载或切换相似壁纸覆盖层。
 */
public class CategoryClickListener implements View.OnClickListener {
    private final WallpaperDetailFragment host;

    public CategoryClickListener(WallpaperDetailFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // A null list and an empty list both count as not loaded, so either one triggers a new
        // request.
        if (host.similarWalls == null || host.similarWalls.size() == 0) {
            int paginationLimit = ForeverPicApplication.instance.getExtras().getPagination_limit();
            PurchaseService service = new PurchaseService(host.getActivity());
            service.requestPayment("https://wallsapp.example/wallpaper/api/v1/" + "get_wallpaper_cat_wise.php",
                    host.wall.getCatId(), "1", "" + paginationLimit, "", host);
        } else if (host.similarLoaded) {
            host.similarLoaded = false;
            host.toggleOverlay();
        } else {
            host.similarLoaded = true;
            host.toggleOverlay();
        }
    }
}
