/*
 * Room converts Repeat columns to and from JSON; classType names the class.
 */
package com.jalrerel.data.converter

import com.jalrerel.data.api.model.response.Repeat

class RepeatConverter : BasicTypeConverter<Repeat>() {
    override fun classType(): Class<Repeat> {
        return Repeat::class.java
    }
}
