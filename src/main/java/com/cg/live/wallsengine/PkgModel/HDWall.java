/*
 * Models one wallpaper record parsed from JSON under the keys in its @SerializedName annotations.
 * It also has a few unannotated fields filled through setters: notification text, time range,
 * serial number and download flag. Several getters do more than return a field. They fall back
 * from a WebP path to a plain path, clear an "unknown" author, source or description to "", and
 * default empty counts to "0". The normalising getters write the new value back into the field, so
 * the change persists for later reads. The notification, full and thumbnail path getters chain
 * these fallbacks.
 */
package com.cg.live.wallsengine.PkgModel;

import ads.nativeads.NativeAdItem;

import app.util.WallpaperUtils;
import com.google.gson.annotations.SerializedName;

public class HDWall extends NativeAdItem {

    @SerializedName("cat_id")
    public String catId;

    @SerializedName("img_id")
    public String imgId;

    public String from_to_time;

    @SerializedName("img_name")
    public String imgName;

    @SerializedName("img_auther")
    public String imgAuther;

    @SerializedName("img_source")
    public String imgSource;

    @SerializedName("img_desc")
    public String img_desc;

    @SerializedName("is_premium")
    public String isPremium;

    @SerializedName("img_path_thumbnail_webp")
    public String imgPathThumbnailWebP;

    @SerializedName("img_path_full_webp")
    public String imgPathFullWebP;

    @SerializedName("img_path_full")
    public String imgPathFull;

    @SerializedName("img_path_thumbnail")
    public String imgPathThumbnail;

    @SerializedName("video_path")
    public String videoPath;

    @SerializedName("img_tags")
    public String imgTags;

    @SerializedName("img_total_view")
    public String imgTotalView;

    @SerializedName("img_total_dwnld")
    public String imgTotalDwnld;

    @SerializedName("img_path_for_noti")
    public String imgPathForNoti;

    @SerializedName("ago_time")
    public String ago_time;

    public String notification_msg;

    public String notification_title;

    public boolean isFromDownload = false;

    public int sr_no;
    
    @SerializedName("img1")
    public String img1;

    @SerializedName("img2")
    public String img2;

    @SerializedName("thumb_img1")
    public String thumb_img1;

    @SerializedName("thumb_img2")
    public String thumb_img2;

    @SerializedName("src_id")
    public String src_id;

    public String getImg1() {
        return img1;
    }

    public String getImg2() {
        return img2;
    }

    public String getThumb_img1() {
        return thumb_img1;
    }

    public String getThumb_img2() {
        return thumb_img2;
    }

    public String getSrc_id() {
        return src_id;
    }

    public String getFrom_to_time() {
        return from_to_time;
    }

    public int getSr_no() {
        return sr_no;
    }

    public void setSr_no(int sr_no) {
        this.sr_no = sr_no;
    }

    public String getNotification_title() {
        return notification_title;
    }

    public void setNotification_title(String notification_title) {
        this.notification_title = notification_title;
    }

    public String getNotification_msg() {
        return notification_msg;
    }

    public void setNotification_msg(String notification_msg) {
        this.notification_msg = notification_msg;
    }

    public String getCatId() {
        return catId;
    }

