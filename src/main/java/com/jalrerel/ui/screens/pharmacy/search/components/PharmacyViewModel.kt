/*
 * Wraps a pharmacy with the optional user location and classic-mode flag that a pharmacy card
 * needs for binding.
 */
package com.jalrerel.ui.screens.pharmacy.search.components

import android.location.Location
import com.jalrerel.data.api.model.response.Pharmacy

data class PharmacyViewModel(
    val pharmacy: Pharmacy,
    val userLocation: Location? = null,
    val isClassicMode: Boolean = false
)
