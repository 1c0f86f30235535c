/*
 * Room converts PaidDeliveryRepeat columns to and from JSON text; classType supplies the target
 * class.
 */
package com.jalrerel.data.converter

import com.jalrerel.data.api.model.PaidDeliveryRepeat

class PaidDeliveryRepeatConverter : BasicTypeConverter<PaidDeliveryRepeat>() {
    override fun classType(): Class<PaidDeliveryRepeat> {
        return PaidDeliveryRepeat::class.java
    }
}
