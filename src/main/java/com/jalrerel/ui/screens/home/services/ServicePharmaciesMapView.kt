/*
 * View contract for the service pharmacy map, typed to Item.
 */
package com.jalrerel.ui.screens.home.services

import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.search.basic.map.MapItemView

interface ServicePharmaciesMapView : MapItemView<Item>
