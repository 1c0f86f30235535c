/*
 * Contract for the surgery map view; it adds nothing to MapItemView.
 */
package com.jalrerel.ui.screens.surgery.search.map

import com.jalrerel.data.api.model.response.GPSurgery
import com.jalrerel.ui.screens.search.basic.map.MapItemView

interface SurgeriesMapView : MapItemView<GPSurgery>
