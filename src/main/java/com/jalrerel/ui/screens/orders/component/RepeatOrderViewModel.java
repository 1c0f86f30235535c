/*
 * A read-only view of one order: its id, its delivery and payment flags, the medicines and shop
 * products it holds, and its charges and payment details.
 */
package com.jalrerel.ui.screens.orders.component;

import com.jalrerel.data.api.model.response.Payment;
import com.jalrerel.ui.model.Item;
import com.jalrerel.ui.screens.pharmacy.products.Product;

import java.util.List;

/**
 * Order summary handed to views such as OrderMedicinesCardView; money amounts are Float.
 */
public interface RepeatOrderViewModel extends Item {
    String repeatId();
    boolean isDeliveryOrder();
    boolean hasPayment();
    boolean hasPaidDelivery();
    boolean paymentRejected();
    List<OrderMedicineViewModel> getRemedies();
    List<Product> getProducts();
    float getDeliveryCharge();
    float getTotalPrice();
    float getSubTotal();
    Payment getPayment();
    String getPaymentMethod();
}
