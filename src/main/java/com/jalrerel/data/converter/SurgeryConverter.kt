/*
 * Room converts SurgeryBase columns to and from JSON; classType supplies the class.
 */
package com.jalrerel.data.converter

import com.jalrerel.data.api.model.response.SurgeryBase

class SurgeryConverter : BasicTypeConverter<SurgeryBase>() {
    override fun classType(): Class<SurgeryBase> {
        return SurgeryBase::class.java
    }
}
