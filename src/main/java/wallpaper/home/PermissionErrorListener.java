/*
 * Reports a Dexter request error with a short "Error occurred!" toast on the application context
 * of the fragment's activity; the file scan is not started.
 */
package wallpaper.home;

import android.widget.Toast;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

public class PermissionErrorListener implements PermissionRequestErrorListener {

    public final HomeFragment fragment;

    public PermissionErrorListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(DexterError error) {

        Toast.makeText(fragment.getActivity().getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
    }
}
