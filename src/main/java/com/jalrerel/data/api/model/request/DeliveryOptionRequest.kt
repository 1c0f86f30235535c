/*
 * Extends the home-section request with a patient id and an order type that is one of three fixed
 * strings.
 */
package com.jalrerel.data.api.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jalrerel.ui.screens.basket.Basket

class DeliveryOptionRequest : HomeSectionRequest() {
    @Expose
    @SerializedName("patient_id")
    var patientId: String? = null

    @Expose
    @SerializedName("order_type")
    var orderType: String = repeat

    /**
     * otcOnly is checked before hasOTC, so a basket passing both gives otc and one passing only
     * hasOTC gives repeat_otc. A null basket, or a basket passing neither check, gives repeat.
     */
    fun setOrderType(basket: Basket?) {
        orderType = when {
            basket != null && basket.otcOnly() -> otc
            basket != null && basket.hasOTC() -> repeatOTC
            else -> repeat
        }
    }

    companion object {
        const val repeat = "repeat"
        const val repeatOTC = "repeat_otc"
        const val otc = "otc"
    }
}
