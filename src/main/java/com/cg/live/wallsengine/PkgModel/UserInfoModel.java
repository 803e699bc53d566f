/*
 * Holds the user JSON response: id, favourite ids, error text, country data, update, redirect and
 * category fields, extras and flags. Favourite ids arrive as one comma-joined string. They become
 * the like list only when updateDataLike is called, which needs fav_ids to be set. Until then
 * getLike returns null unless setLike was used. Flag getters convert raw values, and getIsNewUser
 * defaults a missing value to true.
 */
package com.cg.live.wallsengine.PkgModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.util.WallpaperUtils;
import com.google.gson.annotations.SerializedName;

public class UserInfoModel implements IModel, Serializable {

    @SerializedName("u_id")
    public String uId;

    @SerializedName("fav_ids")
    public String fav_ids;

    @SerializedName("error_msg")
    public String errorMsg;

    @SerializedName("result")
    public Boolean result;

    @SerializedName("country_code")
    public String country_code;

    @SerializedName("country_id")
    public String country_id;

    @SerializedName("needToForceUpdate")
    public Boolean needToForceUpdate;

    @SerializedName("redirect_link")
    public String redirectLink;

    @SerializedName("extra")
    public Extras extra;

    @SerializedName("deactivated_cat_ids")
    public String deactivatedCatIds;

    @SerializedName("isNewUser")
    public Boolean isNewUser;

    @SerializedName("cat_response")
    public String cat_response;

    @SerializedName("is_from_fmr")
    public int is_from_fmr;

    @SerializedName("is_token_blank")
    public String is_token_blank;

    /**
     * Defaults the opposite way from the status getters: a null isNewUser is stored as true, so a
     * response without the key counts as a new user.
     */
    public Boolean getIsNewUser() {

        if(isNewUser == null)
        {
            isNewUser = true;
        }
        return isNewUser;
    }

    public String getRedirectLink() {
        return redirectLink;
    }

    public String getCatResponse() {
        return cat_response;
    }

    public String getDeactivatedCatIds() {
        return deactivatedCatIds;
    }

    public Extras getExtra() {
        return extra;
    }

    /**
     * Fills the like list from the comma-separated fav_ids, stripping quotes
     */
    public void updateDataLike(){

        // Builds a fresh list on every call, so repeated calls replace the list rather than append
        // to it. fav_ids must be non-null, or split throws NullPointerException.
        like = new ArrayList<>();
        String[] fav_array = fav_ids.split(",");

        for (int i = 0; i<fav_array.length; i++){
            String fav = fav_array[i];
            // Only single quotes are removed and spaces are kept, so "'12', '34'" gives "12" and "
            // 34". An empty fav_ids gives one empty entry.
            fav = fav.replace("'","");
            like.add(fav);
        }

    }

    /**
     * Null until updateDataLike or setLike fills it.
     */
    public List<String> like = null;



    public String getUId() {
        return uId;
    }

    public String getFav_ids() {
        return fav_ids;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setIsNewUser(Boolean isNewUser) {
        this.isNewUser = isNewUser;
    }

    /**
     * Returned as is with no default, unlike getIsNewUser, so it may be null; getNeedToForceUpdate
     * behaves the same way.
     */
    public Boolean getResult() {
        return result;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getCountry_id() {
        return country_id;
    }

    public Boolean getNeedToForceUpdate() {
        return needToForceUpdate;
    }

    public List<String> getLike() {
        return like;
    }

    public void setLike(List<String> like) {
        this.like = like;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }

    public void setNeedToForceUpdate(Boolean needToForceUpdate) {
        this.needToForceUpdate = needToForceUpdate;
    }

    public void setRedirectLink(String redirectLink) {
        this.redirectLink = redirectLink;
    }

    public void setExtra(Extras extra) {
        this.extra = extra;
    }

    public void setDeactivatedCatIds(String deactivatedCatIds) {
        this.deactivatedCatIds = deactivatedCatIds;
    }

    /**
     * True only for 1; 0 or any other number gives false.
     */
    public boolean is_from_fmr(){
        return is_from_fmr == 1;
    }

    /**
     * Matches "true" exactly, with case, so "True" or "1" give false, as does any exception thrown
     * during the check.
     */
    public boolean is_token_blank() {
        try {
            return !WallpaperUtils.isEmptyString(is_token_blank) && is_token_blank.equals("true");
        }catch (Exception ignore){
            return false;
        }
    }
}
