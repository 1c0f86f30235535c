/*
 * One-field body carrying the payment method id, which is non-null here, unlike the other
 * requests.
 */
package com.jalrerel.data.api.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UpdatePaymentMethodRequest(
    @SerializedName("payment_method_id")
    @Expose
    var paymentMethodId: String
)
