/*
 * Parses the category list stored under key "104" in the fragment's history preferences and stores
 * the entry whose catId matches the current wallpaper in holder.category. Then, on the UI thread,
 * it either puts the category name on the similar button and shows it, or hides the button and
 * removes it from the floating menu. Only the view changes are posted to the UI thread; parsing
 * and lookup run wherever this Runnable runs.
 */
package app.wallpaper.detail;

import android.view.View;

import com.cg.live.wallsengine.PkgModel.Cat;
import com.cg.live.wallsengine.PkgModel.CatInfoModel;
import com.cg.live.wallsengine.R;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.util.ArrayList;

import app.wallpaper.api.CategoryInfoRequest;

// Loads the stored categories to find the one of the current wallpaper and shows the similar button
public class RelatedCategoryLoader implements Runnable {
    public final WallpaperDetailFragment holder;

    public RelatedCategoryLoader(WallpaperDetailFragment holder) {
        this.holder = holder;
    }

    @Override
    public void run() {

        // Parsing sits outside the try, so an exception here leaves run without posting any button
        // update.
        CatInfoModel catInfoModel = CategoryInfoRequest.parseCatInfo(holder.historyStore.prefs.getString("104", ""));

        try {
            ArrayList<Cat> categoryResult = new ArrayList<Cat>();
            if (catInfoModel != null) {
                // if the categories were successfully loaded
                if (catInfoModel.getResponse() && catInfoModel.getResult() != null) {

                    // Copy the categories into a list
                    categoryResult.addAll(catInfoModel.getResult());

                    // This is a linear scan where the first matching catId wins. If nothing
                    // matches, holder.category keeps the value it already had, so a category set
                    // earlier still makes the button visible.
                    for (int i = 0; i < categoryResult.size(); i++) {

                        // Find the category of the current wallpaper
                        if (holder.wall.getCatId().equals(categoryResult.get(i).getCatId())) {
                            holder.category = categoryResult.get(i);
                            break;
                        }
                    }
                }
            }


            // Show the UI button based on whether the category was successfully found or not
            holder.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Views are looked up and changed here on the UI thread. A missing view
                        // makes the calls below throw into the empty catch, which leaves the menu
                        // as it was.
                        FloatingActionButton similarButton = (FloatingActionButton) holder.rootView.findViewById(R.id.menu_similar);
                        FloatingActionMenu menu = (FloatingActionMenu) holder.rootView.findViewById(R.id.floatingActionMenu);

                        if (holder.category != null) {
                            similarButton.setLabelText(holder.category.getCatName());
                            similarButton.setVisibility(View.VISIBLE);
                            // Invalidating makes the menu redraw with the new label.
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
            // A null catId on the wallpaper, or a null getActivity() once the fragment is
            // detached, ends up here, and then no button update is posted.
            e.printStackTrace();
        }
    }
}
