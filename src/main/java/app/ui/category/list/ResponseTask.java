/*
 * Applies a category response on the UI thread. It hides the progress overlay; on success it
 * appends the result to both of the fragment's lists, sorts them and shows the list, and on a
 * failed response it opens an error dialog.
 */
package app.ui.category.list;

import android.view.View;
import android.widget.ImageView;

import app.util.WallpaperUtils;
import com.cg.live.wallsengine.PkgModel.CatInfoModel;
import com.cg.live.wallsengine.PkgModel.IModel;
import com.cg.live.wallsengine.R;

public class ResponseTask implements Runnable {
    public final ParentCategoryFragment fragment;

    public final IModel model;

    public ResponseTask(ParentCategoryFragment fragment, IModel result) {
        this.fragment = fragment;
        this.model = result;
    }

    @Override
    public void run() {
        this.fragment.rootView.findViewById(R.id.rl_progress).setVisibility(View.GONE);
        try {
            // A model of another type throws ClassCastException here, which the catch only prints.
            CatInfoModel model = (CatInfoModel) this.model;
            if (model != null && model.getResponse()) {
                if (model.getResult() != null) {
                    this.fragment.categories.addAll(model.getResult());
                    // This addition does not last, because sortAndAddAds clears
                    // displayedCategories and rebuilds it from categories.
                    this.fragment.displayedCategories.addAll(model.getResult());
                    ParentCategoryFragment.sortAndAddAds(this.fragment, false);
                }
                // Runs even when the result is null, so a success with no result still shows the
                // current list or the no-content message.
                this.fragment.populateList();
                ImageView topColorView = (ImageView) this.fragment.rootView.findViewById(R.id.viewTopColor);
            } else if (model != null && !model.getResponse()) {
                WallpaperUtils.showInfoDialog(this.fragment.getActivity(), this.fragment.getString(R.string.error_title), model.getResponseMessage(), "Ok");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
