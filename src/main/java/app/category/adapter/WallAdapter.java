/*
 * Feeds a RecyclerView of HDWall rows. Position 0 can hold a category carousel, position 1 a "you
 * may like" strip, and other rows show wallpaper thumbnails or ads. getItemViewType chooses the
 * row kind from marker image ids and the isAds flag. onCreateViewHolder and onBindViewHolder then
 * build and fill the row by that number. The carousel's pager, adapter and listeners are created
 * once, kept in fields and shared with PagerPositionListener and SpotlightScrollListener, which
 * feed page changes back into startAutoScroll. A tap on a thumbnail reads the row index from a
 * view tag and opens a detail screen picked by video path and category.
 */
package app.category.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cg.live.wallsengine.CustomUI.RecyclerViewPagerCustom;
import com.cg.live.wallsengine.ForeverPicApplication;
import com.cg.live.wallsengine.PkgModel.Cat;
import com.cg.live.wallsengine.PkgModel.HDWall;
import com.cg.live.wallsengine.PkgModel.ItemClickFromTouch;
import com.cg.live.wallsengine.PkgModel.UserInfoModel;
import com.cg.live.wallsengine.R;
import com.cg.live.wallsengine.UiModule.Category.WallListActivity;
import com.cg.live.wallsengine.UiModule.DoubleWall.DoubleWallActivity;
import com.cg.live.wallsengine.UiModule.FourKWalls.FourKDetailActivity;
import com.cg.live.wallsengine.UiModule.Home.HomeActivity;
import com.cg.live.wallsengine.UiModule.LiveVideo.LiveVideoDetailScreen;
import com.cg.live.wallsengine.UiModule.WallDetail.WallpaperDetailActivity;

