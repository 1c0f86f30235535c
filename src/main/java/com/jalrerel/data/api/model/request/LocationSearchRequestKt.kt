/*
 * Gives any Location a fresh LocationSearchData holding its latitude and longitude, built anew on
 * each read.
 */
@file:JvmName("LocationSearchRequestKt")

package com.jalrerel.data.api.model.request

import android.location.Location

val Location.searchRequest: LocationSearchData
    get() = LocationSearchData().apply {
        latitude = this@searchRequest.latitude
        longitude = this@searchRequest.longitude
    }
