/*
 * Shows the static-wallpaper intro page: it inflates its layout and fills the shared title and
 * description through MainIntroActivity.bindDetailView with this page's strings.
 */
package app.intro.wallpaper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cg.live.wallsengine.R;
import com.cg.live.wallsengine.UiModule.IntroModule.MainIntroActivity;

public class StaticWallpaperFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.intro_static_wallpaper, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView already returns the view passed in here, because onViewCreated runs after
        // onCreateView has returned it.
        MainIntroActivity.bindDetailView(getActivity(), getView(), getResources().getString(R.string.intro_static_title), getResources().getString(R.string.intro_static_desc));
    }
}
