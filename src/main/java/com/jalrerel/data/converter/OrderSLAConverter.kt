/*
 * Room converts OrderSLA columns to and from JSON; classType names the class.
 */
package com.jalrerel.data.converter

import com.jalrerel.ui.screens.orders.details.OrderSLA

class OrderSLAConverter : BasicTypeConverter<OrderSLA>() {
    override fun classType(): Class<OrderSLA> {
        return OrderSLA::class.java
    }
}
