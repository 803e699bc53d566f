/*
 * Compares wallpaper items by parsing each download count string; when a count fails to parse,
 * isNumber settles the order instead.
 */
package app.ui.category.list;

import com.cg.live.wallsengine.PkgModel.HDWall;

import java.util.Comparator;

/**
 * Orders by download count, highest first. A count that does not parse as a number sorts after
 * every numeric count.
 */
public class DownloadCountComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        int returnVal = 0;
        try {
            Integer lhs = Integer.valueOf(((HDWall) o1).getImgTotalDwnld());
            Integer rhs = Integer.valueOf(((HDWall) o2).getImgTotalDwnld());
            // The operands are reversed so larger counts come first: counts 50 and 8 give -1, so
            // 50 sorts before 8.
            if (rhs.compareTo(lhs) < 0) {
                returnVal = -1;
            } else if (rhs.compareTo(lhs) > 0) {
                returnVal = 1;
            }
            return returnVal;
        } catch (Exception e) {
            // Reached when either count fails to parse: if both fail the result is 0, and if only
            // o1 fails it sorts after o2.
            return Boolean.compare(isNumber(((HDWall) o2).getImgTotalDwnld()), isNumber(((HDWall) o1).getImgTotalDwnld()));
        }
    }

    public DownloadCountComparator(WallListFragment fragment) {
    }

    private static boolean isNumber(String value) {
        try {
            Integer.valueOf(value);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
