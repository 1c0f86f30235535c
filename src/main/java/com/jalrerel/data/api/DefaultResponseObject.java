package com.jalrerel.data.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The envelope of a single object: {"data": { ... }}, with "error" from BasicResponse; calls
 * that only act answer {"success": true}.
 */
public class DefaultResponseObject<T> extends BasicResponse {

    @Expose
    @SerializedName("data")
    private T data;

    @Expose
    @SerializedName("success")
    private boolean success;

    public T getData() {
        return data;
    }

    public T getResponse() {
        return data;
    }

    public T response() {
        return data;
    }

    public boolean getSuccess() {
        return success;
    }
}
