package com.jalrerel.ui.screens.orders.component

import com.jalrerel.data.api.model.response.Payment
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.pharmacy.products.Product

/**
 * Order summary handed to views such as OrderMedicinesCardView; money amounts are Float.
 */
interface RepeatOrderViewModel : Item {
    fun repeatId(): String
    fun isDeliveryOrder(): Boolean
    fun hasPayment(): Boolean
    fun hasPaidDelivery(): Boolean
    fun paymentRejected(): Boolean
    val remedies: List<OrderMedicineViewModel>
    val products: List<Product>
    val deliveryCharge: Float
    val totalPrice: Float
    val subTotal: Float
    val payment: Payment
    val paymentMethod: String
}
