package com.cg.live.wallsengine.PkgModel;

import android.view.View;

/**
 * Callback carrying the clicked view, its position and its model.
 */
public interface ItemClickFromTouch {
    /**
     * @param position is index
     * @param o        is model as object/Pojo classes .
     */
    public void onItemClick(View v, int position, Object o);


}
