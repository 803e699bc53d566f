/*
 * Shows a list of Cat entries as checkable tiles, each with a title, the first image of its folder
 * and a gradient overlay that is visible only while the entry is selected. A tap on a tile flips
 * the selected flag stored on the Cat itself, so the list passed in is both the data source and
 * where the choices are kept. The row is then rebound so that checkbox and overlay are redrawn
 * from that flag. When the hosting context is SelleDorSettingActivity, each tap also sets its
 * updatePending flag.
 */
package app.selledor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cg.live.wallsengine.PkgModel.Cat;
import com.cg.live.wallsengine.R;
import com.cg.live.wallsengine.UiModule.WallChanger.SelleDorSettingActivity;

import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<Cat> cats;
    public Context context;

    public CategoryAdapter(Context context, List<Cat> cats) {
        this.cats = cats;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list instead of failing.
        return cats != null ? cats.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports type 1, the only type onCreateViewHolder inflates; any other value
        // would make it return a null holder.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Cat cat = cats.get(position);
        final CategoryHolder holder1 = (CategoryHolder) holder;
        // A new listener is set on each bind and captures this position and Cat, so a recycled
        // holder always toggles the entry it currently shows.
        holder1.categoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox itself is not clickable, so this tile click is the only way to flip
                // it; the branches below copy its new state onto the Cat.
                holder1.checkBox.setChecked(!holder1.checkBox.isChecked());

                if (holder1.checkBox.isChecked()) {
                    holder1.checkBox.setChecked(true);
                    cat.setSelected(true);
                } else {
                    holder1.checkBox.setChecked(false);
                    cat.setSelected(false);
                }
                // The cast only succeeds when the adapter runs inside SelleDorSettingActivity.
                // Elsewhere the exception is caught and the toggle still applies.
                try {
                    ((SelleDorSettingActivity) context).updatePending = true;
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // Rebinding just this row lets the code below redraw the checkbox and gradient
                // from cat.isSelected().
                CategoryAdapter.this.notifyItemRangeChanged(position, 1);
            }
        });
        holder1.titleText.setText(cat.getCatName());

        // Checkbox and overlay are set from the model on every bind, because a recycled holder
        // still carries the previous row's state.
        if (cat.isSelected()) {
            holder1.checkBox.setChecked(true);
            holder1.gradientView.setVisibility(View.VISIBLE);
        } else {
            holder1.checkBox.setChecked(false);
            holder1.gradientView.setVisibility(View.GONE);
        }

        // Only the first image is loaded; its path is getFolderPath() joined directly to the file
        // name, with no separator added here.
        if (cat.getImages() != null && cat.getImages().size() > 0) {
            RequestBuilder<Drawable> request = Glide.with(context).load(cat.getFolderPath() + cat.getImages().get(0));
            request.transition(DrawableTransitionOptions.withCrossFade());
            request.apply(new RequestOptions().placeholder(R.drawable.placeholder)).into(holder1.catImage);
        } else {
            // With no images, any pending Glide load is cleared first so an older request for this
            // recycled ImageView cannot finish later and show another category's picture.
            Glide.with(context).clear(holder1.catImage);
            holder1.catImage.setImageDrawable(null);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {

            View v0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_cat, parent, false);
            return new CategoryHolder(v0);
        }
        return null;
    }

    public class CategoryHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ImageView catImage;
        public CheckBox checkBox;
        public RelativeLayout categoryLayout;
        public View gradientView;

        public CategoryHolder(View v) {
            super(v);
            checkBox = (CheckBox) v.findViewById(R.id.checkBox);
            // Taps on the box fall through to the ll_category tile, whose listener set in
            // onBindViewHolder owns the toggle.
            checkBox.setClickable(false);
            categoryLayout = (RelativeLayout) v.findViewById(R.id.ll_category);
            gradientView = v.findViewById(R.id.view_gradiant);
            catImage = (ImageView) v.findViewById(R.id.img_cat);
            titleText = (TextView) v.findViewById(R.id.tvTitle);
        }
    }

}
