/*
 * Orders categories alphabetically by name, ignoring case; sortAndAddAds uses it for the A-Z
 * filter.
 */
package app.ui.category.list;

import com.cg.live.wallsengine.PkgModel.Cat;

import java.util.Comparator;

public class CatNameComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        return ((Cat) lhs).getCatName().compareToIgnoreCase(((Cat) rhs).getCatName());
    }

    public CatNameComparator(ParentCategoryFragment fragment) {
    }
}
