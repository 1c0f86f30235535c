/*
 * Room converts Collection columns to and from JSON; classType gives Gson the class.
 */
package com.jalrerel.data.converter

import com.jalrerel.data.api.model.response.Collection

class CollectionConverter : BasicTypeConverter<Collection>() {
    override fun classType(): Class<Collection> {
        return Collection::class.java
    }
}
