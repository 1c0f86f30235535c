/*
 * Map view contract narrowed to pharmacies; it adds no members of its own.
 */
package com.jalrerel.ui.screens.pharmacy.search.map

import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.ui.screens.search.basic.map.MapItemView

interface PharmaciesMapView : MapItemView<Pharmacy>
