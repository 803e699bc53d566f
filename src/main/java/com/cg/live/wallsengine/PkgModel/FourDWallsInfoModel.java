/*
 * Holds one JSON response that lists 4D wallpaper items, together with its result flag, query and
 * available ids strings.
 */
package com.cg.live.wallsengine.PkgModel;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class FourDWallsInfoModel  implements IModel, Serializable {


    /**
     * The JSON key begins with a digit, which a Java identifier cannot, so the field name carries
     * a leading underscore.
     */
    @SerializedName("4d_items")
    public List<FourDWalls> _4dItems = null;

    @SerializedName("result")
    public Boolean status;

    @SerializedName("Query")
    public String query;

    @SerializedName("available_ids")
    public String availableIds;



    public List<FourDWalls> get4dItems() {
        return _4dItems;
    }

    /**
     * A missing result is stored as false, so this getter never returns null, even after
     * setResult(null).
     */
    public Boolean getStatus() {
        if (status == null){
            status = false;
        }
        return status;
    }

    public void set4dItems(List<FourDWalls> _4dItems) {
        this._4dItems = _4dItems;
    }

    public void setResult(Boolean result) {
        this.status = result;
    }

    public String getAvailableIds() {
        return availableIds;
    }

    public String getQuery() {
        return query;
    }
}
