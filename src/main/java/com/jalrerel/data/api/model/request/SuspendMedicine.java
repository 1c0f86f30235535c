package com.jalrerel.data.api.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

/**
 * Body-Request for suspending a medicine from the given date
 */
public class SuspendMedicine {

    @Expose
    @SerializedName("from")
    DateTime fromDate;

    /**
     * The medicine is suspended starting at this date, which is sent under the "from" key.
     */
    public SuspendMedicine(DateTime fromDate) {
        this.fromDate = fromDate;
    }
}
