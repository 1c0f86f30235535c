/*
 * Parcelable Gson model of the pay on collection flags. It adds two derived checks on the in-store
 * option string, using the values in PayOnCollectionOptions.
 */
package com.jalrerel.data.api.model.response

import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaymentPayOnCollection(
    @Expose
    @SerializedName("pay_on_collection")
    var payOnCollection: Boolean,
    @Expose
    @SerializedName("pay_on_collection_in_store")
    var payOnCollectionInStore: String?
) : Parcelable {

    /**
     * Only an exact "no" makes this false, so a null or unknown value still counts as offering pay
     * on collection.
     */
    val hasPayOnCollection: Boolean
        get() = payOnCollectionInStore != PayOnCollectionOptions.NO
    /**
     * This is true only when the value equals "mandatory", and a null value gives false.
     */
    val hasPayOnCollectionInStoreOnly: Boolean
        get() = payOnCollectionInStore == PayOnCollectionOptions.YES

}
