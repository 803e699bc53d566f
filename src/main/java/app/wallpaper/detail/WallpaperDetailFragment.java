/*
 * Shows one wallpaper full screen, lets the user like, download, share, set, preview or report it,
 * and offers a horizontal strip of wallpapers from the same category. onCreate reads the wall and
 * folder path from the fragment arguments, onViewCreated loads the image with Glide, wires every
 * click to onClick and starts a background loader for related walls, and network replies arrive
 * through onResult, which reposts its work with runOnUiThread. Download, share and set-wallpaper
 * all go through prepareImage, which either reuses the local file or starts a Pump download, with
 * shareMode and setWallpaperMode recording which action was asked for. The static sharedArgs
 * publishes the bundle handed to the blurry preview dialog and is cleared when the fragment is
 * created or its view is destroyed.
 */
package app.wallpaper.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cg.live.wallsengine.ForeverPicApplication;
import com.cg.live.wallsengine.PkgModel.Cat;
import com.cg.live.wallsengine.PkgModel.HDWall;
import com.cg.live.wallsengine.PkgModel.HDWallInfoModel;
import com.cg.live.wallsengine.PkgModel.IModel;
import com.cg.live.wallsengine.PkgModel.IModelBase;
import com.cg.live.wallsengine.R;
import com.cg.live.wallsengine.UiModule.Category.WallListActivity;
import com.cg.live.wallsengine.UiModule.WallDetail.WallpaperDetailActivity;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.huxq17.download.Pump;
import com.huxq17.download.config.DownloadConfig;

import app.ads.CustomAdsHelper;
import app.category.adapter.WallAdapter;
import app.common.AppUtils;
import app.executor.ApiRequest;
import app.executor.WebServiceError;
import app.service.purchase.PurchaseService;
import app.ui.dialog.BlurrySetWallpaperDialog;
import app.util.Analytics;
import app.util.InterstitialAdController;
import app.util.WallpaperUtils;
import app.wallpaper.BaseActivity2;
import event.dispatch.DispatcherRegistry;
import event.dispatch.EventHandler;
import wallpaper.storage.AppPrefs;
import app.service.purchase.UserCheckManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own event handler for dispatcher 4, its own click listener for most buttons and its
 * own ApiCallback for the PurchaseService requests it sends, so all three kinds of callback land
 * on this one instance and share its fields.
 */
public class WallpaperDetailFragment extends Fragment implements EventHandler, View.OnClickListener, ApiRequest.ApiCallback {
    public static final String TAG = WallpaperDetailFragment.class.getSimpleName();
    /**
     * Static, so it is shared by every instance; setAsWallpaper and togglePreview fill it with the
     * preview bundle, and onCreate and onDestroyView reset it to null.
     */
    public static Bundle sharedArgs;
    /**
     * Read by the download and similar-menu clicks for tracking and to open the category list, so
     * it must be non-null before those buttons are tapped.
     */
    public Cat category;
    public HDWall wall;
    /**
     * wallpaperFolder comes from the "wallpaperFolderPath" argument and prefixes relative image
     * paths; imagePath is the local file chosen by prepareImage and later opened by
     * setAsWallpaper.
     */
    public String wallpaperFolder, imagePath;
    /**
     * shareMode and setWallpaperMode are set by onClick just before prepareImage, telling it what
     * to do once the file is on disk.
     */
    public boolean shareMode;
    public boolean setWallpaperMode;
    /**
     * True while the normal detail layout is shown; togglePreview flips it when entering or
     * leaving the plain preview.
     */
    public boolean isNormalView = true;
    public boolean similarLoaded = false;
    public View rootView;
    public RecyclerView similarRecycler;
    public WallAdapter similarAdapter;
    /**
     * Same list instance the similar adapter is built on; onResult clears and refills it in place
     * so the adapter sees the new items, and onDestroy clears it and sets it to null.
     */
    public List<HDWall> similarWalls = new ArrayList<>();
    public ImageView mainImage;
    public ImageView viewButton, similarButton;
    public FloatingActionButton favoriteButton;
    public ImageView likeButton, downloadButton;
    /**
     * Consulted by checkStoragePermission before any file action.
     */
    public InterstitialAdController storagePermission;
    /**
     * Preference store holding the user id and the '#'-joined list of downloaded file paths.
     */
    public AppPrefs historyStore;
    /**
     * hideProgress dismisses this dialog only when it is showing, then drops it.
     */
    public ProgressDialog progressDialog;
    public View loadingView;
    public TextView titleView;
    /**
     * Used for some animations using ObjectAnimator
     */
    public ObjectAnimator alphaAnimator;
    /**
     * Length in milliseconds of each half of the fade pulse.
     */
    public long animDuration = 400;

