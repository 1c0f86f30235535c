/*
 * Passes each received order schedule unchanged to the wrapped callback and does no other work.
 */
package com.jalrerel.ui.screens.auth

import com.jalrerel.data.api.model.response.OrderSchedule

internal class OrderScheduleResultHandler(private val responseHandler: (OrderSchedule) -> Unit) :
            ((OrderSchedule) -> Unit) {
            override fun invoke(it: OrderSchedule) {
                responseHandler.invoke(it)
            }
        }
