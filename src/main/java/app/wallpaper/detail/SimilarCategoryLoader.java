/*
 * Does the same category lookup as RelatedCategoryLoader, but for the detail activity: it reads
 * key "104" from the activity's preferences and matches the wallpaper's catId. The first match is
 * stored in activity.category. The activity then goes through checkActivity before a UI-thread
 * task either labels and shows the similar button or hides it and removes it from the floating
 * menu.
 */
package app.wallpaper.detail;

import android.view.View;

import com.cg.live.wallsengine.PkgModel.Cat;
import com.cg.live.wallsengine.PkgModel.CatInfoModel;
import com.cg.live.wallsengine.R;
import com.cg.live.wallsengine.UiModule.WallDetail.WallpaperDetailActivity;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.util.ArrayList;

import app.wallpaper.api.CategoryInfoRequest;

// Loads the stored categories to find the one of the current wallpaper and shows the similar button
public class SimilarCategoryLoader implements Runnable {
    public final WallpaperDetailActivity activity;

    public SimilarCategoryLoader(WallpaperDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        // Parsing sits outside the try, so an exception here escapes run and no UI update is
        // posted.
        CatInfoModel catInfoModel = CategoryInfoRequest.parseCatInfo(activity.prefsHelper.prefs.getString("104", ""));

        try {
            ArrayList<Cat> categoryResult = new ArrayList<Cat>();
            if (catInfoModel != null) {
                // if the categories were successfully loaded
                if (catInfoModel.getResponse() && catInfoModel.getResult() != null) {

                    // Copy the categories into a list
                    categoryResult.addAll(catInfoModel.getResult());

                    // The first entry with an equal catId is taken. When none matches,
                    // activity.category is left as it was, not reset to null.
                    for (int i = 0; i < categoryResult.size(); i++) {

                        // Find the category of the current wallpaper
                        if (activity.wallpaper.getCatId().equals(categoryResult.get(i).getCatId())) {
                            activity.category = categoryResult.get(i);
                            break;
                        }
                    }
                }
            }

            // The activity is passed through checkActivity before any UI task is posted to it.
            WallpaperDetailActivity initialActivity = activity;
            WallpaperDetailActivity.checkActivity(initialActivity);

            // Show the UI button based on whether the category was successfully found or not
            initialActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // This runs on the UI thread because it changes views. A missing view
                        // throws into the empty catch below, and the menu is left unchanged.
                        FloatingActionButton similarButton = (FloatingActionButton) activity.rootView.findViewById(R.id.menu_similar);
                        FloatingActionMenu menu = (FloatingActionMenu) activity.rootView.findViewById(R.id.floatingActionMenu);

                        if (activity.category != null) {
                            similarButton.setLabelText(activity.category.getCatName());
                            similarButton.setVisibility(View.VISIBLE);
                            menu.invalidate();
                        } else {
                            similarButton.setVisibility(View.GONE);
                            menu.removeMenuButton(similarButton);
                        }
                    } catch (Exception e) {

                    }


                }
            });

        } catch (Exception e) {
            // A null catId on the wallpaper, or anything checkActivity throws, lands here, and the
            // button is never updated.
            e.printStackTrace();
        }
    }
}
