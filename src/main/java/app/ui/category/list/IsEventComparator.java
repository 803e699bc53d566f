/*
 * Orders categories by their is_event string in descending order, ignoring case; sortAndAddAds
 * applies it after the filter sort.
 */
package app.ui.category.list;

import com.cg.live.wallsengine.PkgModel.Cat;

import java.util.Comparator;

public class IsEventComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return ((Cat) o2).getIs_event().compareToIgnoreCase(((Cat) o1).getIs_event());
    }

    public IsEventComparator(ParentCategoryFragment fragment) {
    }
}
