/*
 * Shows the edge-lighting intro page. It binds the page title and description, stores a preview
 * corner radius for the top and bottom edges in app preferences, and paints the title text with a
 * vertical four-color gradient. The radius comes from a dimension resource converted to pixels and
 * is saved under two keys ending in _temp_intro. If building the gradient fails, the title falls
 * back to a fixed color resource.
 */
package app.intro.wallpaper;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cg.live.wallsengine.R;
import com.cg.live.wallsengine.UiModule.IntroModule.MainIntroActivity;
import wallpaper.storage.AppPrefs;

public class EdgeWallpaperFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.intro_edge_wallpaper, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainIntroActivity.bindDetailView(getActivity(), getView(), getResources().getString(R.string.intro_edge_title), getResources().getString(R.string.intro_edge_desc));

        // getDimensionPixelSize turns the dimension into whole pixels, so both edges get the same
        // integer radius.
        int edgeValue = getActivity().getResources().getDimensionPixelSize(R.dimen.value_8);
        SharedPreferences.Editor editor = AppPrefs.getInstance(getActivity()).prefs.edit();
        editor.putInt("radiustop_temp_intro", edgeValue);
        editor.putInt("radiusbottom_temp_intro", edgeValue);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();

        TextView titleText = getView().findViewById(R.id.tv_title);
        try {
            int yellow = Color.parseColor("#ffe243");
            int red = Color.parseColor("#ff6a98");
            int voilet = Color.parseColor("#9a4dff");
            int blue = Color.parseColor("#56beff");
            // The gradient runs from y 0 to y 100 in the text paint's coordinates and repeats
            // every 100 pixels further down. The null positions array spreads the four colors
            // evenly.
            Shader shader = new LinearGradient(0, 0, 0, 100, new int[]{yellow, red, voilet, blue}, null, Shader.TileMode.REPEAT);        titleText.getPaint().setShader(shader);
        } catch (Exception | Error ignored) {
            // Falls back to a plain title color if any step of the gradient setup throws.
            titleText.setTextColor(getResources().getColor(R.color.intro_color_custom_static_title));
        }




    }
}
