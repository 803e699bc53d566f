/*
 * Sorts walls by numeric image id, highest first, and places walls whose id cannot be parsed after
 * every numeric id; readId turns each id into an Integer or null.
 */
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
        HDWall firstWall = (HDWall) o;
        HDWall secondWall = (HDWall) obj;
        int ret = 0;
        // The ids are read crosswise, with the second wall's id in img1, so the plain comparison
        // comes out reversed: ids 12 and 7 give 7 < 12, so -1, and 12 sorts first.
        Integer img1 = readId(secondWall);
        Integer img2 = readId(firstWall);
        // Two unreadable ids compare equal, because ret stays 0.
        if (img1 == null || img2 == null) {
            // A wall whose id cannot be read or parsed sorts after every numeric id.
            if (img2 == null && img1 != null) {
                ret = 1;
            } else if (img1 == null && img2 != null) {
                ret = -1;
            }
        } else if (img1.compareTo(img2) < 0) {
            ret = -1;
        } else if (img1.compareTo(img2) > 0) {
            ret = 1;
        }
        return ret;
    }

    private static Integer readId(HDWall wall) {
        // Any exception, such as a non-numeric id, yields null.
        try {
            return Integer.valueOf(String.valueOf(wall.getImgId()));
        } catch (Exception e) {
            return null;
        }
    }
}
