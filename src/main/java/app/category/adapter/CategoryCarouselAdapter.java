/*
 * Binds a list of Cat entries to carousel cards, showing a custom ad banner for entries flagged as
 * ads and an image card with a title for every other entry. onBindViewHolder loads each image with
 * Glide, and on the first load it derives a dark palette colour, stores it on the Cat and asks a
 * HomeActivity host to reapply its carousel colour. Taps go through attachTouchListener to
 * onItemClick, or through a plain click listener, and end in openCategory. openCategory routes
 * special ids to their own screens, hands negative numeric ids to a dispatcher and otherwise opens
 * the wallpaper list through navigator.
 */
package app.category.adapter;

import BeldeVia.EdgeLightSettingsActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import com.cg.live.wallsengine.ForeverPicApplication;
import com.cg.live.wallsengine.PkgModel.Cat;
import com.cg.live.wallsengine.PkgModel.CustomAds;
import com.cg.live.wallsengine.PkgModel.ItemClickFromTouch;
import com.cg.live.wallsengine.R;
import com.cg.live.wallsengine.UiModule.Category.WallListActivity;
import com.cg.live.wallsengine.UiModule.DoubleWall.DoubleWallActivity;
import com.cg.live.wallsengine.UiModule.Home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdBannerHolder;
import event.dispatch.DispatcherRegistry;
import app.home.ui.WallpaperListFragment;
import app.util.Analytics;
import app.util.BaseCallback;
import app.util.WallpaperUtils;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class CategoryCarouselAdapter extends ClickAnimationAdapter implements ItemClickFromTouch {

    /**
     * Set from the list size only in the constructor, so adding to or removing from categories
     * later does not change it; getItemCount and the position modulo both read this value.
     */
    public int itemCount = 0;
    public List<Cat> categories = new ArrayList<>();
    /**
     * When null, openCategory only logs the click. When set, it must be a WallpaperListFragment,
     * because openCategory casts it to that type.
     */
    public BaseCallback navigator;
    public Context context;

    /**
     * The list is raw, so its elements are only treated as Cat when they are read through the
     * typed field.
     */
    public CategoryCarouselAdapter(Context context, List categories) {
        this.context = context;
        this.categories = categories;
        itemCount = categories.size();
    }

    @Override
    public int getItemCount() {
        // An empty or null list shows no items even if itemCount was set earlier.
        if (categories == null || categories.size() == 0)
            return 0;
        return itemCount;
    }

    // 3: custom ad banner, 2: category card
    @Override
    public int getItemViewType(int position) {
        if (categories.get(position) != null && categories.get(position).isAds && categories.get(position).getNativeAd() != null
        && categories.get(position).getNativeAd() instanceof CustomAds) {
            return 3;
        } else {
            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 2: {
                View v = LayoutInflater.from(context).inflate(R.layout.item_carousal_card_pre_lolli, parent, false);
                return new CategoryCardHolder(v);
            }
            case 3: {
                // Unlike the card layout, the ad layout is inflated with no parent, so the root's
                // layout params are not taken from the RecyclerView.
                View advertiseView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advertisement_carousal, null);
                return new AdBannerHolder(advertiseView);
            }
        }
        // Reached only for view types other than 2 and 3, which getItemViewType never returns.
        return null;
    }

    @Override
    public void onItemClick(View view, int position, Object object) {
        // The instanceof test also rejects null, and it guards the cast of the bound object back
        // to Cat.
        if(view != null && object != null && object instanceof Cat) {
            Cat cat = (Cat) object;
            openCategory(view, cat);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        if (categories == null || categories.size() == 0)
            return;

        // Maps the adapter position into the list, for example position 7 with 5 items reads entry
        // 2.
        position = position % itemCount;

        if(viewHolder instanceof AdBannerHolder){
            AdBannerHolder adHolder = (AdBannerHolder)viewHolder;
            final Cat cat = categories.get(position);
            // This cast holds because a holder is an AdBannerHolder only for view type 3, which
            // requires the native ad to be a CustomAds.
            CustomAds ad = (CustomAds)cat.getNativeAd();

            final CustomAds ad1 = ad;

            adHolder.adTitle.setText(ad.getAd_title());

            adHolder.adContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.logEvent("Home_Screen", "Category_Click", "AdsBanner");
                WallpaperUtils.openUrl(context, ad1.getAd_redirect());
                }
            });

            // With no ad image URL, the placeholder is shown directly and no palette colour is
            // derived for this entry.
            if(!WallpaperUtils.isEmptyString(ad.getAd_img_url())) {
                RequestBuilder request = Glide.with(context).load(ad.getAd_img_url());
                RequestListener listener = new RequestListener() {
                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        final Drawable drawable = (Drawable)resource;
                        if (drawable != null) {
                            int[] colorsTemp = cat.getColors();
                            // Palette extraction runs only while the Cat has no colours, so later
                            // binds of the same entry reuse the stored values.
                            if (cat.getColors() == null) {
                                Palette p = Palette.from((((BitmapDrawable) drawable).getBitmap())).generate();
                                int pColor = WallpaperUtils.getPaletteDarkColor(context, p);
                                // The ad gradient starts with a transparent entry followed by two
                                // copies of the palette colour.
                                int[] tempcolors = new int[]{Color.parseColor("#00000000"), pColor, pColor};
                                cat.setColors(tempcolors);
                                cat.setBg_color(pColor);

                                // The host is notified only when the context is a HomeActivity;
                                // other hosts still get the colours stored on the Cat.
                                if(context != null && context instanceof HomeActivity){
                                    ((HomeActivity) context).applyCarouselColor();
                                }
                            }

                        }
                        // Returning false lets Glide go on and set the drawable on the target
                        // view.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        return false;
                    }
                };
                // clear any previously set request listeners before adding ours
                request.listener(null);
                request.addListener(listener);
                request.apply(new RequestOptions().placeholder(R.drawable.placeholder)).into(adHolder.adImage);
            }
            else {
                adHolder.adImage.setImageResource(R.drawable.placeholder);
            }

        }
    else if(viewHolder instanceof CategoryCardHolder){

        CategoryCardHolder holder = (CategoryCardHolder) viewHolder;
        if (categories == null || categories.size() == 0)
            return;

        final Cat cat = categories.get(position);
        String imagePath = cat.getSelected_img_path();
        // Falls back to the folder path plus the first image name. If the images list is missing
        // or empty, the exception is printed, imagePath stays empty and no image load starts.
        if (TextUtils.isEmpty(imagePath)) {
            try {
                String imageName = cat.getImages().get(0);
                imagePath = cat.getFolderPath() + imageName;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        try {
            if (!TextUtils.isEmpty(imagePath)) {
                RequestBuilder request = Glide.with(context).load(imagePath);
                request.transition(DrawableTransitionOptions.withCrossFade());
                RequestListener listener = new RequestListener() {
                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        final Drawable drawable = (Drawable)resource;
                        if (drawable != null) {
                            int[] colorsTemp = cat.getColors();
                            if (cat.getColors() == null) {
                                Palette p = Palette.from((((BitmapDrawable) drawable).getBitmap())).generate();
                                int pColor = WallpaperUtils.getPaletteDarkColor(context, p);
                                Color.parseColor("#00000000");
                                // Card entries store three copies of the dark palette colour,
                                // unlike ad entries, which start with a transparent value.
                                colorsTemp = new int[]{pColor, pColor, pColor};
                                cat.setColors(colorsTemp);
                                cat.setBg_color(pColor);

                                if(context != null && context instanceof HomeActivity){
                                    ((HomeActivity) context).applyCarouselColor();
                                }
                            }

                            // On later binds, colorsTemp holds the colours already stored on the
                            // Cat rather than freshly extracted ones.
                            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,colorsTemp);
                            gd.setShape(GradientDrawable.RECTANGLE);
                            gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                        }
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        return false;
                    }
                };
                // clear any previously set request listeners before adding ours
                request.listener(null);
                request.addListener(listener);
                request.apply(new RequestOptions().placeholder(R.drawable.placeholder)).into(holder.catImage);
            }

            View itemView = holder.itemView;
            // A plain click listener is attached only when attachTouchListener reports false;
            // otherwise the touch path calls back into onItemClick with this Cat.
            if(!attachTouchListener(holder.itemView, position, cat, this)){
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCategory(v, cat);
                    }
                });
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Runs outside the try block, so the title and name card are still updated when image or
        // listener setup throws.
        holder.titleView.setText(WallpaperUtils.toTitleCase(cat.getCatName()));

        if (cat.needToShowCatName()) {
            holder.catNameCard.setVisibility(View.VISIBLE);
        } else {
            holder.catNameCard.setVisibility(View.GONE);
        }
    }}

    public void openCategory(View view, Cat cat) {
        // Special ids are checked before numeric parsing, and each one opens its own screen behind
        // an interstitial and returns early; the context must be an Activity for the cast.
        if (!WallpaperUtils.isEmptyString(cat.getCatId()) && cat.getCatId().equals("DBL")) {
            Intent intent = new Intent(context, DoubleWallActivity.class);
            ForeverPicApplication.showInterstitial((Activity) context, intent, false);
            return;
        }
        if (!WallpaperUtils.isEmptyString(cat.getCatId()) && cat.getCatId().equals("EDGE")) {
            Intent intent = new Intent(context, EdgeLightSettingsActivity.class);
            ForeverPicApplication.showInterstitial((Activity) context, intent, false);
            return;
        }

        try{
            // An id that is not a number throws here; the exception is printed and the click falls
            // through to the normal list navigation below.
            int catId = Integer.parseInt(cat.getCatId());
            if(catId < 0){
                // negative ids are handed to the category event dispatcher
                DispatcherRegistry.getInstance().getDispatcher(4).dispatch(7, "" + catId);
                return;
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

        Analytics.logEvent("Home_Screen", "Category_Click", cat.getCatName());
        // The list screen is started from the fragment's activity with the Cat, a normal-category
        // flag and its name as extras.
        if(navigator != null) {
            WallpaperListFragment fragment = (WallpaperListFragment) navigator;
            Intent intent = new Intent(fragment.activity, WallListActivity.class);
            intent.putExtra("category", cat);
            intent.putExtra("is_normal_cat", true);
            intent.putExtra("category_name", cat.getCatName());
            WallpaperUtils.startActivityWithAd(fragment.activity, intent, false);
            ForeverPicApplication.instance.trackSendDataClick();
        }
    }

    /**
     * Caches the card's views once per inflation so that binding does no lookups. gradientView is
     * looked up but not written to by the adapter.
     */
    public static class CategoryCardHolder extends RecyclerView.ViewHolder {
        public View gradientView;
        public ImageView catImage;
        public View catNameCard;
        public TextView titleView;

        public CategoryCardHolder(View itemView) {
            super(itemView);
            this.gradientView = itemView.findViewById(R.id.view_gradiant);

            this.catImage = (ImageView) itemView.findViewById(R.id.ivCarousal);
            titleView = (TextView) itemView.findViewById(R.id.tvTitle);
            catNameCard = itemView.findViewById(R.id.cardViewCatName);

        }
    }

}
