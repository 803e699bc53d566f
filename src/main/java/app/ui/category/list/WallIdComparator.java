package app.ui.category.list;

import com.cg.live.wallsengine.PkgModel.HDWall;

import java.util.Comparator;

public class WallIdComparator implements Comparator {
    public WallIdComparator(WallListFragment wallListFragment) {
    }

    // Orders walls by numeric image id, highest first
    @Override
    public int compare(Object o, Object obj) {
        HDWall firstWall = (HDWall) o;
        HDWall secondWall = (HDWall) obj;
        int ret = 0;
        try {
            // Reading the second argument's id first reverses the comparison, so higher ids come
            // first.
            Integer img1 = Integer.valueOf(secondWall.getImgId());
            Integer img2 = Integer.valueOf(firstWall.getImgId());
            if (img1.compareTo(img2) < 0) {
                ret = -1;
            } else if (img1.compareTo(img2) > 0) {
                ret = 1;
            }
        } catch (Exception e) {
            // A wall whose id cannot be read or parsed sorts after every numeric id.
            ret = Boolean.compare(isNumber(secondWall.getImgId()), isNumber(firstWall.getImgId()));
        }
        return ret;
    }

    static boolean isNumber(String value) {
        try {
            Integer.valueOf(value);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
