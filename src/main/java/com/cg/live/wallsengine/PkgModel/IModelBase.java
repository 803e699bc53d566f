/*
 * Gson-mapped reply with a success flag and a message, read and written through plain getters and
 * setters.
 */
package com.cg.live.wallsengine.PkgModel;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * Plain status/message envelope: {"result": true, "msg": "..."}. A missing "result" reads as
 * false.
 */
public class IModelBase implements IModel, Serializable {

    @SerializedName("result")
    public Boolean status;

    @SerializedName("msg")
    public String msg;

    public Boolean getStatus() {
        // A null flag is replaced by false and stored, so this and later reads never return null.
        if (status == null) {
            status = false;
        }
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
