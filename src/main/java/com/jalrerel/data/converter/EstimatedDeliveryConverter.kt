/*
 * Room converts EstimatedDelivery columns to and from JSON text; classType supplies the target
 * class.
 */
package com.jalrerel.data.converter

import com.jalrerel.data.api.model.response.EstimatedDelivery

class EstimatedDeliveryConverter : BasicTypeConverter<EstimatedDelivery>() {
    override fun classType(): Class<EstimatedDelivery> {
        return EstimatedDelivery::class.java
    }
}
