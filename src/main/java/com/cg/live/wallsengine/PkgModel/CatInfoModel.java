/*
 * Gson response body for the category request. It carries the all, stock, top and quote category
 * lists, plus a success flag and a message. The JSON key "result" fills responseCode, while the
 * result field is filled from "all_cat". getQuote_cat and getStock_cat store and return an empty
 * list in place of null, whereas getResult and getTop_cat can return null.
 */
package com.cg.live.wallsengine.PkgModel;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class CatInfoModel extends SaveInfoModel {

    @SerializedName("all_cat")
    public List<Cat> result = null;

    @SerializedName("stock_cat")
    public List<Cat> stock_cat = null;

    @SerializedName("top_cat")
    public List<Cat> top_cat = null;

    @SerializedName("quotes_cat")
    public List<Cat> quote_cat = null;

    public List<Cat> getQuote_cat() {

        if (quote_cat == null) {
            quote_cat = new ArrayList<>();
        }

        return quote_cat;
    }

    @SerializedName("result")
    public Boolean responseCode;
    @SerializedName("msg")
    public String responseMessage;

    public List<Cat> getResult() {
        return result;
    }

    public void setResult(List<Cat> result) {
        this.result = result;
    }

    /**
     * Returns the value of the JSON key "result", not the category list.
     */
    public Boolean getResponse() {
        return responseCode;
    }

    public void setResponse(Boolean response) {
        this.responseCode = response;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }


    public List<Cat> getTop_cat() {
        return top_cat;
    }

    public List<Cat> getStock_cat() {
        if (stock_cat == null) {
            stock_cat = new ArrayList<>();
        }
        return stock_cat;
    }
}
