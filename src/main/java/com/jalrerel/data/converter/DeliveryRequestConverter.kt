/*
 * Room converts Delivery columns to and from JSON; classType names the class.
 */
package com.jalrerel.data.converter

import com.jalrerel.data.api.model.response.Delivery

class DeliveryRequestConverter : BasicTypeConverter<Delivery>() {
    override fun classType(): Class<Delivery> {
        return Delivery::class.java
    }
}
