package com.jalrerel.ui.screens.pharmacy

import android.location.Location
import com.jalrerel.data.api.model.response.Pharmacy

/**
 * Orders pharmacies by distance from the given location, nearest first, since distances are
 * compared in ascending order.
 */
internal class SortByDistanceComparator(
    private val location: Location
) : (Pharmacy, Pharmacy) -> Int {
    override fun invoke(p1: Pharmacy, p2: Pharmacy) = try {
        p1.getDistance(location).compareTo(p2.getDistance(location))
    } catch (nullPointerException: NullPointerException) {
        nullPointerException.printStackTrace()
        -1
    }
}
