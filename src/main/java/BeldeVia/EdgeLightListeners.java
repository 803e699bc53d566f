package BeldeVia;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.SeekBar;

/**
 * Listeners of the edge-light settings screen. Every change is written at once under its "_temp"
 * key, so the preview redraws with it; applyTempSettings later copies the keys to the live ones.
 */
public class EdgeLightListeners {

    /**
     * Stores the bar's progress under the key it was bound to.
     */
    public static class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        public final EdgeLightSettingsActivity activity;
        public final String key;

        public SeekBarListener(EdgeLightSettingsActivity activity, String key) {
            this.activity = activity;
            this.key = key;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            activity.settings.prefs.edit().putInt(key, progress).commit();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Selects the colour at its position: stores it as "selected_color_temp" and redraws the
     * swatches so the ring moves to it.
     */
    public static class ColorClickListener implements View.OnClickListener {
        public final EdgeLightSettingsActivity.ColorAdapter adapter;
        public final int position;

        public ColorClickListener(EdgeLightSettingsActivity.ColorAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            Context context = view.getContext();
            while (!(context instanceof EdgeLightSettingsActivity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context instanceof EdgeLightSettingsActivity) {
                EdgeLightSettingsActivity activity = (EdgeLightSettingsActivity) context;
                activity.selectedColor = position;
                activity.settings.prefs.edit().putInt("selected_color_temp", position).commit();
            }
            adapter.notifyDataSetChanged();
        }
    }
}