    /**
     * Falls back to getImgPathThumbnail, so an empty notification path yields, in order of
     * preference, a local thumbnail, the WebP thumbnail or the plain thumbnail value.
     */
    public String getImgPathForNoti() {
        if (WallpaperUtils.isEmptyString(imgPathForNoti)) {
            return getImgPathThumbnail();
        } else {
            return imgPathForNoti;
        }
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getImgId() {
        return imgId;
    }

    public String getImgName() {
        return imgName;
    }

    /**
     * An author of "unknown" in any letter case, such as "Unknown", is overwritten with "" in the
     * field, so every later read returns "" until the setter is called again.
     */
    public String getImgAuther() {
        if(!(WallpaperUtils.isEmptyString(imgAuther)))
        {
            if(imgAuther.equalsIgnoreCase("unknown"))
            {
                imgAuther = "";
            }
        }
        return imgAuther;
    }

    /**
     * Follows the same rule as getImgAuther: a case-insensitive "unknown" is cleared to "" and
     * stored back.
     */
    public String getImgSource() {
        if(!(WallpaperUtils.isEmptyString(imgSource)))
        {
            if(imgSource.equalsIgnoreCase("unknown"))
            {
                imgSource = "";
            }
        }
        return imgSource;
    }

    /**
     * Follows the same "unknown"-to-"" rule; getImgLicence reads the description through this
     * getter, so it sees the cleared value.
     */
    public String getImg_desc() {

        if(!(WallpaperUtils.isEmptyString(img_desc)))
        {
            if(img_desc.equalsIgnoreCase("unknown"))
            {
                img_desc = "";
            }
        }
        return img_desc;
    }

    /**
     * Returns the part after the first "##" in the description, so "Photo##CC BY" gives "CC BY".
     * When "##" is absent or the description is empty, the result is "Public Domain".
     */
    public String getImgLicence(){
        String licence = getImg_desc();
        if(!WallpaperUtils.isEmptyString(licence) && licence.contains("##")){
            try {
                // For "Photo##" the split drops the trailing empty piece and leaves one element,
                // so index 1 throws and the catch returns "Public Domain". For "a##b##c" only "b"
                // is returned.
                licence = licence.split("##")[1];
            }catch (Exception ignore){
                licence = "Public Domain";
            }
        }else {
            licence = "Public Domain";
        }
        return licence;
    }


    /**
     * Prefers the WebP full image; when that is empty it returns imgPathFull unchanged, which
     * itself may be empty.
     */
    public String getImgPathFullWebP() {
        if (WallpaperUtils.isEmptyString(imgPathFullWebP)) {
            return getImgPathFull();
        } else {
            return imgPathFullWebP;
        }
    }

    public String getImgPathFull() {
        return imgPathFull;
    }

    public String getImgPathThumbnail() {
        // A local (non-http) thumbnail path is used as is
        if(!(WallpaperUtils.isEmptyString(imgPathThumbnail)) && !imgPathThumbnail.contains("http")){
            return imgPathThumbnail;
        }


        // When the plain thumbnail is empty or contains "http", a non-empty WebP thumbnail wins.
        // Otherwise the plain value is returned as it is.
        if (WallpaperUtils.isEmptyString(imgPathThumbnailWebP)) {
            return imgPathThumbnail;
        } else {
            return imgPathThumbnailWebP;
        }
    }

    public String getImgTags() {
        return imgTags;
    }

    /**
     * An empty view count is replaced by "0" and stored. Non-empty values come back unchanged,
     * with no check that they are numeric.
     */
    public String getImgTotalView() {
        if(WallpaperUtils.isEmptyString(imgTotalView))
        {
            imgTotalView="0";
        }
        return imgTotalView;
    }

    /**
     * Applies the same stored "0" default as getImgTotalView.
     */
    public String getImgTotalDwnld() {
        if(WallpaperUtils.isEmptyString(imgTotalDwnld))
        {
            imgTotalDwnld="0";
        }
        return imgTotalDwnld;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public void setImgAuther(String imgAuther) {
        this.imgAuther = imgAuther;
    }

    public void setImgSource(String imgSource) {
        this.imgSource = imgSource;
    }

    public void setImg_desc(String img_desc) {
        this.img_desc = img_desc;
    }

    public void setImgPathFull(String imgPathFull) {
        this.imgPathFull = imgPathFull;
    }

    public void setImgPathThumbnail(String imgPathThumbnail) {
        this.imgPathThumbnail = imgPathThumbnail;
    }

    public void setImgTags(String imgTags) {
        this.imgTags = imgTags;
    }

    public void setImgTotalView(String imgTotalView) {
        this.imgTotalView = imgTotalView;
    }

    public void setImgTotalDwnld(String imgTotalDwnld) {
        this.imgTotalDwnld = imgTotalDwnld;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    /**
     * Premium only when the value is exactly "1"; "0", "true" or an empty value all give false.
     */
    public boolean isPremium() {
        return !WallpaperUtils.isEmptyString(isPremium) && isPremium.equals("1");
    }

    public void setIsPremium(String isPremium) {
        this.isPremium = isPremium;
    }

    /**
     * Stores into from_to_time, the field read back by getFrom_to_time despite the differing
     * names.
     */
    public void setNotificationTimeDuration(String from_to_time) {
        this.from_to_time = from_to_time;
    }

    /**
     * Any value that isEmptyString reports as empty is replaced by "" and stored before being
     * returned.
     */
    public String getAgo_time() {
        if(WallpaperUtils.isEmptyString(ago_time))
            ago_time = "";
        return ago_time;
    }

    public boolean isFromDownload() {
        return isFromDownload;
    }

    public void setFromDownload(boolean fromDownload) {
        isFromDownload = fromDownload;
    }
}
