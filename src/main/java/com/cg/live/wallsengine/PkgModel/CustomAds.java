/*
 * Serializable record of one custom advertisement: a title, an image URL, a redirect target and an
 * optional video URL. getAd_Play_Url works out where to play the video from, checking the file
 * system on every call.
 */
package com.cg.live.wallsengine.PkgModel;

import java.io.File;
import java.io.Serializable;

import app.util.WallpaperUtils;

public class CustomAds implements IModel, Serializable {

    public String ad_title;
    public String ad_img_url;
    public String ad_redirect;
    public String ad_video_url;

    public void setAd_video_url(String ad_video_url) {
        this.ad_video_url = ad_video_url;
    }

    public String getAd_title() {
        return ad_title;
    }

    public void setAd_title(String ad_title) {
        this.ad_title = ad_title;
    }

    public String getAd_img_url() {
        return ad_img_url;
    }

    public void setAd_img_url(String ad_img_url) {
        this.ad_img_url = ad_img_url;
    }

    public String getAd_redirect() {
        return ad_redirect;
    }

    public void setAd_redirect(String ad_redirect) {
        this.ad_redirect = ad_redirect;
    }

    public String getAd_Video_url() {
        return ad_video_url;
    }

    // Prefers a locally stored copy of the video, falling back to its URL
    public String getAd_Play_Url() {
        // Gives an empty string rather than null when no video URL is set.
        if (WallpaperUtils.isEmptyString(ad_video_url)) {
            return "";
        }

        String mFileNameFromURL = WallpaperUtils.getFileNameFromPath(ad_video_url);
        // The local name comes from WallpaperUtils.getFileNameFromPath applied to the URL, placed
        // directly under the videos directory.
        String final_mFilePath = WallpaperUtils.getVideosDir() + "/" + mFileNameFromURL;
        File mFile = new File(final_mFilePath);
        if (mFile.exists()) {
            return final_mFilePath;
        }

        return ad_video_url;
    }
}
