/*
 * Room converts PaidDeliveryStatus columns to and from JSON text; classType supplies the target
 * class.
 */
package com.jalrerel.data.converter

import com.jalrerel.data.api.model.response.PaidDeliveryStatus

class PaidDeliveryStatusConverter : BasicTypeConverter<PaidDeliveryStatus>() {
    override fun classType(): Class<PaidDeliveryStatus> {
        return PaidDeliveryStatus::class.java
    }
}
