/*
 * Room converts PharmacyRating columns to and from JSON; classType names the class.
 */
package com.jalrerel.data.converter

import com.jalrerel.data.api.model.response.PharmacyRating

class PharmacyRatingConverter : BasicTypeConverter<PharmacyRating>() {
    override fun classType(): Class<PharmacyRating> = PharmacyRating::class.java
}
