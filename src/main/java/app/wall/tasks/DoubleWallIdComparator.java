package app.wall.tasks;

import com.cg.live.wallsengine.PkgModel.HDWall;
import com.cg.live.wallsengine.UiModule.DoubleWall.DoubleWallActivity;

import java.util.Comparator;

public class DoubleWallIdComparator implements Comparator {

    public final DoubleWallActivity activity;

    public DoubleWallIdComparator(DoubleWallActivity activity) {
        this.activity = activity;
    }

    // Orders walls by numeric image id, highest first
    @Override
    public int compare(Object o, Object obj) {
        HDWall viewDataPkg = (HDWall) o;
        HDWall viewDataPkg2 = (HDWall) obj;
        int ret = 0;
        try {
            // Taking the second argument's id first reverses the comparison, so larger ids sort
            // first.
            Integer img1 = Integer.valueOf(viewDataPkg2.getImgId());
            Integer img2 = Integer.valueOf(viewDataPkg.getImgId());
            if (img1.compareTo(img2) < 0) {
                ret = -1;
            } else if (img1.compareTo(img2) > 0) {
                ret = 1;
            }
        } catch (Exception e) {
        }
        // A failed read or parse of either id leaves 0, so that pair is treated as equal.
        return ret;
    }
}
