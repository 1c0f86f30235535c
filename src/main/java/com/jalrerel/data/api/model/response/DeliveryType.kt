package com.jalrerel.data.api.model.response

/**
 * Marks String values that must be one of the constants below. It is kept at runtime so reflection
 * can see it.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class DeliveryType {
    companion object {
        /**
         * order is delivered with a delivery charge
         */
        const val PAID_DELIVERY = "paid_delivery"

        /**
         * order is delivered locally
         */
        const val LOCAL_DELIVERY = "local_delivery"

        /**
         * order is collected from the pharmacy
         */
        const val COLLECTION = "collection"

        /**
         * order is going to be delivered by post
         */
        const val POSTAL = "postal"
    }
}
