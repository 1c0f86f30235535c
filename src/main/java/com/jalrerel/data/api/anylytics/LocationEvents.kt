/*
 * Event names for the location-sharing flow. The constants use PascalCase names, but the strings
 * they send are snake_case.
 */
package com.jalrerel.data.api.anylytics

enum class LocationEvents(override val event: String) : BaseEvents {
    ShareYourLocationLoaded("share_your_location_loaded"),
    AllowShareLocation("allow_share_location"),
    SkipShareLocation("skip_share_location"),
    ShareLocation("share_location"),
    LocationObtained("location_obtained"),
    ShareCustomLocation("share_custom_location"),
    SharePostcode("share_postcode")
}
