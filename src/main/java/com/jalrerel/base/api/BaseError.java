/*
 * Models an API error or status message that Gson fills from a response body's error text and
 * code, or that callers build directly. Display text comes from getError(Context), which prefers a
 * string resource over the raw text. The predicate methods classify the error by comparing the
 * code against the ErrorCode constants, except isUnauthorized, which checks the ErrorKind.
 */
package com.jalrerel.base.api;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalrerel.utils.ViewUtils;

public class BaseError implements Error {

    /**
     * Stays UNKNOWN unless the resource-id constructor supplies a kind, and isUnauthorized reads
     * only this field, so an error built from text alone is not unauthorized.
     */
    ErrorKind errorKind = ErrorKind.UNKNOWN;

    /**
     * Defaults to FAILURE; newSuccess, newInfoError and the two-argument text constructor change
     * it, and getType returns it.
     */
    @ErrorType
    int errorType = ErrorType.FAILURE;

    /**
     * Filled from the JSON key error or from its alternates text and msg.
     */
    @Expose
    @SerializedName(value = "error", alternate = {"text", "msg"})
    String error;

    /**
     * Every predicate except isUnauthorized compares this against ErrorCode, and a null code makes
     * each of them return false.
     */
    @Expose
    @SerializedName(value = "code")
    String code;

    /**
     * Zero means no resource; a positive id makes getError(Context) ignore the error text.
     */
    int errorRes;

    public static BaseError newSuccess(String message) {
        return new BaseError(message, ErrorType.SUCCESS);
    }

    public static BaseError newInfoError(String message) {
        return new BaseError(message, ErrorType.INFO);
    }

    public BaseError() {
    }

    /**
     * Builds an error with no server text, so getError(Context) resolves the message from
     * resources.
     */
    public BaseError(int errorRes, ErrorKind errorKind) {
        this.errorRes = errorRes;
        this.errorKind = errorKind;
    }

    public BaseError(String error) {
        this.error = error;
    }

    public BaseError(String error, @ErrorType int errorType) {
        this.error = error;
        this.errorType = errorType;
    }

    public boolean isUnauthorized() {
        return errorKind == ErrorKind.HTTP_UNAUTHORIZED;
    }

    /**
     * True for any of three codes compared without case; a null code, as on a locally built error,
     * gives false.
     */
    public boolean isInvalidToken() {
        String code = getCode();
        if (code != null) {
            return code.equalsIgnoreCase(ErrorCode.TOKEN_NOT_USED_FOR_LONG) || code.equalsIgnoreCase(ErrorCode.TOKEN_NOT_VALID)
                    || code.equalsIgnoreCase(ErrorCode.APP_NOT_SUPPORT);
        }
        return false;
    }

    public boolean isInactiveGP() {
        return code != null && code.equals(ErrorCode.INACTIVE_GP);
    }

    public boolean isMissingPaymentCard() {
        return code != null && code.equals(ErrorCode.PAYMENT_CARD_REQUIRED);
    }

    public boolean isUserNameTaken() {
        String code = getCode();
        return code != null && code.equalsIgnoreCase(ErrorCode.USER_ALREADY_EXIST);
    }

    /**
     * Example: new BaseError(id, ErrorKind.NETWORK) with id above zero returns the resource
     * string, while new BaseError("Oops") returns Oops because errorRes stays 0.
     */
    @Override
    public String getError(Context context) {
        if (getErrorRes() > 0) {
            return ViewUtils.getString(context, errorRes);
        }
        return error;
    }

    @Override
    public int getType() {
        return errorType;
    }

    public boolean isInvalidNHSNumber() {
        return code != null && code.equalsIgnoreCase(ErrorCode.INVALID_NHS_NUMBER);
    }

    public boolean isBarcodeError() {
        return code != null && code.equalsIgnoreCase(ErrorCode.BARCODE_NOT_FOUND);
    }

    public boolean isOrderAlreadyPlaced() {
        return code != null && code.equalsIgnoreCase(ErrorCode.ORDER_ALREADY_PLACED);
    }

    public boolean isOutOfDeliveryZone() {
        return code != null && code.equalsIgnoreCase(ErrorCode.OUT_OF_GEOZONE);
    }

    public String getError() {
        return error;
    }

    private String getCode() {
        return code;
    }

    public int getErrorRes() {
        return errorRes;
    }

    public boolean isIncorrectPassword() {
        return code != null && code.equals(ErrorCode.INCORRECT_PASSWORD);
    }

    public boolean isWrongEmailAccount() {
        return code != null && code.equals(ErrorCode.INCORRECT_EMAIL);
    }

    public boolean isDuplicateReminder() {
        return code != null && code.equals(ErrorCode.DUPLICATE_REMINDER);
    }

    public boolean isUserAlreadyLinked() {
        return code != null && code.equals(ErrorCode.GPSOC_ALREADY_LINKED);
    }

    /**
     * Includes GPSOC_ALREADY_LINKED, so any error matching isUserAlreadyLinked also matches here,
     * and callers wanting the narrower case must test it first.
     */
    public boolean isLinkageError() {
        return code != null
                && (code.equalsIgnoreCase(ErrorCode.GPSOC_INVALID_ACCOUNT_ID)
                || code.equalsIgnoreCase(ErrorCode.GPSOC_INVALID_USER_DATA)
                || code.equalsIgnoreCase(ErrorCode.GPSOC_USER_NOT_FOUND)
                || code.equalsIgnoreCase(ErrorCode.GPSOC_INVALID_LINKAGE)
                || code.equalsIgnoreCase(ErrorCode.GPSOC_ALREADY_LINKED));

    }

    /**
     * Constants are held in an annotation type and compared as whole strings, so "0030" does not
     * match a code of "30".
     */
    public @interface ErrorCode {
        String TOKEN_NOT_USED_FOR_LONG = "4000";
        String TOKEN_NOT_VALID = "4011";
        String USER_ALREADY_EXIST = "3073";
        String APP_NOT_SUPPORT = "0030";
        String INVALID_NHS_NUMBER = "3090";
        String BARCODE_NOT_FOUND = "4045";
        String ORDER_ALREADY_PLACED = "4057";
        String OUT_OF_GEOZONE = "3088";
        String INCORRECT_PASSWORD = "3072";
        String INCORRECT_EMAIL = "3071";
        String DUPLICATE_REMINDER = "5009";
        String GPSOC_INVALID_ACCOUNT_ID = "9002";
        String GPSOC_INVALID_USER_DATA = "9101";
        String GPSOC_USER_NOT_FOUND = "9102";
        String GPSOC_INVALID_LINKAGE = "9103";
        String GPSOC_ALREADY_LINKED = "9104";
        String INACTIVE_GP = "9301";
        String PAYMENT_CARD_REQUIRED = "3095";
    }
}