    public BlurrySetWallpaperDialog previewDialog;
    /**
     * Created with no Looper argument, so it runs posted work on the looper of the thread that
     * constructs the fragment; prepareImage uses it to defer the download setup.
     */
    public Handler handler = new Handler();

    /**
     * Returns 2 for type 4, after posting to the UI thread, and 3 for every other type; the
     * dispatcher decides what those values mean.
     */
    @Override
    public int handle(int dataType, final Object data) {
        switch (dataType) {
            case 4:
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The payload for type 4 must be a String, or this cast throws on the UI
                        // thread.
                        String progress = (String) data;

                    }
                });
                return 2;
            default:
                return 3;
        }

    }

    /**
     * Nothing is shown when a request starts; progress is handled elsewhere.
     */
    @Override
    public void onLoadStart() {

    }

    @Override
    public void onError(WebServiceError error) {
        // A reply can arrive after the fragment has left its activity, so the callback is dropped
        // when there is none.
        if (getActivity() == null) return;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgress();
                // Checked again inside the runnable because the activity may finish between
                // posting and running.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    WallpaperUtils.showErrorToast(getActivity(), getString(R.string.error_title));
                }
            }
        });
    }

    @Override
    public void onResult(final IModel result, final int type) {
        // Same detach guard as onError; without it getActivity() would throw on a null activity.
        if (getActivity() == null) return;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    // Type 118 closes the screen, type 117 only hides progress, and any other type
                    // is treated as the similar-walls reply.
                    if (type == 118) {

                        IModelBase responseModel = (IModelBase) result;
                        if (responseModel != null) {
                            try {
                                if (responseModel.getStatus()) {
                                    wall.getImgId();
                                    wall.getImg1();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Runs whatever the status, and even after an exception in the status
                        // check, so a type 118 reply always finishes the activity.
                        getActivity().finish();
                        return;
                    } else if (type == 117) {
                        hideProgress();
                        return;
                    }

                    // Any other model class here throws ClassCastException, which the outer catch
                    // swallows, and hideProgress is then skipped for that reply.
                    HDWallInfoModel responseModel = (HDWallInfoModel) result;
                    if (responseModel != null && responseModel.getStatus()) {
                        // Cleared and refilled rather than replaced, because the adapter keeps a
                        // reference to this exact list.
                        similarWalls.clear();
                        if (responseModel.getData() != null) {
                            similarWalls.addAll(responseModel.getData());
                        }
                        setupSimilarList(responseModel.getVideoFolderPath(), responseModel.getThumbFolderPath(), responseModel.getWallpaperFolderPath());
                        similarLoaded = true;
                        // Opens the overlay when it is hidden; if it is already visible this call
                        // closes it instead.
                        toggleOverlay();
                    } else if (responseModel != null && !responseModel.getStatus()) {

                        // A reply with a false status shows the server's own message in a dialog
                        // instead of updating the list.
                        WallpaperUtils.showInfoDialog(getActivity(), getString(R.string.error_title), responseModel.getResponseMessage(), "Ok");

                    }

                    hideProgress();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }


    /**
     * Builds the local path from the wall id and quality, e.g. id "123" with "uhd" gives <receive
     * dir>/123_uhd.jpg, so each quality of a wall has its own cached file.
     */
    public void prepareImage(String quality) {
        imagePath = WallpaperUtils.getImageReceiveDir() + "/" + wall.getImgId() + "_" + quality + ".jpg";

        File fullImageFile = new File(imagePath);
        // An existing file skips the download: share mode shares it right away, and any other
        // mode, download included, goes to setAsWallpaper.
        if (fullImageFile.exists()) {


            if (shareMode) {
                WallpaperUtils.shareMedia(getActivity(), "", imagePath, "", false);

            } else {
                // Reset before setAsWallpaper so a later reuse of the cached file does not carry
                // the flag over.
                setWallpaperMode = false;
                setAsWallpaper();

            }


        } else {
            // On the download path the download ad is shown first and the download itself is
            // queued after it.
            ForeverPicApplication.showDownloadAd(getActivity());

            // The click counter is only raised when app extras exist and report the download ad as
            // disabled; with no extras nothing is counted.
            if (ForeverPicApplication.instance.getExtras() != null && !ForeverPicApplication.instance.getExtras().isDownloadAdEnable()) {
                CustomAdsHelper.increaseClick();
            }
            // Posted with a zero delay so the setup runs on the next pass of the handler's looper,
            // after the current click has returned.
            handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        try {

                                            ((BaseActivity2) getActivity()).showProgressDialog("Downloading...");
                                            ((BaseActivity2) getActivity()).progressText.setText("0%");
                                            String tempWebUrl = "";
                                            // A relative path is joined to wallpaperFolder, and an
                                            // empty folder leaves the path unchanged; a path
                                            // starting with "http" then overrides both and is used
                                            // as is.
                                            tempWebUrl = WallpaperUtils.isEmptyString(wallpaperFolder) ? wall.getImgPathFullWebP() : AppUtils.appendPath(new StringBuilder(), wallpaperFolder, wall.getImgPathFullWebP());
                                            if (wall.getImgPathFullWebP().startsWith("http")) {
                                                tempWebUrl = wall.getImgPathFullWebP();
                                            }

                                            // The target is the same path prepareImage checked, so
                                            // a finished download is found by the existence check
                                            // on the next tap.
                                            final String localPath = imagePath;

                                            final String url = tempWebUrl;
                                            int maxConcurrent = 2;
                                            long minUsableStorageSpace = 4096L;

                                            DownloadConfig config = DownloadConfig.newBuilder()
                                                    .setMaxRunningTaskNum(maxConcurrent)
                                                    .setMinUsableStorageSpace(minUsableStorageSpace)
                                                    .build();
                                            // forceReDownload makes Pump fetch the file even if it
                                            // has a record of it; DownloadResultListener receives
                                            // the outcome of this request.
                                            Pump.newRequest(url, localPath)
                                                    .listener(new DownloadResultListener(WallpaperDetailFragment.this))
                                                    .forceReDownload(true)
                                                    .threadNum(3)
                                                    .setRetry(3, 200)
                                                    .submit();

                                            // The history is one '#'-joined string, e.g. "a.jpg"
                                            // then "b.jpg" becomes "a.jpg#b.jpg"; it is written
                                            // when the download is submitted, not when it
                                            // finishes.
                                            String saved = historyStore.getDownloadedPaths();
                                            if (TextUtils.isEmpty(saved)) {
                                                saved = localPath;
                                            } else {
                                                saved = saved + "#" + localPath;
                                            }
                                            historyStore.appendDownloadedPath(saved);

                                            WallpaperUtils.saveDownloadRecord(getActivity(), wall, localPath);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                            // The toast needs a live activity, since the failure
                                            // may come after the screen has closed.
                                            if (getActivity() != null && !getActivity().isFinishing()) {
                                                Toast.makeText(getActivity(), "Unable to Download", Toast.LENGTH_SHORT).show();
                                            }
                                        }


                                    }
                                }

                    , 0);
        }


    }


    /**
     * Requires arguments carrying "post" as a serializable HDWall and "wallpaperFolderPath"; with
     * no arguments getArguments() is null and creation throws.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops any preview bundle left by an earlier detail screen, because the field is static.
        sharedArgs = null;
        WallpaperUtils.noOp(getActivity());
        wallpaperFolder = getArguments().getString("wallpaperFolderPath");

        wall = (HDWall) getArguments().getSerializable("post");
        String pv = getArguments().getString("videoFolderPath");
        String th = getArguments().getString("thumbimagepath");
        storagePermission = new InterstitialAdController(getActivity());
        historyStore = AppPrefs.getInstance(getActivity());

        DownloadManager downloadManager = (DownloadManager) getActivity().getSystemService(getActivity().DOWNLOAD_SERVICE);


        // Registration is paired with the unregister in onDestroy; without that call the registry
        // would keep calling into a destroyed fragment.
        DispatcherRegistry.getInstance().getDispatcher(4).register(this, 1000);

        ForeverPicApplication.addPackageToAllowList(getActivity(), wall.getImgId());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in rootView because every later lookup, in onViewCreated and in the click and
        // toggle methods, searches this view rather than the view parameter.
        rootView = inflater.inflate(R.layout.fragment_wallpaper_detail_new, container, false);

        return rootView;
    }

    @Override
    public void onDestroy() {

        // Unregistered first so no dispatcher event arrives while the fields below are being set
        // to null.
        DispatcherRegistry.getInstance().getDispatcher(4).unregister(this);
        if (mainImage != null) {
            // Clearing the drawable lets the full-size bitmap be released along with the view.
            mainImage.setImageResource(0);
            mainImage = null;
        }


        // The child fragment manager destroys the preview dialog itself; only the reference is
        // dropped.
        try {
            // The dialog lives in the child fragment manager, so only the field needs clearing
            // here.
            previewDialog = null;

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        wallpaperFolder = null;
        historyStore = null;
        likeButton = null;
        favoriteButton = null;
        downloadButton = null;
        storagePermission = null;
        similarRecycler = null;
        rootView = null;
        // Still works after rootView is cleared, because it only touches the activity and
        // progressDialog.
        hideProgress();
        loadingView = null;
        similarButton = null;
        viewButton = null;
        similarAdapter = null;
        if (similarWalls != null) {
            similarWalls.clear();
            similarWalls = null;
        }
        try {
            // The animator holds a listener that refers back to this fragment, so it is stopped
            // and stripped of listeners before the reference is dropped.
            if (alphaAnimator != null) {
                alphaAnimator.cancel();
                alphaAnimator.removeAllListeners();
                alphaAnimator = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The view the preview relied on is going away, so the static bundle is cleared with it.
        sharedArgs = null;

        // The animator targets a view in this layout, so it is cancelled before the view is torn
        // down.
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
            alphaAnimator.removeAllListeners();
            alphaAnimator = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        similarRecycler = (RecyclerView) rootView.findViewById(R.id.similar_recycler);
        titleView = (TextView) rootView.findViewById(R.id.title);
        loadingView = rootView.findViewById(R.id.layout_loading);
        favoriteButton = (FloatingActionButton) rootView.findViewById(R.id.fab_favorite);
        downloadButton = (ImageView) rootView.findViewById(R.id.fab_download);
        favoriteButton.setOnClickListener(this);
        likeButton = (ImageView) rootView.findViewById(R.id.fab_like);

        final RelativeLayout rootStage = (RelativeLayout) rootView.findViewById(R.id.rl_photos);

        likeButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        rootStage.setOnClickListener(this);

        rootView.findViewById(R.id.fab_share).setOnClickListener(this);
        rootView.findViewById(R.id.fab_set_wallpaper).setOnClickListener(this);

        rootView.findViewById(R.id.ivCloseSimilar).setOnClickListener(this);

        // The delete button is always hidden in this screen.
        rootView.findViewById(R.id.fab_delete).setVisibility(View.GONE);
        if (wall == null) {
            getActivity().finish();
        }
        // Unlike prepareImage, which tests startsWith("http"), this test uses contains("http"); a
        // relative path is joined to wallpaperFolder only when the folder is not empty.
        String imagePath = wall.getImgPathFullWebP();
        if (!imagePath.contains("http") && !WallpaperUtils.isEmptyString(wallpaperFolder)) {
            StringBuilder stringBuilder = new StringBuilder();
            imagePath = AppUtils.appendPath(stringBuilder, wallpaperFolder, imagePath);
        }
        if (!TextUtils.isEmpty(imagePath)) {

            mainImage = (ImageView) rootView.findViewById(R.id.ivMain);

            // Glide caches every version on disk but skips the memory cache for this large image,
            // shows a transparent placeholder, cross-fades in, and reports load events to
            // ImageLoadListener.
            com.bumptech.glide.RequestBuilder builder = ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(getActivity())
                    .load(imagePath)
                    .placeholder(R.drawable.placeholder_transparent))
                    .apply(((com.bumptech.glide.request.RequestOptions) new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)).skipMemoryCache(true));
            builder.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade());

            builder.addListener(new ImageLoadListener(WallpaperDetailFragment.this));

            builder.into(mainImage);
        }

        similarButton = (ImageView) rootView.findViewById(R.id.img_similar);
        viewButton = (ImageView) rootView.findViewById(R.id.img_view);

        similarButton.setVisibility(View.VISIBLE);
        viewButton.setVisibility(View.VISIBLE);
        // The view and similar buttons use separate listener classes instead of onClick, each
        // given this fragment.
        viewButton.setOnClickListener(new ActionClickListener(WallpaperDetailFragment.this));
        similarButton.setOnClickListener(new CategoryClickListener(WallpaperDetailFragment.this));

        TextView txtDate = rootView.findViewById(R.id.txt_date);
        TextView txtTime = rootView.findViewById(R.id.txt_time);

        // The current time ("HH:mm", 24-hour) and date ("E, MMM dd" in the default locale) fill
        // the clock shown while previewing; they are set once and do not update.
        Calendar cal = Calendar.getInstance();
        System.out.println("Current time => " + cal.getTime());
        cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        SimpleDateFormat rRequestedDateFormat = new SimpleDateFormat("E, MMM dd", Locale.getDefault());
        String formattedTime = sdf.format(cal.getTime());
        String formattedDate = rRequestedDateFormat.format(cal.getTime());
        txtTime.setText(formattedTime);
        txtDate.setText(formattedDate);

        rootView.findViewById(R.id.ivCloseView).setOnClickListener(new ProxyClickListener2(WallpaperDetailFragment.this));

        int actionBarSize = WallpaperUtils.getActionBarSize(getActivity());

        // When the device has a navigation bar the bottom spacer is given the action-bar height;
        // the params are changed in place during view creation.
        if (WallpaperUtils.hasNavigationBar(getActivity())) {
            ImageView ivBottomView = rootView.findViewById(R.id.ivBottomView);
            if (ivBottomView != null) {
                ViewGroup.LayoutParams params = ivBottomView.getLayoutParams();
                params.height = actionBarSize;
            }
        }

        // The icons reflect the stored like state; onClick sets the same pair when a like is
        // added.
        boolean isLiked = WallpaperUtils.isLiked(UserCheckManager.getInstance(getActivity().getApplicationContext()), wall.getImgId());
        if (isLiked) {
            favoriteButton.setImageResource(R.mipmap.ic_fav_selected);
            likeButton.setImageResource(R.mipmap.ic_fav_enable_new);

        } else {
            favoriteButton.setImageResource(R.mipmap.ic_fav_normal);
            likeButton.setImageResource(R.mipmap.ic_fav_new);

        }

        FloatingActionMenu rootMenu = rootView.findViewById(R.id.floatingActionMenu);

        FloatingActionButton menuSimilar = rootView.findViewById(R.id.menu_similar);
        menuSimilar.setOnClickListener(this);

        String catId = wall.getCatId();
        // An empty category id or the value "-10000" turns off the similar feature by removing the
        // menu item and hiding the button.
        if (WallpaperUtils.isEmptyString(catId) || catId.equals("-10000")) {
            rootMenu.removeMenuButton(menuSimilar);
            similarButton.setVisibility(View.GONE);
        } else {
            // Pulses the similar button and fetches related walls on a plain background thread.
            fadeIn(similarButton);
            new Thread(new RelatedCategoryLoader(WallpaperDetailFragment.this)).start();

        }


        // These menu items share onClick with the other buttons.
        rootView.findViewById(R.id.menu_share).setOnClickListener(this);
        rootView.findViewById(R.id.menu_preview).setOnClickListener(this);
        rootView.findViewById(R.id.menu_set_wallpaper).setOnClickListener(this);
        rootView.findViewById(R.id.menu_report).setOnClickListener(this);
    }

    /**
     * Animates alpha from 0.1 to 1.0 over animDuration, then starts fadeOut on the same view; any
     * exception is swallowed, so a failed start leaves the view as it was.
     */
    public final void fadeIn(final View viewToFadeIn) {
        try {
            alphaAnimator = ObjectAnimator.ofFloat(viewToFadeIn, "alpha", 0.1f, 1.0f);
            alphaAnimator.setDuration(animDuration);
            alphaAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    fadeOut(viewToFadeIn);
                }
            });
            alphaAnimator.start();
        } catch (Exception ex) {
        }
    }

    /**
     * Animates alpha from 1.0 back to 0.1; what follows the fade is decided by
     * AnimationEndListener, which receives this fragment and the view.
     */
    public void fadeOut(final View viewToFadeOut) {
        try {
            alphaAnimator = ObjectAnimator.ofFloat(viewToFadeOut, "alpha", 1.0f, 0.1f);
            alphaAnimator.setDuration(animDuration);
            alphaAnimator.addListener(new AnimationEndListener(WallpaperDetailFragment.this, viewToFadeOut));
            alphaAnimator.start();
        } catch (Exception ex) {
        }
    }

    /**
     * Dispatches by view id; whatever the case, the floating menu is closed afterwards if it is
     * open.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();


        switch (id) {
            case R.id.fab_like:
            case R.id.fab_favorite:


                final UserCheckManager userCheckManager = UserCheckManager.getInstance(getActivity().getApplicationContext());
                // A like is only added when the wall is not already liked; tapping again does
                // nothing, since there is no unlike path here.
                if (!WallpaperUtils.isLiked(userCheckManager, wall.getImgId())) {

                    WallpaperUtils.saveDownloadedWallId(historyStore, wall);
                    userCheckManager.addLike(wall);
                    likeButton.setImageResource(R.mipmap.ic_fav_enable_new);
                    favoriteButton.setImageResource(R.mipmap.ic_fav_selected);
                    BaseActivity2.trackCategory(getActivity(), wall.getCatId(), true);

                    // The server is told about the like with the flag "1". Replies come back
                    // through onResult.
                    new PurchaseService(getActivity()).requestVerification(historyStore.getUserId(), wall.getImgId(), wall.getCatId(), "1", "", "", this);
                }

                break;

            case R.id.img_banner:
                if (getActivity() != null) {
                    WallpaperUtils.showErrorToast(getActivity(), "Double tap to zoom");
                }
                break;

            case R.id.menu_report:
                WallpaperUtils.showReportDialog(getActivity(), wall.getImgId());
                break;


            case R.id.ivCloseSimilar:

                hideOverlay();
                break;

            // Download clears both mode flags, so a wall already on disk goes to setAsWallpaper
            // rather than being fetched again.
            case R.id.fab_download:

                if (checkStoragePermission()) {
                    shareMode = false;
                    setWallpaperMode = false;
                    BaseActivity2.trackCategory(getActivity(), category.getCatId(), false);
                    ForeverPicApplication.addPackageToBlockList(getActivity(), wall.getImgId());
                    prepareImage("uhd");
                }
                break;
            // Opens the category list through the interstitial helper, passing the category and
            // its name, so category must be set.
            case R.id.menu_similar:
                ForeverPicApplication.instance.trackSendDataClick();
                Intent intent = new Intent(getActivity(), WallListActivity.class);
                intent.putExtra("category", category);
                intent.putExtra("category_name", category.getCatName());
                ForeverPicApplication.showInterstitial(getActivity(), intent, false);
                BaseActivity2.trackCategory(getActivity(), category.getCatId(), false);


                break;
            case R.id.menu_preview:
                togglePreview();
                break;
            case R.id.fab_share:
            case R.id.menu_share:
                if (checkStoragePermission()) {
                    shareMode = true;
                    setWallpaperMode = false;
                    prepareImage("uhd");
                }
                break;
            case R.id.fab_set_wallpaper:
            case R.id.menu_set_wallpaper:
                if (checkStoragePermission()) {
                    shareMode = false;
                    setWallpaperMode = true;
                    prepareImage("uhd");
                }
                break;
            case R.id.fab_delete:
                // The reply to this request comes back through onResult.
                new PurchaseService(getActivity()).requestDetail(wall.getImgId(), this);
                break;


        }

        // Close the floating menu if it is open
        FloatingActionMenu rootMenu = (FloatingActionMenu) rootView.findViewById(R.id.floatingActionMenu);
        if (rootMenu.isOpened()) {
            rootMenu.close(true);
        }
    }

    /**
     * Returns true only when permission is already granted; otherwise it shows a toast, asks for
     * permission and returns false, so the user must tap again once it is granted.
     */
    public final boolean checkStoragePermission() {
        if (!storagePermission.isPermissionGranted()) {
            WallpaperUtils.showErrorToast(getActivity(), "Please allow Storage Permission.");
            storagePermission.requestPermission();
            return false;
        }

        return true;
    }

    /**
     * When the blurry preview applies, it shows the dialog with "is_preview" false and hides the
     * controls; otherwise it hands the downloaded file to another app. Requires imagePath from
     * prepareImage.
     */
    public final void setAsWallpaper() {
        boolean usePaidVersion = WallpaperUtils.shouldShowBlurryPreview(getActivity());
        if (usePaidVersion) {
            FloatingActionMenu rootMenu = (FloatingActionMenu) rootView.findViewById(R.id.floatingActionMenu);
            if (rootMenu.isOpened()) {
                rootMenu.close(true);
            }
            //Show Blurry Preview
            Bundle data = new Bundle();
            data.putSerializable("post", wall);
            data.putBoolean("is_preview", false);
            // Published through the static field as well as given to the dialog as its arguments.
            sharedArgs = data;
            setControlsVisible(true);
            previewDialog = BlurrySetWallpaperDialog.newInstance(data);
            previewDialog.setArguments(data);
            previewDialog.show(getChildFragmentManager(), BlurrySetWallpaperDialog.class.getSimpleName());
        } else {
            try {
                // When no dialog was ever shown previewDialog is null, and the resulting exception
                // is swallowed.
                previewDialog.dismissAllowingStateLoss();
            } catch (Exception ex) {
            } catch (Error e) {
            }
            File file = new File(imagePath);

            // The authority is the package name plus ".provider", e.g. package "com.x" gives
            // "com.x.provider"; the read grant lets the chosen app open the content URI.
            Uri imageUri = androidx.core.content.FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", file);

            // ACTION_ATTACH_DATA with an image type lists apps that can use the picture, such as
            // the launcher's wallpaper setter, in a chooser titled "Set as:".
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setDataAndType(imageUri, "image/*");
            intent.putExtra("mimeType", "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, "Set as:"));
            Analytics.logEvent("Detail_Page", "WallpaperDetails", "Set Normal");
        }
    }

    /**
     * Same dialog path as setAsWallpaper but with "is_preview" true; without the blurry preview it
     * flips between the normal layout and a plain preview showing the clock.
     */
    public final void togglePreview() {
        FloatingActionMenu rootMenu = (FloatingActionMenu) rootView.findViewById(R.id.floatingActionMenu);
        if (rootMenu.isOpened()) {
            rootMenu.close(true);
        }
        boolean usePaidVersion = WallpaperUtils.shouldShowBlurryPreview(getActivity());
        if (usePaidVersion) {
            //Show Blurry Preview
            Bundle data = new Bundle();
            data.putSerializable("post", wall);
            data.putBoolean("is_preview", true);
            sharedArgs = data;
            setControlsVisible(true);
            previewDialog = BlurrySetWallpaperDialog.newInstance(data);
            previewDialog.setArguments(data);
            previewDialog.show(getChildFragmentManager(), BlurrySetWallpaperDialog.class.getSimpleName());
        } else {
            //Show Normal Preview
            WallpaperDetailActivity detailActivity = (WallpaperDetailActivity) getActivity();

            // Entering the preview hides the action buttons, overlay and the activity's back
            // button, and shows the clock, the app preview row and a close button.
            if (isNormalView) {
                WallpaperUtils.showErrorToast(getActivity(), "Showing preview");
                isNormalView = false;
                rootView.findViewById(R.id.rl_buttons).setVisibility(View.GONE);
                rootView.findViewById(R.id.view_shadow1).setVisibility(View.GONE);
                rootView.findViewById(R.id.rl_overlay).setVisibility(View.GONE);
                rootView.findViewById(R.id.view_shadow_similar).setVisibility(View.GONE);
                rootView.findViewById(R.id.llPreviewApp).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.ll_time).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.ivCloseView).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.fab_favorite).setVisibility(View.GONE);
                rootView.findViewById(R.id.floatingActionMenu).setVisibility(View.GONE);


                rootView.findViewById(R.id.fab_download).setVisibility(View.GONE);

                viewButton.setImageResource(R.mipmap.ic_view_not_new);
                similarButton.setVisibility(View.GONE);

                if (detailActivity != null) {
                    detailActivity.findViewById(R.id.ivBackBtn).setVisibility(View.GONE);
                    detailActivity.findViewById(R.id.view_shadow).setVisibility(View.GONE);

                }
            } else {
                // Leaving the preview restores the favorite, download, menu and similar buttons
                // and asks the activity to show its back button again.
                isNormalView = true;
                viewButton.setImageResource(R.mipmap.ic_view_new);
                rootView.findViewById(R.id.rl_buttons).setVisibility(View.GONE);
                rootView.findViewById(R.id.llButtons).setVisibility(View.GONE);
                rootView.findViewById(R.id.view_shadow1).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.rl_overlay).setVisibility(View.GONE);
                rootView.findViewById(R.id.view_shadow_similar).setVisibility(View.GONE);
                rootView.findViewById(R.id.llPreviewApp).setVisibility(View.GONE);
                rootView.findViewById(R.id.ll_time).setVisibility(View.GONE);
                rootView.findViewById(R.id.ivCloseView).setVisibility(View.GONE);
                rootView.findViewById(R.id.fab_favorite).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.floatingActionMenu).setVisibility(View.VISIBLE);


                rootView.findViewById(R.id.fab_download).setVisibility(View.VISIBLE);

                similarButton.setVisibility(View.VISIBLE);

                if (detailActivity != null) {
                    detailActivity.showBackButton();
                }
            }
        }
    }

    /**
     * Does nothing when the list is empty; the first non-empty call builds a horizontal list with
     * padding, and later calls only notify the existing adapter, which shares similarWalls.
     */
    public void setupSimilarList(String videoParken, String tumparken, String potrait_ajfparken) {
        if (similarWalls != null && similarWalls.size() > 0) {


            if (similarAdapter == null) {
                similarAdapter = new WallAdapter(getActivity(), similarWalls);
                similarAdapter.isSimilarMode = true;

                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
                similarRecycler.setLayoutManager(mLayoutManager);

                // set some padding offset
                AppUtils.applyPadding(((int) getResources().getDimension(R.dimen.content_padding_recycle)), similarRecycler);
                similarRecycler.setAdapter(similarAdapter);

            } else {
                similarAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Only dismisses while the activity is alive and the dialog is showing; in any other case the
     * field is left as it is.
     */
    public void hideProgress() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }

    /**
     * Does nothing when there are no similar walls; otherwise it shows or hides the similar
     * overlay, hiding the clock, preview row and close button when it opens.
     */
    public void toggleOverlay() {
        if (similarWalls.size() == 0) return;
        View overlay = rootView.findViewById(R.id.rl_overlay);
        if (overlay.getVisibility() == View.VISIBLE) {
            hideOverlay();
        } else {
            overlay.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.view_shadow_similar).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.llButtons).setVisibility(View.GONE);
            rootView.findViewById(R.id.llPreviewApp).setVisibility(View.GONE);
            rootView.findViewById(R.id.ll_time).setVisibility(View.GONE);
            rootView.findViewById(R.id.ivCloseView).setVisibility(View.GONE);
        }
    }

    /**
     * Hides the overlay together with the preview pieces, so closing it never leaves the clock or
     * close button on screen.
     */
    public final void hideOverlay() {
        rootView.findViewById(R.id.rl_overlay).setVisibility(View.GONE);
        rootView.findViewById(R.id.view_shadow_similar).setVisibility(View.GONE);
        rootView.findViewById(R.id.llButtons).setVisibility(View.GONE);
        rootView.findViewById(R.id.llPreviewApp).setVisibility(View.GONE);
        rootView.findViewById(R.id.ll_time).setVisibility(View.GONE);
        rootView.findViewById(R.id.ivCloseView).setVisibility(View.GONE);

    }


    /**
     * Passing true hides the download, favorite and menu buttons (INVISIBLE keeps their space) and
     * false shows them; the null checks make it a no-op once onDestroy has cleared the views.
     */
    public void setControlsVisible(boolean isEnabled) {
        if (rootView == null) return;
        if (downloadButton == null || favoriteButton == null) return;
        if (isEnabled) {
            downloadButton.setVisibility(View.INVISIBLE);
            favoriteButton.setVisibility(View.INVISIBLE);
            ((FloatingActionMenu) rootView.findViewById(R.id.floatingActionMenu)).setVisibility(View.INVISIBLE);
        } else {
            downloadButton.setVisibility(View.VISIBLE);
            favoriteButton.setVisibility(View.VISIBLE);
            ((FloatingActionMenu) rootView.findViewById(R.id.floatingActionMenu)).setVisibility(View.VISIBLE);
        }
    }

}
