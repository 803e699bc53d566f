/*
 * Reads the string saved under preference key "104" and parses it with
 * CategoryInfoRequest.parseCatInfo. It then counts result entries whose is_event value equals "1",
 * ignoring case. When that count stays at zero, it recursively removes the directory path given by
 * WallpaperUtils.getEventsDir.
 */
package app.home.ui;

import com.cg.live.wallsengine.PkgModel.Cat;
import com.cg.live.wallsengine.PkgModel.CatInfoModel;
import com.cg.live.wallsengine.UiModule.Home.HomeActivity;

import app.util.WallpaperUtils;
import app.wallpaper.api.CategoryInfoRequest;

import java.io.File;
import java.util.ArrayList;

/**
 * Deletes the events directory when no cached category is marked as an event.
 */
public class CacheCleanupTask implements Runnable {
    public final HomeActivity activity;

    public CacheCleanupTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            String catInfoResp = activity.prefsManager.prefs.getString("104", "");
            CatInfoModel catDataModel = CategoryInfoRequest.parseCatInfo(catInfoResp);
            // An empty or unparseable string, a false response flag or a null result all leave
            // this at 0, so the directory is removed in those cases too.
            int eventCategoryCount = 0;
            ArrayList<Cat> catList = new ArrayList<>();
            if (catDataModel != null && catDataModel.getResponse()
                    && catDataModel.getResult() != null) {
                catList.addAll(catDataModel.getResult());
                for (int j = 0; j < catList.size(); j++) {
                    // A null is_event value throws here; the outer catch then ends the task
                    // without deleting anything.
                    if (catList.get(j).getIs_event().equalsIgnoreCase("1")) {
                        eventCategoryCount += 1;
                    }
                }
            }
            if (eventCategoryCount <= 0) {
                try {
                    WallpaperUtils.deleteRecursively(new File(WallpaperUtils.getEventsDir()));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception | Error ignored) {
        }
    }
}
