/*
 * Declares one tracking call for each step of the location-sharing flow.
 */
package com.jalrerel.data.api.anylytics

interface LocationAnalytics {
    fun shareYourLocationLoaded()
    fun allowShareLocation()
    fun skipShareLocation()
    fun shareLocation()
    fun locationObtained()
    fun shareCustomLocation()
    fun sharePostcode()
}
