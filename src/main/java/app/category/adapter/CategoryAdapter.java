/*
 * Binds a RecyclerView list in which each row is either a category card or a custom ad banner;
 * getItemViewType picks the kind per position, and onCreateViewHolder and onBindViewHolder follow
 * that choice. A category card shows one of two layouts. The first is a single image over a
 * blurred copy of itself, with a gradient tinted from a palette colour. The second is a main image
 * plus up to three thumbnails. Palette colours are stored back on each Cat, so later binds of the
 * same item skip extraction. Card taps, whether from the inherited touch handling or a plain click
 * listener, end in openCategory, which launches the wallpaper list.
 */
package app.category.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.cg.live.wallsengine.ForeverPicApplication;
import com.cg.live.wallsengine.PkgModel.Cat;
import com.cg.live.wallsengine.PkgModel.CustomAds;
import com.cg.live.wallsengine.PkgModel.ItemClickFromTouch;
import com.cg.live.wallsengine.R;
import com.cg.live.wallsengine.UiModule.Category.WallListActivity;
import com.cg.live.wallsengine.UiModule.Home.HomeActivity;

import app.ads.AdBannerHolder;
import app.ads.AdVideoCallback;
import app.util.Analytics;
import app.util.WallpaperUtils;

import java.util.List;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.Glide;

public class CategoryAdapter extends ClickAnimationAdapter implements ItemClickFromTouch {

    /**
     * Used for Glide, resources and screen size. openCategory casts it to Activity, so the adapter
     * must be built with an Activity context.
     */
    public Context context;
    /**
     * Held by reference, not copied. getItemCount returns 0 when it is null, so an adapter without
     * data shows an empty list.
     */
    public List<Cat> categories;
    /**
     * Optional local drawables indexed by adapter position. When an entry exists for a position,
     * that single-image card uses the bundled resource instead of loading from the network. Empty
     * by default, so positions fall through to Glide.
     */
    public static int[] sampleImageIds = {};
    /**
     * Holds the most recently created ad row holder; each new ad holder from onCreateViewHolder
     * overwrites it.
     */
    public AdBannerHolder adHolder = null;

    public CategoryAdapter(Context context, List<Cat> categories, boolean isNormal) {
        this.categories = categories;
        this.context = context;
    }

