/*
 * Receives Dexter's result for the storage permission request. The local wallpaper load starts
 * only when every permission is granted; otherwise a short toast is shown and the progress overlay
 * stays visible.
 */
package wallpaper.home;

import android.widget.Toast;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class PermissionsListener implements MultiplePermissionsListener {
    public final HomeFragment fragment;

    public PermissionsListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {

        if (report.areAllPermissionsGranted()) {
            HomeFragment.loadLocalWalls(fragment);
        } else {
            Toast.makeText(fragment.getActivity(), "Please allow permission", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Continues the request at once instead of showing a rationale, so the system permission
        // dialog is shown again.
        token.continuePermissionRequest();
    }

}
