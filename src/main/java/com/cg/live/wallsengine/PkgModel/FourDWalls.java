/*
 * Describes one layered wallpaper item read from JSON. It inherits every HDWall field and adds
 * image, layer, lock and motion data. The comma-joined movements and speed_division strings are
 * stored raw and split only when read, so their setters take a String while their getters return
 * String[].
 */
package com.cg.live.wallsengine.PkgModel;

import com.google.gson.annotations.SerializedName;

public class FourDWalls extends HDWall {


    @SerializedName("full_img")
    public String full_img;

    @SerializedName("thumb_img")
    public String thumb_img;

    @SerializedName("speed_division")
    public String speed_division;

    @SerializedName("is_lock")
    public String is_lock;

    @SerializedName("folder_path")
    public String folder_path;

    @SerializedName("layers")
    public String[] layers;

    @SerializedName("movements")
    public String movements;

    public FourDWalls() {
    }


    public String getFolder_path() {
        return folder_path;
    }

    public void setFull_img(String full_img) {
        this.full_img = full_img;
    }

    public String getFull_img() {
        return full_img;
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public String[] getLayers() {
        return layers;
    }

    public void setLayers(String[] layers) {
        this.layers = layers;
    }

    public void setIs_lock(String is_lock) {
        this.is_lock = is_lock;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

    public void setSpeed_division(String speed_division) {
        this.speed_division = speed_division;
    }

    public void setFolder_path(String folder_path) {
        this.folder_path = folder_path;
    }

    public void setMovements(String movements) {
        this.movements = movements;
    }

    /**
     * Splits on every call: "a,b,c" gives three entries, while "1,2," gives ["1","2"] because
     * trailing empty pieces are dropped, and "" gives one empty entry. A null movements throws
     * NullPointerException, so it must be set first.
     */
    public String[] getMovements() {
        return movements.split(",");
    }

    /**
     * The same splitting rules and null precondition as getMovements apply to speed_division.
     */
    public String[] getSpeed_division() {
        return speed_division.split(",");
    }


    public String getIs_lock() {
        return is_lock;
    }
}
