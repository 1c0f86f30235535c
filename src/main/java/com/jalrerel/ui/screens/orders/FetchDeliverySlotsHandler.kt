/*
 * Unwraps the response wrapper and passes on its payload, a Gson LinkedTreeMap from string keys to
 * lists of time slots. That map iterates in insertion order, so consumers see the keys in the
 * order they were parsed.
 */
package com.jalrerel.ui.screens.orders

import com.google.gson.internal.LinkedTreeMap
import com.jalrerel.data.api.DefaultResponseObject
import com.jalrerel.data.api.model.response.TimeSlot
import java.util.ArrayList

internal class FetchDeliverySlotsHandler(
    private val responseHandler: (LinkedTreeMap<String, ArrayList<TimeSlot>>) -> Unit
) : (DefaultResponseObject<LinkedTreeMap<String, ArrayList<TimeSlot>>>) -> Unit {
    override fun invoke(it: DefaultResponseObject<LinkedTreeMap<String, ArrayList<TimeSlot>>>) {
        responseHandler.invoke(it.response)
    }
}
