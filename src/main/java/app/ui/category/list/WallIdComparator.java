package app.ui.category.list;

import java.util.Comparator;

import app.wall.tasks.DoubleWallIdComparator;

public class WallIdComparator implements Comparator {
    // The double wallpaper sort has the same rule; it does not use its activity.
    private final Comparator idOrder = new DoubleWallIdComparator(null);

    public WallIdComparator(WallListFragment wallListFragment) {
    }

    // Orders walls by numeric image id, highest first; an id that does not parse sorts last
    @Override
    public int compare(Object o, Object obj) {
        return idOrder.compare(o, obj);
    }
}
