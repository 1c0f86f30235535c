/*
 * Holds the string values that PaymentPayOnCollection compares its in-store option against.
 */
package com.jalrerel.data.api.model.response

annotation class PayOnCollectionOptions {
    companion object {
        var YES = "mandatory"
        var OPTIONAL = "optional"
        var NO = "no"
    }
}
