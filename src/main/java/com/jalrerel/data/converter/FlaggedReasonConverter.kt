/*
 * Room converts FlaggedReason columns to and from JSON; classType supplies the target class.
 */
package com.jalrerel.data.converter

import com.jalrerel.data.api.model.response.FlaggedReason

class FlaggedReasonConverter() : BasicTypeConverter<FlaggedReason>() {
    override fun classType(): Class<FlaggedReason> {
        return FlaggedReason::class.java
    }
}
