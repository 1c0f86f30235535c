/*
 * Classifies a server error by comparing the code inherited from AppError with fixed strings in
 * the companion object. Each check is a plain equality test, so a null code makes every check
 * false. The token checks group codes: isInValidToken gives the same answer as the refresh-token
 * check, while the access-token check accepts two codes. The class also overrides the default
 * message and can build a ready-made refresh-token error.
 */
package com.jalrerel.data.api

class ApiError : AppError() {

    /**
     * Delegates to isInvalidRefreshToken, so only the refresh-token code counts here.
     */
    fun isInValidToken(): Boolean {
        return isInvalidRefreshToken()
    }

    fun isMissingToken(): Boolean {
        return code != null && code == MISSING_TOKEN
    }

    /**
     * True for either TOKEN_NOT_VALID or TOKEN_NOT_USED_FOR_LONG; the two private checks below are
     * used only here.
     */
    fun isInvalidAccessToken(): Boolean {
        return isNotValidToken() || isNotUsedForLong()
    }

    fun isInvalidRefreshToken(): Boolean {
        return code != null && code == REFRESH_TOKEN_INVALID
    }

    fun isWrongEmailAccount(): Boolean {
        return code != null && code == INCORRECT_EMAIL
    }

    fun isIncorrectPassword(): Boolean {
        return code != null && code == INCORRECT_PASSWORD
    }

    private fun isNotValidToken(): Boolean {
        return code != null && code == TOKEN_NOT_VALID
    }

    private fun isNotUsedForLong(): Boolean {
        return code != null && code == TOKEN_NOT_USED_FOR_LONG
    }

    fun isInvalidNHSNumber(): Boolean {
        return code != null && code == INVALID_NHS_NUMBER
    }

    fun isUserNameTaken(): Boolean {
        return code != null && code == USER_ALREADY_EXIST
    }

    /**
     * A property rather than a function, so callers read it without parentheses;
     * isDuplicateReminder uses the same form.
     */
    val isBarcodeError: Boolean get() {
        return code != null && code == BARCODE_NOT_FOUND
    }

    fun isOrderAlreadyPlaced(): Boolean {
        return code != null && code == ORDER_ALREADY_PLACED
    }

    fun isInactiveGP(): Boolean {
        return code != null && code == INACTIVE_GP
    }

    fun isOutOfDeliveryZone(): Boolean {
        return code != null && code == OUT_OF_GEOZONE
    }

    fun isMissingPaymentCard(): Boolean {
        return code != null && code == PAYMENT_CARD_REQUIRED
    }

    fun isUserAlreadyLinked(): Boolean {
        return code != null && code == GPSOC_ALREADY_LINKED
    }

    val isDuplicateReminder: Boolean get() {
        return code != null && code == DUPLICATE_REMINDER
    }

    /**
     * Replaces the inherited fallback text with a fixed server-communication message.
     */
    override fun defaultError(): String {
        return "Unable to communicate to the server. Please try again!"
    }

    companion object {

        //mocked refresh token error
        fun mockedRefreshTokenError(): ApiError {
            // Both isInvalidRefreshToken and isInValidToken return true on this instance, as long
            // as the constant has not been reassigned.
            val apiError = ApiError()
            apiError.code = REFRESH_TOKEN_INVALID
            return apiError
        }

        /**
         * These codes are var, so reassigning one at runtime changes what every instance's check
         * matches, the mocked error included.
         */
        var REFRESH_TOKEN_INVALID = "4001"
        var TOKEN_NOT_VALID = "4011"
        var TOKEN_NOT_USED_FOR_LONG = "4000"
        var USER_ALREADY_EXIST = "3073"
        var INVALID_NHS_NUMBER = "3090"
        var INCORRECT_PASSWORD = "3072"
        var INCORRECT_EMAIL = "3071"
        var BARCODE_NOT_FOUND = "4045"
        var ORDER_ALREADY_PLACED = "4057"
        var INACTIVE_GP = "9301"
        var OUT_OF_GEOZONE = "3088"
        var PAYMENT_CARD_REQUIRED = "3095"
        var GPSOC_ALREADY_LINKED = "9104"
        var DUPLICATE_REMINDER = "5009"
        var MISSING_TOKEN = "4012"
    }
}
