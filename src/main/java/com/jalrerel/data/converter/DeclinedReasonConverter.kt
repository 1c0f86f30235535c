/*
 * Room converts DeclinedReason columns to and from JSON; classType supplies the target class.
 */
package com.jalrerel.data.converter

import com.jalrerel.data.api.model.response.DeclinedReason

class DeclinedReasonConverter : BasicTypeConverter<DeclinedReason>() {
    override fun classType(): Class<DeclinedReason> {
        return DeclinedReason::class.java
    }
}
