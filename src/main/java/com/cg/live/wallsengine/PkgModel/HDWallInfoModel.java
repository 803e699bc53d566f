/*
 * Holds one JSON list response of HDWall items along with its message, result flag, query and ids.
 * It also carries event details and folder paths for videos, thumbnails and wallpapers. Event
 * flags, counts and dates stay raw strings; no getter here parses or validates them, so callers
 * must interpret formats themselves.
 */
package com.cg.live.wallsengine.PkgModel;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class HDWallInfoModel  implements IModel, Serializable {

    @SerializedName("list")
    public List<HDWall> data = null;

    @SerializedName("msg")
    public String responseMessage;

    @SerializedName("result")
    public Boolean status;

    @SerializedName("Query")
    public String query;

    @SerializedName("available_ids")
    public String availableIds;

    @SerializedName("is_event")
    public String is_event;

    @SerializedName("event_msg")
    public String event_msg;

    @SerializedName("video_folder_path")
    public String videoFolderPath;

    @SerializedName("thumb_folder_path")
    public String thumbFolderPath;

    @SerializedName("wallpaper_folder_path")
    public String wallpaperFolderPath;

    @SerializedName("start_date")
    public String start_date;

    @SerializedName("end_date")
    public String end_date;

    @SerializedName("event_items_count")
    public String event_items_count;

    public String getQuery() {
        return query;
    }

    /**
     * The item count and both dates arrive as strings and are returned unparsed, so a non-numeric
     * count or an odd date format passes through unchecked.
     */
    public String getEvent_items_count() {
        return event_items_count;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getIs_event() {
        return is_event;
    }

    public String getAvailableIds() {
        return availableIds;
    }

    public String getEventMsg() {
        return event_msg;
    }

    public List<HDWall> getData() {
        return data;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    /**
     * A missing result is stored as false, so this getter never returns null. Even a null passed
     * to setStatus reads back as false.
     */
    public Boolean getStatus() {
        if (status == null){
            status = false;
        }
        return status;
    }

    public void setData(List<HDWall> data) {
        this.data = data;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getVideoFolderPath() {
        return videoFolderPath;
    }

    public String getThumbFolderPath() {
        return thumbFolderPath;
    }

    public String getWallpaperFolderPath() {
        return wallpaperFolderPath;
    }
}
