/*
 * Recycler row holder that looks up and exposes one FrameLayout placeholder from its row view.
 */
package app.ads.nativead.holder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cg.live.wallsengine.R;

public class PlaceholderViewHolder extends RecyclerView.ViewHolder {
    public FrameLayout placeholder;

    public PlaceholderViewHolder(View view) {
        super(view);
        placeholder = view.findViewById(R.id.fl_adplaceholder);
    }
}
