/*
 * Orders pharmacies by distance from a fixed location, nearest first, and puts pharmacies with an
 * unknown distance at the end.
 */
package com.jalrerel.ui.screens.pharmacy

import android.location.Location
import com.jalrerel.data.api.model.response.Pharmacy

internal class SortByDistanceComparator(
    private val location: Location
) : (Pharmacy, Pharmacy) -> Int {
    override fun invoke(p1: Pharmacy, p2: Pharmacy): Int {
        val d1 = distanceOrNull(p1)
        val d2 = distanceOrNull(p2)
        return when {
            d1 == null && d2 == null -> 0
            // For example, distances 2.0, unknown and 1.5 sort as 1.5, 2.0, unknown.
            d1 == null -> 1
            d2 == null -> -1
            else -> d1.compareTo(d2)
        }
    }

    /**
     * A NullPointerException from getDistance is treated as an unknown distance.
     */
    private fun distanceOrNull(pharmacy: Pharmacy) = try {
        pharmacy.getDistance(location)
    } catch (nullPointerException: NullPointerException) {
        nullPointerException.printStackTrace()
        null
    }
}