import ads.nativeads.AdapterHelper;
import app.service.purchase.UserCheckManager;
import app.util.Analytics;
import app.util.BaseCallback;
import app.util.WallpaperUtils;
import app.wallpaper.BaseActivity2;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.SnapHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WallAdapter extends ClickAnimationAdapter implements ItemClickFromTouch {
    /**
     * Folder prefixes passed to every detail screen; thumbImagePath is also prepended to relative
     * thumbnail paths while binding.
     */
    public String wallpaperFolderPath,videoFolderPath;
    public String thumbImagePath;
    public Context context;
    /**
     * getItemCount treats null as empty, and RecyclerView asks for types and bindings only below
     * that count, so the other methods can index it directly.
     */
    public List<HDWall>walls;
    /**
     * Categories for the header carousel; null or empty hides the carousel layout, and the list is
     * read only when the carousel adapter is first built.
     */
    public List<Cat> carouselItems=null;
    /**
     * The one carousel holder; onCreateViewHolder returns this same instance for every type-8
     * request, and the auto-scroll task drives its pager.
     */
    public CarouselHolder carouselHolder;
    /**
     * Null hides the suggestion strip, and the view-all link ignores taps while it is null or
     * empty.
     */
    public List<HDWall> youMayLikeWalls = null;

    /**
     * Built on the first bind of row 9 that has suggestions; once set, later binds of that row
     * return at once.
     */
    public WallpaperSuggestionAdapter youMayLikeAdapter;
    /**
     * Picks the similar-list thumbnail layout when holders are created and adds similar-click
     * logging when a wall is opened.
     */
    public boolean isSimilarMode;
    /**
     * Non-null means the carousel is already wired; startAutoScroll does nothing while it is null,
     * and release clears it.
     */
    public CategoryCarouselAdapter carouselAdapter;
    public RecyclerViewPagerCustom carouselView;
    /**
     * Handed to the carousel adapter as its navigator when the carousel is built.
     */
    public BaseCallback sharedPool;
    /**
     * The no-argument Handler uses the looper of the thread that constructs the adapter, so the
     * auto-scroll task runs there.
     */
    public Handler handler = new Handler();
    /**
     * Moves the carousel one page forward, or from the last page back to 0, only while
     * HomeActivity shows its popular fragment. It does not repost itself; the next run comes from
     * startAutoScroll after the page change reaches PagerPositionListener.
     */
    public Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (carouselAdapter!=null&&carouselHolder!=null&&carouselHolder.carouselPager!=null &&
                        HomeActivity.instance != null &&
                        HomeActivity.instance.currentFragment != null &&
                        HomeActivity.instance.popularFragment != null &&
                        HomeActivity.instance.currentFragment == HomeActivity.instance.popularFragment) {
                    // Example: with 5 items at position 4, 5 == 4 + 1, so the pager jumps to 0
                    // with the value 25; at position 2 it scrolls to 3.
                    if (carouselAdapter.getItemCount() == carouselHolder.carouselPager.getCurrentPosition() + 1) {
                        carouselHolder.carouselPager.setMillisecondsPerInch(25.0F);
                        carouselHolder.carouselPager.smoothScrollToPosition(0);
                    }else {
                        carouselHolder.carouselPager.smoothScrollToPosition(carouselHolder.carouselPager.getCurrentPosition() + 1);
                    }
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };


    @Override
    public int getItemCount() {
        return walls==null?0:walls.size();
    }


    // View types: 8 carousel header, 9 "you may like" row, 2 wallpaper, ads from AdapterHelper
    @Override
    public int getItemViewType(int position) {


        // The markers count only at their fixed slots: "-1" at position 3 falls through to the ad
        // or wallpaper checks. getImgId is dereferenced at positions 0 and 1, so a null id there
        // throws.
        if (position == 0 && walls.get(position).getImgId().equalsIgnoreCase("-1")) {
            return 8;
        } else if (position == 1 && walls.get(position).getImgId().equalsIgnoreCase("-2")) {
            return 9;
        }else if(walls.get(position).isAds){
            return AdapterHelper.getAdViewType(walls.get(position).
                    adsType);
        }else {
            return 2;
        }

    }


    /**
     * Keeps the caller's list itself, so outside edits show through; release later clears that
     * same list. setWalls copies instead.
     */
    public WallAdapter(Context ctx, List<HDWall> cats){
        context=ctx;
        walls=cats;


    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,final int position) {
        int type = getItemViewType(position);
        final HDWall wall=walls.get(position);

        switch (type){
            case 2:
                WallHolder vhItem= (WallHolder) holder;
                String thumbUrl=wall.getImgPathThumbnail();
                if (!TextUtils.isEmpty(thumbUrl)){
                    String imgURL=null;
                    // When isEmptyString reports the prefix empty it becomes "", so the
                    // concatenation below joins nothing in front.
                    if (WallpaperUtils.isEmptyString(thumbImagePath))
                        thumbImagePath="";
                    // Relative paths get the prefix, for example "thumbs/" and "a.jpg" give
                    // "thumbs/a.jpg"; paths already starting with "http" are used as they are.
                    if (!thumbUrl.startsWith("http"))
                        imgURL=thumbImagePath+thumbUrl;
                    else
                        imgURL=thumbUrl;

                    WallpaperUtils.loadImageInto(context, R.drawable.placeholder, imgURL, vhItem.bannerImage);

                } else {
                    // Glide's clear cancels any load still tied to this recycled view, so an older
                    // request cannot replace the placeholder later.
                    Glide.with(context).clear(vhItem.bannerImage);
                    vhItem.bannerImage.setImageResource(R.drawable.placeholder);
                }
                if(wall.isPremium()){
                    vhItem.premiumIcon.setVisibility(View.VISIBLE);
                }
                else
                    vhItem.premiumIcon.setVisibility(View.INVISIBLE);
                    // The play icon is hidden first so a recycled row loses it; the rotating-wall
                    // check runs last, so a wall with a video path and category "-5" shows the
                    // rotate icon.
                    boolean isVideoWall = false;
                    if (!TextUtils.isEmpty(wall.getVideoPath()))
                        isVideoWall = true;

                    vhItem.playIcon.setVisibility(View.GONE);
                    if (isVideoWall) {
                        vhItem.playIcon.setVisibility(View.VISIBLE);
                        vhItem.playIcon.setImageResource(R.mipmap.ic_play);
                    }
                    if (isRotatingWall(wall)) {
                        vhItem.playIcon.setVisibility(View.VISIBLE);
                        vhItem.playIcon.setImageResource(R.mipmap.ic_rotate_degree);
                    }

                // The row index is stored as a string tag, and onWallClick parses it back to find
                // the wall, so each bind must refresh it.
                vhItem.photosLayout.setTag(position+"");
                vhItem.cardView.setTag(position+"");
                // attachTouchListener comes from ClickAnimationAdapter; only when it returns false
                // does a plain click listener go on the card.
                if (!attachTouchListener(vhItem.cardView,position,wall,this)) {
                    vhItem.cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onWallClick(view,wall);
                        }
                    });
                }
                // findViewById gives null when the inflated layout has no tvAgoTime, so the label
                // is optional.
                if (vhItem.agoTime != null) {
                	
                    if (!WallpaperUtils.isEmptyString(wall.getAgo_time())) {
                        vhItem.agoTime.setText(wall.getAgo_time());
                    	vhItem.agoTime.setVisibility(View.VISIBLE);
                    } else {
                    	vhItem.agoTime.setVisibility(View.INVISIBLE);
                    }
                }

                break;
            case 4:
                NoContentHolder noDataHolder= (NoContentHolder) holder;
                noDataHolder.noContentLayout.setVisibility(View.VISIBLE);
                break;
            case 7:
                LoadingHolder loadingHolder= (LoadingHolder) holder;

                break;

            case 8:
                CarouselHolder carouselViewHolder= (CarouselHolder) holder;

                // The inner list is set up only on the first bind that has items; later binds just
                // toggle visibility, because carouselAdapter stays non-null until release.
                if (carouselItems != null && carouselItems.size() > 0) {
                    carouselViewHolder.itemView.findViewById(R.id.llCarousalParent).setVisibility(View.VISIBLE);
                    if(carouselAdapter==null)
                    {
                        SnapHelper mSnapHelper = new PagerSnapHelper();
                        this.carouselView= carouselViewHolder.carouselPager;
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false);
                        carouselView.setLayoutManager(linearLayoutManager);
                        // PagerSnapHelper makes the horizontal list come to rest on a single page
                        // after each fling.
                        mSnapHelper.attachToRecyclerView(carouselView);
                        linearLayoutManager.setSmoothScrollbarEnabled(true);
                        carouselAdapter= new CategoryCarouselAdapter(context, carouselItems);
                        carouselAdapter.navigator=sharedPool;
                        carouselView.setAdapter(carouselAdapter);
                        carouselView.setHasFixedSize(true);
                        carouselView.setLongClickable(true);
                        carouselView.addOnScrollListener(new SpotlightScrollListener(this));

                        RecyclerViewPagerCustom.OnPageChangedListener scrollListener = new PagerPositionListener(this,carouselViewHolder);
                        // The custom pager's listener list can start null, so it is created before
                        // the listener is added.
                        if (carouselView.onPageChangedListeners == null) {
                            carouselView.onPageChangedListeners = new ArrayList<>();
                        }
                        carouselView.onPageChangedListeners.add(scrollListener);

                        // Starts the first five-second countdown; later ones are armed from page
                        // changes.
                        startAutoScroll();
                    }



                }else {
                    carouselViewHolder.itemView.findViewById(R.id.llCarousalParent).setVisibility(View.GONE);
                }

                break;

            case 9:

                // Once youMayLikeAdapter exists, rebinds return here and leave the strip as it was
                // first built.
                if (youMayLikeAdapter != null)
                    return;
                YouMayLikeHolder youMayLikeHolder = (YouMayLikeHolder) holder;
                // With no list the adapter stays null, so a later bind after youMayLikeWalls is
                // set still builds the strip.
                if (youMayLikeWalls == null) {
                    youMayLikeHolder.youMayLikeLayout.setVisibility(View.GONE);
                } else {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
                    youMayLikeHolder.youMayLikeRecycler.setLayoutManager(linearLayoutManager);
                    youMayLikeAdapter = new WallpaperSuggestionAdapter(context,youMayLikeWalls);
                    youMayLikeHolder.youMayLikeRecycler.setAdapter(youMayLikeAdapter);
                    youMayLikeHolder.youMayLikeLayout.setVisibility(View.VISIBLE);

                }

                break;

            default:
                // Ad rows and any other unhandled type go to AdapterHelper; the context must be an
                // Activity or the cast throws.
                AdapterHelper.bindAdView(holder,wall,(Activity)context);

                break;

        }

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case 300:
            case 400:
            case 500:
                viewHolder = AdapterHelper.createAdViewHolder(parent, viewType);
                break;
            case 8:
                // The carousel holder is created once and handed back for every type-8 request,
                // which keeps its pager and listeners in place.
                if (carouselHolder != null) {
                    viewHolder = carouselHolder;
                } else {
                    // Inflated without a parent, so the params are set by hand: -1 is MATCH_PARENT
                    // width and -2 WRAP_CONTENT height.
                    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_category_carousal, null);
                    carouselHolder = new CarouselHolder(v);
                    v.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
                    viewHolder = carouselHolder;
                }
                break;
            case 9:
                View vYouMayLike = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_home_you_may_like, parent, false);
                YouMayLikeHolder youMayLikeHolder = new YouMayLikeHolder(vYouMayLike);
                viewHolder = youMayLikeHolder;
                break;
            case 2:
                // isSimilarMode is read when the holder is created, so changing it later affects
                // only holders made afterwards.
                View vWall=LayoutInflater.from(parent.getContext()).inflate(isSimilarMode ? R.layout.list_wallpaper_similar : R.layout.list_wallpaper,parent,false);
                WallHolder wallHolder=new WallHolder(vWall, context);
                viewHolder=wallHolder;
                break;
            case 7:
                View vLoading=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading_home,parent,false);
                LoadingHolder vhLoading=new LoadingHolder(vLoading);
                viewHolder=vhLoading;
                break;
            case 4:
                View vNoContent=LayoutInflater.from(parent.getContext()).inflate(R.layout.no_data_layout,parent,false);
                NoContentHolder vhNoConten=new NoContentHolder(vNoContent);
                viewHolder=vhNoConten;

                break;


        }
        return viewHolder;
    }

    /**
     * Touch-listener path. Only a non-null HDWall model goes on, and onWallClick then takes the
     * wall from the view's tag, not from the model.
     */
    @Override
    public void onItemClick(View view, int position, Object model) {
        if (view != null && model != null && model instanceof HDWall) {
            onWallClick(view, (HDWall) model);
        }
    }

    /**
     * Checks the network, then reloads the wall at the tag index. A missing tag, a non-numeric tag
     * or an index out of range prints the stack trace and ends the tap.
     */
    public void onWallClick(View view, HDWall wall) {

        if (!WallpaperUtils.isNetworkAvailable(context)) {
            WallpaperUtils.showNoInternetDialog(context);
            return;
        }
        if (walls == null || walls.size() == 0) {
            return;
        }
        final HDWall wallToBeOpened;
        int pos = -1;
        try {
            pos = Integer.parseInt(view.getTag().toString());
            wallToBeOpened = walls.get(pos);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (wallToBeOpened == null) {
            return;
        }

        // Rotating walls open only on devices that report a rotation sensor; otherwise the tap
        // does nothing.
        if (isRotatingWall(wallToBeOpened) && !WallpaperUtils.isRotationSensorAvailable(context)) {
            return;
        }
        Intent intent = null;
        // A video path wins, then category "-5", else the standard screen; a wall with both opens
        // LiveVideoDetailScreen.
        if (!TextUtils.isEmpty(wallToBeOpened.getVideoPath())) {
            intent = new Intent(context, LiveVideoDetailScreen.class);
        } else if (isRotatingWall(wallToBeOpened)) {
            intent = new Intent(context, FourKDetailActivity.class);
        } else {
            intent = new Intent(context, WallpaperDetailActivity.class);
        }
        // The wall travels as "post" along with the three folder paths, which are null if they
        // were never set.
        intent.putExtra("post", wallToBeOpened);
        intent.putExtra("wallpaperFolderPath", wallpaperFolderPath);
        intent.putExtra("thumbimagepath", thumbImagePath);
        intent.putExtra("videoFolderPath", videoFolderPath);
        // The launch goes through showInterstitial instead of a direct start, and it needs an
        // Activity context.
        ForeverPicApplication.showInterstitial((Activity) context,intent,false);

        // Taps in similar mode are also logged and recorded against the wall's category.
        if (isSimilarMode) {
            Analytics.logEvent("Detail_Page", "WallpaperSimilarList", "Similar_Click");
            BaseActivity2.trackCategory(context, wallToBeOpened.getCatId(), false);
        }
        ForeverPicApplication.instance.trackSendDataClick();

    }

    /**
     * Category "-5" marks a rotating wall; a null or empty category gives false.
     */
    public boolean isRotatingWall(HDWall wall) {
        String catId = wall.getCatId();
        return TextUtils.isEmpty(catId) ? false : catId.equals("-5");
    }

    /**
     * Copies the list, so later outside edits do not reach the adapter, then redraws every row; a
     * null argument throws from the ArrayList constructor.
     */
    public void setWalls( List<HDWall> walls) {
        this.walls= new ArrayList<>(walls);
        notifyDataSetChanged();
    }


    /**
     * Static, so it takes a Context for sizing instead of using the adapter's.
     */
    public static class WallHolder extends RecyclerView.ViewHolder{
        public TextView agoTime,downloadsText;
        public ImageView bannerImage,playIcon;
        public RelativeLayout photosLayout;
        public View cardView,premiumIcon;
        public WallHolder(View v, Context ctx){

            super(v);
            playIcon=(ImageView)v.findViewById(R.id.img_play);
            agoTime=(TextView) v.findViewById(R.id.tvAgoTime);
            downloadsText=(TextView) v.findViewById(R.id.tvDownloads);
            bannerImage=(ImageView)v.findViewById(R.id.img_banner);
            photosLayout=(RelativeLayout)v.findViewById(R.id.rl_photos);
            premiumIcon=v.findViewById(R.id.iv_premium);
            cardView=v.findViewById(R.id.cardViewItem);

            int displayWidth = WallpaperUtils.getDisplayWidth(ctx);
            int addingValue = (int) ctx.getResources().getDimensionPixelSize(R.dimen.margin_1dp)*6;
            // Height = (width / 3 − 6 × margin_1dp) / 0.54 with integer division first. Example:
            // 1080 px wide and a 3 px margin give (360 − 18) / 0.54 ≈ 633 px.
            int imgHeight = (int) (((displayWidth / 3) - (addingValue))/0.54);
            try{
                if (bannerImage.getLayoutParams() != null) {
                    bannerImage.getLayoutParams().height = imgHeight;
                }
            }catch (Exception e){
                // keep the layout's own height
            }
        }
    }

    public class LoadingHolder extends RecyclerView.ViewHolder{
        public LoadingHolder(View v){
            super(v);

        }
    }
    /**
     * Inner class, so it uses the adapter's context, which the casts below require to be an
     * Activity.
     */
    public class CarouselHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener{
        public RecyclerViewPagerCustom carouselPager;
        public RelativeLayout doubleWallLayout;

        public CarouselHolder(View v){
            super(v);
            doubleWallLayout = (RelativeLayout)v.findViewById(R.id.rl_double_wall);
            carouselPager  = (RecyclerViewPagerCustom) v.findViewById(R.id.vpRecyclerView);
            doubleWallLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, DoubleWallActivity.class);
                    ForeverPicApplication.showInterstitial((Activity) context,intent,false);
                }
            });
            // Starts hidden; its listener opens DoubleWallActivity through showInterstitial.
            doubleWallLayout.setVisibility(View.GONE);

            // Carousel height is screen width / 2.7; for example, 1080 px wide gives 400 px.
            int imgHeight = (int) (WallpaperUtils.getScreenWidth((Activity) context) / 2.7F);

            ((RelativeLayout) v.findViewById(R.id.llCarousalParent)).getLayoutParams().height = imgHeight;
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch (id){
                case R.id.rl_double_wall:
                    break;
            }
        }
    }
    public class NoContentHolder extends RecyclerView.ViewHolder{
        public RelativeLayout noContentLayout;
        public NoContentHolder(View v){
            super(v);
            noContentLayout=(RelativeLayout)v.findViewById(R.id.rl_no_content);
        }
    }

    /**
     * Clears walls in place before dropping it, which also empties a list the constructor received
     * from the caller. Pending ticks are cancelled before the carousel adapter is dropped, and
     * afterwards startAutoScroll returns early because carouselAdapter is null.
     */
    public void release() {

            if (walls != null) {
                walls.clear();
                walls = null;
            }

            stopAutoScroll();
            if(carouselAdapter!=null) {
                // The carousel adapter's own references are cleared as well, so an outside holder
                // of it keeps no categories, context or navigator.
                if (carouselAdapter.categories != null)
                    carouselAdapter.categories.clear();
                carouselAdapter.itemCount = 0;
                carouselAdapter.categories = null;
                carouselAdapter.context = null;
                carouselAdapter.navigator = null;
                carouselAdapter = null;
            }
            videoFolderPath = null;
            thumbImagePath = null;
            wallpaperFolderPath = null;
            carouselHolder = null;
            carouselView = null;

    }

    public class YouMayLikeHolder extends RecyclerView.ViewHolder{

        public RecyclerView youMayLikeRecycler;
        public View youMayLikeLayout;

        public YouMayLikeHolder(View v) {
            super(v);
            youMayLikeLayout = v.findViewById(R.id.llYouMayLike);

            View mFrom = v.findViewById(R.id.tvViewAllYouMayLike);

            youMayLikeRecycler = (RecyclerView)v.findViewById(R.id.rvYouMayLike);
            mFrom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // View-all opens WallListActivity with the suggestion list as a Serializable
                    // extra; a null or empty list makes the tap do nothing.
                    if (youMayLikeWalls == null || youMayLikeWalls.size() <= 0)
                        return;
                    Intent i = new Intent(context, WallListActivity.class);
                    i.putExtra("you_may_like_list", (Serializable) youMayLikeWalls);
                    ForeverPicApplication.showInterstitial((Activity) context, i, false);
                }
            });

            View updateTagView = v.findViewById(R.id.llUpdateTag);
            // The update tag is decided once, at holder creation, from reviewPending at that
            // moment.
            if (HomeActivity.instance != null && HomeActivity.instance.reviewPending) {
                updateTagView.setVisibility(View.VISIBLE);
                updateTagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HomeActivity home = HomeActivity.instance;
                        // The link is refreshed from the user info when it can be read; if any
                        // step fails, the earlier updateRedirectLink value is opened.
                        try {
                            UserCheckManager manager = UserCheckManager.getInstance(home.getApplicationContext());
                            UserInfoModel userInfo = manager.userInfo;
                            home.updateRedirectLink = userInfo.getExtra().getUpdate_redirect_link();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        BaseActivity2.openLink(home, home.updateRedirectLink);
                    }
                });
            }else {
                updateTagView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Needs a built carousel with at least two items. It cancels any pending tick first, so
     * repeated calls leave one run scheduled five seconds after the last call.
     */
    public void startAutoScroll()  {
        if(carouselAdapter==null||carouselHolder==null||carouselHolder.carouselPager==null||carouselAdapter.getItemCount()<=1)
            return;
         stopAutoScroll();
        handler.postDelayed(autoScrollTask, 5000);

    }
    /**
     * Removes pending runs of autoScrollTask from the handler; a run that is already executing is
     * not stopped.
     */
    public void stopAutoScroll() {
        if (handler != null && autoScrollTask != null)
            handler.removeCallbacks(autoScrollTask);
    }
}
