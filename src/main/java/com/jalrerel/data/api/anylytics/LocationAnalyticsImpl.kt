/*
 * Implements LocationAnalytics by sending one LocationEvents constant per call through the
 * inherited track, with no parameters. The constants are imported by name, so the calls read as
 * track(ShareLocation).
 */
package com.jalrerel.data.api.anylytics

import com.jalrerel.data.api.anylytics.LocationEvents.AllowShareLocation
import com.jalrerel.data.api.anylytics.LocationEvents.ShareCustomLocation
import com.jalrerel.data.api.anylytics.LocationEvents.ShareLocation
import com.jalrerel.data.api.anylytics.LocationEvents.SharePostcode
import com.jalrerel.data.api.anylytics.LocationEvents.ShareYourLocationLoaded
import com.jalrerel.data.api.anylytics.LocationEvents.SkipShareLocation

class LocationAnalyticsImpl(
    providers: List<AnalyticsProvider>,
) : BaseAnalytics(providers), LocationAnalytics {

    override fun shareYourLocationLoaded() {
        track(ShareYourLocationLoaded)
    }

    override fun allowShareLocation() {
        track(AllowShareLocation)
    }

    override fun skipShareLocation() {
        track(SkipShareLocation)
    }

    /**
     * Emits two events in order: location_obtained first, then share_location. A caller that also
     * invokes locationObtained separately records that event twice.
     */
    override fun shareLocation() {
        locationObtained()
        track(ShareLocation)
    }

    override fun locationObtained() {
        track(LocationEvents.LocationObtained)
    }

    override fun shareCustomLocation() {
        track(ShareCustomLocation)
    }

    override fun sharePostcode() {
        track(SharePostcode)
    }
}