    /**
     * Counts every entry, ads included, since ad rows live in the same list as categories.
     */
    @Override
    public int getItemCount() {
        return categories != null ? categories.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 3 (ad banner) only when the entry is non-null, flagged isAds, and carries a
        // CustomAds native ad. Every other entry, including a null one, gets type 2 (category
        // card). These two values are the only ones onCreateViewHolder handles.
        if (categories.get(position) != null && categories.get(position).isAds && categories.get(position).getNativeAd() != null && categories.get(position).getNativeAd() instanceof CustomAds) {
            return 3;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        Cat data = categories.get(position);

        switch (itemViewType) {
            case 2:
                // Runs on every bind of a category row, before any image is read from the Cat.
                data.doShuffle();

                final CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
                final Cat cat = data;
                // With a name, the shadow layout and the second shadow view frame the title-cased
                // name. Without one, all three shadow views hide and the text is cleared so a
                // recycled row keeps no old title.
                if (cat.needToShowCatName()) {
                    categoryViewHolder.shadowLayout.setVisibility(View.VISIBLE);
                    categoryViewHolder.shadowView.setVisibility(View.INVISIBLE);
                    categoryViewHolder.shadowView1.setVisibility(View.VISIBLE);
                    categoryViewHolder.titleView.setText(WallpaperUtils.toTitleCase(cat.getCatName()));
                } else {
                    categoryViewHolder.shadowLayout.setVisibility(View.INVISIBLE);
                    categoryViewHolder.shadowView.setVisibility(View.INVISIBLE);
                    categoryViewHolder.shadowView1.setVisibility(View.INVISIBLE);
                    categoryViewHolder.titleView.setText("");
                }

                // The feature tag appears only when the event flag is exactly "1". Null, empty or
                // any other value hides it, which also resets recycled rows.
                if (!WallpaperUtils.isEmptyString(cat.getIs_event()) && cat.getIs_event().equals("1")) {
                    categoryViewHolder.tagView.setVisibility(View.VISIBLE);
                } else {
                    categoryViewHolder.tagView.setVisibility(View.INVISIBLE);
                }

                if (cat.getImages() != null && cat.getImages().size() > 0) {

                    if (cat.needToShowSingleImage()) {

                        // The local resource applies only while position is below the array
                        // length. For example, with 5 sample ids, positions 0 to 4 use drawables
                        // and position 5 goes through the Glide branch below.
                        if (sampleImageIds != null && sampleImageIds.length > 0 && position < sampleImageIds.length) {
                            categoryViewHolder.bottomCard.setVisibility(View.GONE);
                            categoryViewHolder.catImage.setImageResource(sampleImageIds[position]);

                            // The resource is decoded a second time as a Bitmap because the blur
                            // and Palette both need raw pixels, not the ImageView's drawable.
                            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), sampleImageIds[position]);
                            setBlurredBackground(bitmap, categoryViewHolder.backgroundImage);
                            int[] colors = cat.getColors();
                            // Colours cached on the Cat win. Only the first bind extracts a muted
                            // colour, and the colour is repeated three times so the gradient is a
                            // flat tint that is reused on later binds.
                            if (cat.getColors() == null) {
                                Palette palette = Palette.from(bitmap).generate();
                                int paletteMutedColor = WallpaperUtils.getPaletteMutedColor(context, palette);
                                colors = new int[]{paletteMutedColor, paletteMutedColor, paletteMutedColor};
                                cat.setColors(colors);
                            }
                            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                            // Radii come in x/y pairs for top-left, top-right, bottom-right and
                            // bottom-left, so the top corners stay square and the bottom corners
                            // round by 30 px.
                            gradientDrawable.setCornerRadii(new float[]{0, 0, 0, 0, 30, 30, 30, 30});
                            categoryViewHolder.gradientView.setBackground(gradientDrawable);
                        } else {
                            categoryViewHolder.bottomCard.setVisibility(View.GONE);

                            // The URL is the Cat's folder path joined directly to the first image
                            // name, so the folder path must carry its own trailing separator.
                            RequestBuilder request = Glide.with(context).load(cat.getFolderPath() + cat.getImages().get(0));
                            RequestListener<Drawable> listener = new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // Runs once Glide has decoded the image and before it is
                                    // shown. The cast to BitmapDrawable throws for other drawable
                                    // kinds; the catch below absorbs that, leaving the blur and
                                    // gradient as they were.
                                    if (resource != null) {
                                        try {
                                            setBlurredBackground(((BitmapDrawable) resource).getBitmap(), categoryViewHolder.backgroundImage);

                                            int[] colors = cat.getColors();
                                            if (cat.getColors() == null) {
                                                Palette palette = Palette.from((((BitmapDrawable) resource).getBitmap())).generate();
                                                int paletteMutedColor = WallpaperUtils.getPaletteMutedColor(context, palette);
                                                colors = new int[]{paletteMutedColor, paletteMutedColor, paletteMutedColor};
                                                cat.setColors(colors);
                                            }
                                            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                                            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                                            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                                            gradientDrawable.setCornerRadii(new float[]{0, 0, 0, 0, 30, 30, 30, 30});
                                            categoryViewHolder.gradientView.setBackground(gradientDrawable);
                                            try {
                                                if (categoryViewHolder.shadowView2 != null) {
                                                    // Tints the third shadow view with the first
                                                    // gradient colour; the null check covers layouts
                                                    // without that view.
                                                    categoryViewHolder.shadowView2.setBackgroundTintList(ColorStateList.valueOf(colors[0]));
                                                }
                                            } catch (Exception ignored) {
                                            }
                                        } catch (Error error) {
                                            error.printStackTrace();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Returning false lets Glide go on to place the drawable into
                                    // catImage itself; the listener only adds the side effects.
                                    return false;
                                }
                            };
                            // Replace any previously registered listeners with this one
                            request.listener(null);
                            request.addListener(listener);
                            // The placeholder shows while loading and on failure, because
                            // onLoadFailed also returns false.
                            request.apply(new RequestOptions().placeholder(R.drawable.placeholder)).into(categoryViewHolder.catImage);

                        }
                    } else {
                        // Multi-image mode shows the bottom card of thumbnails. The main image is
                        // loaded exactly as in the single-image branch, except that shadowView2 is
                        // not tinted.
                        categoryViewHolder.bottomCard.setVisibility(View.VISIBLE);
                        RequestBuilder request = Glide.with(context).load(cat.getFolderPath() + cat.getImages().get(0));
                        RequestListener<Drawable> listener = new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                if (resource != null) {
                                    try {
                                        setBlurredBackground(((BitmapDrawable) resource).getBitmap(), categoryViewHolder.backgroundImage);

                                        int[] colors = cat.getColors();
                                        if (cat.getColors() == null) {
                                            Palette palette = Palette.from((((BitmapDrawable) resource).getBitmap())).generate();
                                            int paletteMutedColor = WallpaperUtils.getPaletteMutedColor(context, palette);
                                            colors = new int[]{paletteMutedColor, paletteMutedColor, paletteMutedColor};
                                            cat.setColors(colors);
                                        }
                                        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                                        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                                        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                                        gradientDrawable.setCornerRadii(new float[]{0, 0, 0, 0, 30, 30, 30, 30});
                                        categoryViewHolder.gradientView.setBackground(gradientDrawable);

                                    } catch (Error error) {
                                        error.printStackTrace();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                return false;
                            }
                        };
                        // Replace any previously registered listeners with this one
                        request.listener(null);
                        request.addListener(listener);
                        request.apply(new RequestOptions().placeholder(R.drawable.placeholder)).into(categoryViewHolder.catImage);
                    }
                } else {
                    // A Cat with no images shows only the placeholder and hides the thumbnail
                    // card.
                    categoryViewHolder.bottomCard.setVisibility(View.GONE);
                    categoryViewHolder.catImage.setImageResource(R.drawable.placeholder);
                }

                // Thumbnails fill from images 1 to 3, and each slot without an image gets the
                // placeholder so recycled rows drop old pictures. For example, a Cat with 3 images
                // fills image1 and image2, and image3 shows the placeholder.
                if (!cat.needToShowSingleImage()) {
                    if (cat.getImages() != null && cat.getImages().size() > 1) {
                        WallpaperUtils.loadImageInto(context, R.drawable.placeholder, cat.getFolderPath() + cat.getImages().get(1), categoryViewHolder.image1);
                    } else {
                        categoryViewHolder.image1.setImageResource(R.drawable.placeholder);
                    }

                    if (cat.getImages() != null && cat.getImages().size() > 2) {
                        WallpaperUtils.loadImageInto(context, R.drawable.placeholder, cat.getFolderPath() + cat.getImages().get(2), categoryViewHolder.image2);
                    } else {
                        categoryViewHolder.image2.setImageResource(R.drawable.placeholder);
                    }

                    if (cat.getImages() != null && cat.getImages().size() > 3) {
                        WallpaperUtils.loadImageInto(context, R.drawable.placeholder, cat.getFolderPath() + cat.getImages().get(3), categoryViewHolder.image3);
                    } else {
                        categoryViewHolder.image3.setImageResource(R.drawable.placeholder);
                    }
                }

                // This adapter is passed as the ItemClickFromTouch callback, and its onItemClick
                // opens the category. When the inherited helper reports false, a plain click
                // listener is set so the card still opens the category.
                boolean withTouch = attachTouchListener(categoryViewHolder.cardView, position, cat, this);
                if (!withTouch) {
                    categoryViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openCategory(v, cat);
                        }
                    });
                }


                break;
            case 3:
                final AdBannerHolder adBannerHolder = (AdBannerHolder) holder;
                // The cast is safe only because getItemViewType returns 3 solely for CustomAds
                // entries.
                final CustomAds ads = (CustomAds) data.getNativeAd();

                if (!WallpaperUtils.isEmptyString(ads.getAd_img_url())) {
                    // Video setup needs both an adItem view in this holder and HomeActivity
                    // reporting a custom ad video. Otherwise the row shows only the image loaded
                    // below.
                    if (adBannerHolder.adItem != null && HomeActivity.hasCustomAdVideo()) {
                        adBannerHolder.adItem.setVideo(ads);
                        adBannerHolder.adImage.animate().alpha(1);
                        adBannerHolder.adImage.setVisibility(View.VISIBLE);
                        adBannerHolder.adItem.videoCallback = new AdVideoCallback(adBannerHolder);
                    }

                    RequestBuilder adRequest = Glide.with(context)
                            .load(ads.getAd_img_url());
                    // Replace any previously registered listeners with this one
                    adRequest.listener(null);
                    adRequest.addListener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    if (resource != null) {
                                        try {
                                            // Ad rows cache a dark palette colour on their Cat
                                            // entry, again only on first load. Nothing in this
                                            // bind applies it to a view.
                                            int[] colors = data.getColors();
                                            if (data.getColors() == null) {
                                                Palette palette = Palette.from((((BitmapDrawable) resource).getBitmap())).generate();
                                                int paletteDarkColor = WallpaperUtils.getPaletteDarkColor(context, palette);
                                                colors = new int[]{paletteDarkColor, paletteDarkColor, paletteDarkColor};
                                                data.setColors(colors);
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        } catch (Error error) {
                                            error.printStackTrace();
                                        }
                                    }
                                    return false;
                                }
                            });
                    adRequest.apply(new RequestOptions()
                                    .placeholder(R.drawable.placeholder))
                            .into(adBannerHolder.adImage);

                } else {
                    // Without an image URL the banner falls back to the placeholder, and no video
                    // or Glide request is made.
                    adBannerHolder.adImage.setImageResource(R.drawable.placeholder);
                }

                adBannerHolder.adTitle.setText(ads.getAd_title());

                String redirectUrl = ads.getAd_redirect();
                // The call-to-action button shows only for redirect URLs containing "/store/". Any
                // other or empty URL hides it but keeps its layout space.
                if (!WallpaperUtils.isEmptyString(redirectUrl) && redirectUrl.contains("/store/")) {
                    adBannerHolder.ctaButton.setVisibility(View.VISIBLE);
                } else {
                    adBannerHolder.ctaButton.setVisibility(View.INVISIBLE);
                }

                if (adBannerHolder.ctaButton != null) {
                    adBannerHolder.ctaButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Context mContext = context;
                            View view1 = adBannerHolder.adRoot;
                            WallpaperUtils.openUrl(mContext, ads.getAd_redirect());
                        }
                    });
                }

                // A tap on the whole banner opens the same redirect as the button, but only this
                // path logs the analytics event.
                adBannerHolder.adContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Analytics.logEvent("Home_Screen", "Category_Click", "Ads");
                        Context mContext = context;
                        View view1 = adBannerHolder.adRoot;
                        WallpaperUtils.openUrl(mContext, ads.getAd_redirect());
                    }
                });

                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Only types 2 and 3 come from getItemViewType, so these are the two cases reached; any
        // other value yields null.
        switch (viewType) {
            case 2:
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.list_item_category_new_blur, null);
                return new CategoryViewHolder(view);

            case 3:
                View adView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.list_item_advertise, null);
                AdBannerHolder adHolder = new AdBannerHolder(adView);
                // Each new ad row replaces the reference kept in the adHolder field.
                this.adHolder = adHolder;
                return adHolder;
        }

        return null;
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        // Touch callbacks pass the bound Cat as data. Null views, null data and non-Cat objects
        // are ignored.
        if (view != null && data != null) {
            if (data instanceof Cat) {
                openCategory(view, (Cat) data);
            }
        }
    }

    /**
     * Inner (non-static) so the constructor can read the adapter's context to size the row.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public ImageView backgroundImage, image1, image2, image3, catImage;
        public View gradientView, cardView, shadowView, tagView, shadowView1, bottomCard, shadowView2;
        public RelativeLayout categoryLayout, shadowLayout;
        public TextView titleView;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            // A tap on the row root outside the card shows the title text as a toast. An empty
            // title gives an empty toast.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(v.getContext(), titleView.getText(), Toast.LENGTH_SHORT).show();
                }
            });

            backgroundImage = itemView.findViewById(R.id.img_cat_bg);
            image1 = itemView.findViewById(R.id.img_cat1);
            gradientView = itemView.findViewById(R.id.view_gradiant);
            image2 = itemView.findViewById(R.id.img_cat2);
            image3 = itemView.findViewById(R.id.img_cat3);
            shadowView = itemView.findViewById(R.id.viewBlackShadowAfterText);
            cardView = itemView.findViewById(R.id.cardViewItem);
            tagView = itemView.findViewById(R.id.cardTagFeature);
            titleView = itemView.findViewById(R.id.tvTitle);
            shadowView1 = itemView.findViewById(R.id.viewBlackShadowAfterText1);
            bottomCard = itemView.findViewById(R.id.cardBottom);
            catImage = itemView.findViewById(R.id.img_cat);
            shadowView2 = itemView.findViewById(R.id.viewBlackShadowAfterText2);
            categoryLayout = itemView.findViewById(R.id.ll_category);
            shadowLayout = itemView.findViewById(R.id.rlViewBlackShadowAfterText);

            RelativeLayout relativeLayout = itemView.findViewById(R.id.rlMainImg);
            relativeLayout.setPadding(0, 0, 0, 0);

            catImage.setPadding(0, 0, 0, 0);
            shadowLayout.setPadding(0, 0, 0, 0);

            // The row height is the screen width minus twice the category padding, divided by 2.7.
            // For example, 1080 px width and 16 px padding give (1080 - 32) / 2.7 = 388 px.
            int padding = context.getResources().getDimensionPixelSize(R.dimen.content_padding_category) * 2;
            int itemHeight = (int) (((WallpaperUtils.getScreenWidth(context) - padding)) / 2.7f);

            ViewGroup.LayoutParams param = categoryLayout.getLayoutParams();
            // The existing params object is changed in place during construction, so the height
            // applies when the row is first laid out.
            param.height = itemHeight;
        }
    }

    public final void setBlurredBackground(Bitmap bitmap, ImageView viewToSet) {
        try {
            Context ctx = context.getApplicationContext();  // Get Ctx
            float radius = 25;

            // The condition always holds, so radius becomes 15, inside the 0 to 25 range that
            // ScriptIntrinsicBlur accepts.
            radius = 15 < 25 && 15 > 0 ? 15 : 25;

            Bitmap blurredImg = bitmap;
            if (bitmap != null) {

                // Downscaling to 30% cuts blur cost and adds softness. For example, 1000×600
                // becomes 300×180. A 1 px side rounds to 0, and createScaledBitmap then throws,
                // which the catch absorbs without touching the view.
                int width = Math.round(bitmap.getWidth() * 0.3f);
                int height = Math.round(bitmap.getHeight() * 0.3f);
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);  // Scale

                // A copy of the scaled bitmap, used as the output buffer so the input allocation
                // is not overwritten while the blur reads it.
                blurredImg = Bitmap.createBitmap(bitmap);
                RenderScript rs = RenderScript.create(ctx);
                ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                Allocation inAlloc = Allocation.createFromBitmap(rs, bitmap);
                Allocation outAlloc = Allocation.createFromBitmap(rs, blurredImg);
                blurScript.setRadius(radius);
                blurScript.setInput(inAlloc);
                blurScript.forEach(outAlloc);

                // The result is copied back into blurredImg, then every RenderScript object is
                // destroyed on each call, so no native resources outlive a bind.
                outAlloc.copyTo(blurredImg);
                inAlloc.destroy();
                outAlloc.destroy();
                blurScript.destroy();
                rs.destroy();
            }

            // A null input bitmap leaves blurredImg null, so the ImageView keeps its previous
            // content.
            if (blurredImg != null && blurredImg.getWidth() > 0) {
                viewToSet.setImageBitmap(blurredImg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The whole Cat is passed in the intent, so Cat must be Serializable or Parcelable; its name
     * travels separately for the title. The cast requires the adapter's context to be an Activity,
     * and the analytics event and click tracking run after the launch request.
     */
    public final void openCategory(View view, Cat cat) {
        Intent intent = new Intent(context, WallListActivity.class);
        intent.putExtra("category", cat);
        intent.putExtra("is_normal_cat", true);
        intent.putExtra("category_name", cat.getCatName());
        WallpaperUtils.startActivityWithAd((Activity) context, intent, false);
        Analytics.logEvent("Category_Screen", "Category_Click", cat.getCatName());
        ForeverPicApplication.instance.trackSendDataClick();
    }
}
