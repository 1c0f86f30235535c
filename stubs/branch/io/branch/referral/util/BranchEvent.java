package io.branch.referral.util;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Branch attribution SDK (io.branch.referral): only the members this app uses.
 * An attribution event; logging it writes it to the device log, as nothing is sent anywhere.
 */
public class BranchEvent {

    private final String eventName;
    private String customerEventAlias;
    private String description;

    public BranchEvent(String eventName) {
        this.eventName = eventName;
    }

    public BranchEvent(BRANCH_STANDARD_EVENT event) {
        this(event.getName());
    }

    public BranchEvent setCustomerEventAlias(String customerEventAlias) {
        this.customerEventAlias = customerEventAlias;
        return this;
    }

    public BranchEvent setDescription(String description) {
        this.description = description;
        return this;
    }

    public boolean logEvent(Context context) {
        Log.i("BranchSDK", "event " + eventName + " alias=" + customerEventAlias + " description=" + description);
        return true;
    }
}
