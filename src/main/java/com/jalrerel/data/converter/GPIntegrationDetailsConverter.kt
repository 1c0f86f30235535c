/*
 * Room converts GPIntegrationDetails columns to and from JSON text; classType gives Gson the
 * target class.
 */
package com.jalrerel.data.converter

import com.jalrerel.data.api.model.request.GPIntegrationDetails

class GPIntegrationDetailsConverter : BasicTypeConverter<GPIntegrationDetails>() {
    override fun classType(): Class<GPIntegrationDetails> {
        return GPIntegrationDetails::class.java
    }
}
