package io.branch.referral;

/**
 * Stand-in for the Branch attribution SDK (io.branch.referral): only the members this app uses.
 * Why a session could not start.
 */
public class BranchError {

    public static final int ERR_BRANCH_INIT_FAILED = -104;
    public static final int ERR_BRANCH_NOT_INSTANTIATED = -109;

    private final String message;
    /**
     * Only toString shows these; Branch's class also has getters.
     */
    private final int errorCode;

    public BranchError(String message, int errorCode) {
        this.message = message;
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return message + " (" + errorCode + ")";
    }
}
