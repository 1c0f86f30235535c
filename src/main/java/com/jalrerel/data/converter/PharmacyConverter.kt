/*
 * Room converts PharmacyBase columns to and from JSON; classType supplies the target class.
 */
package com.jalrerel.data.converter

import com.jalrerel.data.api.model.response.PharmacyBase

class PharmacyConverter : BasicTypeConverter<PharmacyBase>() {
    override fun classType(): Class<PharmacyBase> {
        return PharmacyBase::class.java
    }
}
