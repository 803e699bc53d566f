/*
 * Shows a list of HDWall entries as thumbnail cards with a premium badge. A tap goes either
 * through attachTouchListener and onItemClick or through a direct click listener, and both lead to
 * openWallpaper. openWallpaper checks network access first and then starts the detail screen
 * behind an interstitial. Binding reuses the holder's cached views and resets the thumbnail
 * whenever an entry has no path.
 */
package app.category.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cg.live.wallsengine.ForeverPicApplication;
import com.cg.live.wallsengine.PkgModel.HDWall;
import com.cg.live.wallsengine.PkgModel.ItemClickFromTouch;
import com.cg.live.wallsengine.R;
import com.cg.live.wallsengine.UiModule.WallDetail.WallpaperDetailActivity;

import java.util.List;

import app.util.WallpaperUtils;

public class WallpaperSuggestionAdapter extends ClickAnimationAdapter implements ItemClickFromTouch {

    public List<HDWall> wallpapers;
    public Context context;

    public WallpaperSuggestionAdapter(Context context, List<HDWall> walls) {
        this.context = context;
        wallpapers = walls;
    }

    @Override
    public int getItemCount() {
        // A null list shows nothing; onBindViewHolder does not check for null because it is only
        // called for positions below this count.
        if (wallpapers == null) return 0;
        return wallpapers.size();
    }

    // only one view type: the wallpaper card
    @Override
    public int getItemViewType(int position) {
        return 2;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        WallpaperCardHolder holder = (WallpaperCardHolder) viewHolder;
        final HDWall wall = wallpapers.get(position);

        // Both views are tagged with the position as a string, for example "4", so code that
        // receives the view can read the index back.
        holder.photoLayout.setTag(position + "");
        holder.itemCard.setTag(position + "");

        // The direct click listener is set only when attachTouchListener reports false, so a tap
        // never triggers both routes.
        if(!attachTouchListener(holder.itemCard, position, wall, this)){
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openWallpaper(v, wall);
                }
            };
            holder.itemCard.setOnClickListener(listener);
        }

        if (wall.isPremium()) {
            holder.premiumBadge.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift
            // between premium and regular cards.
            holder.premiumBadge.setVisibility(View.INVISIBLE);
        }

        String thumbPath = wall.getImgPathThumbnail();
        if (!TextUtils.isEmpty(thumbPath)) {
            WallpaperUtils.loadImageInto(context, R.drawable.placeholder, thumbPath, holder.thumbImage);
        } else {
            // Clearing first cancels any load still pending for this recycled view, so an older
            // wallpaper's image cannot replace the placeholder.
            Glide.with(context).clear(holder.thumbImage);
            holder.thumbImage.setImageResource(R.drawable.placeholder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        switch (viewType) {
            case 2: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_wallpaper_you_may_like, parent, false);
                return new WallpaperCardHolder(v);
            }
        }
        // Only type 2 is ever produced by getItemViewType, so this null return is not reached
        // during normal binding.
        return null;
    }

    @Override
    public void onItemClick(View view, int position, Object object) {
        // The instanceof test also rejects null before the object is cast back to HDWall.
        if(view != null && object != null && object instanceof HDWall) {
            HDWall wall = (HDWall) object;
            openWallpaper(view, wall);
        }
    }

    public void openWallpaper(View view, HDWall wall) {
        boolean isInternetAvailable = WallpaperUtils.isNetworkAvailable(context);
        // Without a network connection the dialog is shown and neither the detail screen nor the
        // click tracking runs.
        if (!isInternetAvailable) {
            WallpaperUtils.showNoInternetDialog(context);
            return;
        }

        Intent intent = new Intent(context, WallpaperDetailActivity.class);
        intent.putExtra("post", wall);
        // The path extras are passed as empty strings, so the detail screen gets only the HDWall
        // itself to work from.
        intent.putExtra("wallpaperFolderPath", "");
        intent.putExtra("thumbimagepath", "");
        intent.putExtra("videoFolderPath", "");

        // The context must be an Activity, because it is cast to one for the interstitial call.
        ForeverPicApplication.showInterstitial((Activity) context, intent, false);

        ForeverPicApplication.instance.trackSendDataClick();
    }

    public static class WallpaperCardHolder extends RecyclerView.ViewHolder {
        public RelativeLayout photoLayout;
        public View itemCard;
        public View premiumBadge;
        public ImageView thumbImage;

        public WallpaperCardHolder(View itemView) {
            super(itemView);
            photoLayout = (RelativeLayout) itemView.findViewById(R.id.rl_photos);
            premiumBadge = itemView.findViewById(R.id.iv_premium);
            thumbImage = (ImageView) itemView.findViewById(R.id.img_banner);
            itemCard = itemView.findViewById(R.id.cardViewItem);
        }
    }

}
