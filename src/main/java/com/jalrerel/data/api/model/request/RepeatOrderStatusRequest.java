package com.jalrerel.data.api.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RepeatOrderStatusRequest {

    @SerializedName("status")
    @Expose
    public String status;

    /**
     * The body carries only the new status string.
     */
    public RepeatOrderStatusRequest(String status) {
        this.status = status;
    }

}
