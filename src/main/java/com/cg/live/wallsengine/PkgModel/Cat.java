/*
 * Holds one wallpaper category that Gson parses from JSON, and turns its raw string fields into
 * values the UI can use. Some getters fill in defaults and write them back to the field: an empty
 * id becomes "-1" and an empty event flag becomes "0". The image list can be shuffled once per
 * instance. On first request one image name is picked at random, then reused and joined to the
 * folder path. Display flags are read from "1" and "0" strings, and the background color feeds the
 * three-stop gradient that getColors returns.
 */
package com.cg.live.wallsengine.PkgModel;

import android.graphics.Color;
import android.text.TextUtils;

import ads.nativeads.NativeAdItem;

import java.util.Collections;
import java.util.List;
import java.util.Random;

import app.util.WallpaperUtils;
import com.google.gson.annotations.SerializedName;

public class Cat extends NativeAdItem {

    @SerializedName("cat_id")
    public String catId;

    @SerializedName("cat_img_count")
    public String catImgCount;

    @SerializedName("cat_image")
    public String catImage;

    @SerializedName("cat_name")
    public String catName;

    @SerializedName("cat_quote_ids")
    public String catQuoteIds;

    @SerializedName("cat_is_active")
    public String catIsActive;
    @SerializedName("show_single_img")
    public String show_single_img;

    public List<String> getImages() {
        return images;
    }

    @SerializedName("folder_path")
    public String folderPath;
    @SerializedName("show_cat_name")
    public String show_cat_name;
    /**
     * Starts fully transparent, so getDarkColor and the gradient get a zero-alpha color until
     * setBg_color is called.
     */
    public int bg_color = Color.parseColor("#00000000");

    public int getBg_color() {
        return bg_color;
    }

    @SerializedName("images")
    public List<String> images = null;


    /**
     * The isShuffle flag is set even when images is null or empty, so a list assigned later
     * through setImages is not shuffled by further calls.
     */
    public void doShuffle() {
        if (isShuffle) {
            return;
        }
        isShuffle = true;
        if (images != null && images.size() > 0) {
            Collections.shuffle(images);
        }
    }

    public void setBg_color(int bg_color) {
        this.bg_color = bg_color;
    }

    @SerializedName("start_date")
    public String start_date = null;
    @SerializedName("end_date")
    public String end_date = null;
    @SerializedName("is_event")
    public String is_event = null;
    public int[] colors;

    public String getCatId() {
        // An empty id is written back to the field as "-1", so later direct reads of catId see the
        // default too.
        if (WallpaperUtils.isEmptyString(catId)) {
            catId = "-1";
        }
        return catId;
    }

    public String getCatImgCount() {
        return catImgCount;
    }

    public String getCatImage() {
        return catImage;
    }

    public String getCatName() {
        return catName;
    }

    public String getCatQuoteIds() {
        return catQuoteIds;
    }

    public String getCatIsActive() {
        return catIsActive;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public void setCatImgCount(String catImgCount) {
        this.catImgCount = catImgCount;
    }

    public void setCatImage(String catImage) {
        this.catImage = catImage;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public void setCatQuoteIds(String catQuoteIds) {
        this.catQuoteIds = catQuoteIds;
    }

    public void setCatIsActive(String catIsActive) {
        this.catIsActive = catIsActive;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSelected;
    public String selected_img_path;
    public boolean isShuffle = false;

    public String getSelected_img_path() {
        try {
            // A random pick happens only while no path is cached; after that, every call returns
            // the same image until setSelected_img_path changes it.
            if (TextUtils.isEmpty(selected_img_path) && images != null && images.size() > 0) {
                if (images.size() == 1) {
                    selected_img_path = images.get(0);
                } else {

                    Random generator = new Random();
                    int min = 1;
                    int max = images.size();
                    // nextInt(max - min + 1) is nextInt(size), giving 0 to size-1, and the later
                    // subtraction of 1 cancels min; e.g. with 4 images nextInt returns 0..3,
                    // randomValue is 1..4 and the index used is 0..3.
                    int randomValue = min + generator.nextInt(max - min + 1);

                    selected_img_path = images.get(randomValue - 1);
                }
            }

            if (!TextUtils.isEmpty(selected_img_path)) {
                // The folder path and the image name are joined by plain concatenation, with no
                // separator inserted between them.
                return getFolderPath() + selected_img_path;
            }
        } catch (Exception e) {
        }
        // Any exception during selection ends here with null, the same result as having no images.
        return null;

    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setSelected_img_path(String selected_img_path) {
        this.selected_img_path = selected_img_path;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public int getDarkColor() {
        try {
            return getBg_color();
        } catch (Exception e) {
            return Color.parseColor("#00000000");
        }
    }

    public String getIs_event() {
        // An empty flag is stored back as "0", so the field itself holds the default after this
        // call.
        if (WallpaperUtils.isEmptyString(is_event)) {
            is_event = "0";
        }

        return is_event;
    }

    public void setIs_event(String is_event) {
        this.is_event = is_event;
    }

    public int[] getColors() {
        // A three-color set whose first and last colors match is discarded
        if (colors != null && colors.length == 3) {
            if (colors[0] == colors[2]) {
                colors = null;
            }
        }

        // When a usable set remains, only its presence matters: the result is a new
        // transparent-to-background gradient, not the stored values.
        if (colors != null) {

            return new int[]{Color.parseColor("#00000000"), getBg_color(), getBg_color()};
        }

        return colors;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public boolean needToShowSingleImage() {
        try {
            if (WallpaperUtils.isEmptyString(show_single_img))
                return false;
            else {
                // Only the exact string "1" turns single-image mode on; empty or any other value
                // gives false.
                if (show_single_img.equals("1"))
                    return true;
                else return false;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public boolean needToShowCatName() {
        try {
            if (WallpaperUtils.isEmptyString(show_cat_name))
                return true;
            else {
                // The name is shown by default; only the exact string "0" hides it.
                if (show_cat_name.equals("0"))
                    return false;
                else return true;
            }
        } catch (Exception e) {
        }
        return true;
    }
}
