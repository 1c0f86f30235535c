/*
 * Room converts Pod columns to and from JSON; classType names the class.
 */
package com.jalrerel.data.converter

import com.jalrerel.data.api.model.response.Pod

class PodConverter : BasicTypeConverter<Pod>() {
    override fun classType(): Class<Pod> {
        return Pod::class.java
    }
}
