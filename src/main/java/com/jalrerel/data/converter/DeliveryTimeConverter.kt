/*
 * Room converts DeliveryTime columns to and from JSON; classType supplies the target class.
 */
package com.jalrerel.data.converter

import com.jalrerel.data.api.model.response.DeliveryTime

class DeliveryTimeConverter : BasicTypeConverter<DeliveryTime>() {
    override fun classType(): Class<DeliveryTime> {
        return DeliveryTime::class.java
    }
}
