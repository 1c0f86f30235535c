package io.branch.referral.util;

/**
 * Stand-in for the Branch attribution SDK (io.branch.referral): only the members this app uses.
 * Branch's predefined event names.
 */
public enum BRANCH_STANDARD_EVENT {
    LOGIN("LOGIN"),
    COMPLETE_REGISTRATION("COMPLETE_REGISTRATION"),
    INITIATE_PURCHASE("INITIATE_PURCHASE"),
    PURCHASE("PURCHASE");

    private final String name;

    BRANCH_STANDARD_EVENT(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
