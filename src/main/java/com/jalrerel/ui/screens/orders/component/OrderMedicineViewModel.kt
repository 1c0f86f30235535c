/*
 * Contract for a selectable medicine row in an order, exposing ids, price, status and approval.
 */
package com.jalrerel.ui.screens.orders.component

import com.jalrerel.ui.model.SelectableItem

interface OrderMedicineViewModel : SelectableItem {
    val medicineName: String
    val price: Float
    val patientRemedyId: String
    val remedyId: String
    val id: String
    val status: String?
    fun approved(): Boolean
}
