/*
 * Gson fills data from the "data" key; @Expose marks it for Gson builders that skip unannotated
 * fields. getResponse swaps an absent list for an empty one and keeps it, so later getData and
 * getResponseList calls also stop returning null.
 */
package com.jalrerel.data.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The usual API envelope: {"data": [ ... ]}, with "error" from BasicResponse.
 * getResponse() never returns null; response() is the first item, or null for an empty list.
 */
public class DefaultResponse<T> extends BasicResponse {

    @Expose
    @SerializedName("data")
    private List<T> data;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    /**
     * The list as sent, null when "data" was absent.
     */
    public List<T> getResponseList() {
        return data;
    }

    public List<T> getResponse() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public T response() {
        // Example: data [a, b] gives a, while [] or null gives null. A null result therefore
        // cannot tell an empty list apart from a null first item.
        return data == null || data.isEmpty() ? null : data.get(0);
    }

    /**
     * Same as response(); read from Kotlin as response_2.
     */
    public T getResponse_2() {
        return response();
    }
}
