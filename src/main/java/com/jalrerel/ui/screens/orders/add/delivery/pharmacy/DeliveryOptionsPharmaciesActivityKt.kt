@file:JvmName("DeliveryOptionsPharmaciesActivityKt")

package com.jalrerel.ui.screens.orders.add.delivery.pharmacy

import com.jalrerel.data.api.model.response.Pharmacy

// Keeps only pharmacies that offer collection; the list is filtered in place.
fun MutableList<Pharmacy>.collectionPharmacies() = apply { removeAll { element -> !element.hasCollection() } }
