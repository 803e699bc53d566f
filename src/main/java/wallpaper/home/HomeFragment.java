/*
 * Lists wallpapers already saved on the device in a grid. onViewCreated shows the progress overlay
 * and requests storage permissions through Dexter. When all are granted, PermissionsListener calls
 * loadLocalWalls, which starts a LocalWallsLoader thread that clears wallList and fills it through
 * scanLocalFiles. The loader then calls updateContent on the UI thread, which either shows an
 * empty message or creates or refreshes the WallAdapter. wallList is shared by the background
 * scan, the adapter and AdSpanSizeLookup.
 */
package wallpaper.home;

import android.Manifest;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.wallpaper.BaseActivity;
import app.category.adapter.WallAdapter;
import app.util.AppConstants;
import app.util.WallpaperUtils;
import app.common.AppUtils;
import com.cg.live.wallsengine.PkgModel.HDWall;
import com.cg.live.wallsengine.R;
import com.cg.live.wallsengine.UiModule.Profile.FavoriteActivity;
import com.karumi.dexter.Dexter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {

    public View rootView;

    public RecyclerView recyclerView;
    public WallAdapter adapter;
    /**
     * The same list object is handed to WallAdapter, so later clears and additions reach the
     * adapter after notifyDataSetChanged.
     */
    public List<HDWall> wallList = new ArrayList<>();
    public GridLayoutManager layoutManager;

    public static void loadLocalWalls(HomeFragment fragment) {
        new LocalWallsLoader(fragment).start();
    }

    public static void updateContent(HomeFragment fragment) {
        fragment.wallList.size();
        fragment.wallList.size();

        // An empty list shows the no-content panel with its message; the adapter is left as it is.
        if (fragment.wallList == null || fragment.wallList.size() <= 0) {
            String[] noMsgs = new String[]{"No data available for download. let's download some awesome wallpaper"};
            fragment.rootView.findViewById(R.id.rl_no_content).setVisibility(View.VISIBLE);
            ((TextView) fragment.rootView.findViewById(R.id.txt_no)).setText(noMsgs[0]);
        } else {

            fragment.rootView.findViewById(R.id.rl_no_content).setVisibility(View.GONE);
            // The first non-empty call builds the adapter, the grid manager with AdSpanSizeLookup,
            // and the padding; later calls only notify the adapter.
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            } else {
                fragment.adapter = new WallAdapter(fragment.getActivity(), fragment.wallList);
                fragment.recyclerView.setHasFixedSize(true);
                fragment.layoutManager = new GridLayoutManager(fragment.getActivity(), AppConstants.COLUMN_COUNT);
                fragment.layoutManager.setOrientation(1);
                fragment.layoutManager.setSpanSizeLookup(new AdSpanSizeLookup(fragment));
                fragment.recyclerView.setLayoutManager(fragment.layoutManager);
                AppUtils.applyPadding((int) fragment.getResources().getDimension(R.dimen.content_padding_recycle), fragment.recyclerView);
                fragment.recyclerView.setAdapter(fragment.adapter);
            }

            // With more than 8 walls and a FavoriteActivity host, the activity is told that
            // content has loaded; smaller lists or other hosts skip this.
            if (fragment.wallList != null && fragment.wallList.size() > 8) {
                if (fragment.getActivity() != null) {
                    if (fragment.getActivity() instanceof FavoriteActivity) {
                        BaseActivity activity = (FavoriteActivity) fragment.getActivity();
                        activity.onContentLoaded(activity);
                    }
                }
            }
        }
    }


    /**
     * Appends one HDWall per file in the image receive directory, then in the app's folder on
     * external storage; it does not clear the list, so the caller does. existingImages makes sure
     * an id found in both directories is added once, and the copy in the receive directory is
     * kept.
     */
    public void scanLocalFiles() {

        try {


            List<String> existingImages = new ArrayList<>();

            File receiveImageDirFiles = new File(WallpaperUtils.getImageReceiveDir());

            if (receiveImageDirFiles.exists()) {
                String[] list = receiveImageDirFiles.list();
                for (int i = 0; i < list.length; i++) {
                    String filename = list[i];

                    String imgId = "";
                    try {
                        // The id is the file name with "_uhd.jpg" removed, so "123_uhd.jpg" gives
                        // "123"; replaceAll treats the text as a regex, so the dot matches any
                        // character, and other names are kept whole.
                        imgId = filename.replaceAll("_uhd.jpg", "");
                    } catch (Exception | Error e) {
                    }
                    if (!WallpaperUtils.isEmptyString(imgId) && !existingImages.contains(imgId)) {
                        String filePath = receiveImageDirFiles.getAbsolutePath() + "/" + filename;
                        HDWall post = new HDWall();
                        // Each entry is marked as downloaded, with category "-10000", and uses the
                        // same local path for the thumbnail and the full image.
                        post.setCatId("-10000");
                        post.setImgId(imgId);
                        post.setFromDownload(true);
                        post.setImgPathThumbnail(filePath);
                        post.setImgPathFull(filePath);
                        wallList.add(post);
                        existingImages.add(imgId);
                    }

                }
            }


            File file = new File(Environment.getExternalStorageDirectory(), WallpaperUtils.appName);

            if (file.exists()) {

                String[] list2 = file.list();

                for (int i = 0; i < list2.length; i++) {

                    String filename = list2[i];

                    String imgId = "";
                    try {
                        imgId = filename.replaceAll("_uhd.jpg", "");
                    } catch (Exception | Error e) {
                    }

                    if (!WallpaperUtils.isEmptyString(imgId) && !existingImages.contains(imgId)) {
                        String filePath = file.getAbsolutePath() + "/" + filename;
                        HDWall post = new HDWall();
                        post.setCatId("-10000");
                        post.setFromDownload(true);
                        post.setImgId(imgId);
                        post.setImgPathThumbnail(filePath);
                        post.setImgPathFull(filePath);
                        wallList.add(post);
                        existingImages.add(imgId);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        return rootView;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        recyclerView = (RecyclerView) rootView.findViewById(R.id.list);

        // Search bar and tabs are hidden and pull-to-refresh is disabled, since this screen only
        // lists local files.
        getView().findViewById(R.id.rlSearch).setVisibility(View.GONE);
        getView().findViewById(R.id.tl_home_view).setVisibility(View.GONE);


        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
        refreshLayout.setEnabled(false);

        // The overlay stays until LocalWallsLoader hides it; if permission is refused, nothing
        // here hides it.
        rootView.findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);


        WallpaperUtils.moveOldFilesToPictures();


        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // onSameThread delivers the Dexter callbacks on the thread that calls check.
        Dexter.withActivity(getActivity())
                .withPermissions(permissions)
                .withListener(new PermissionsListener(this))
                .withErrorListener(new PermissionErrorListener(this))
                .onSameThread()
                .check();
    }


}
