/*
 * Handles a successful medicine fetch by saving any returned medicines, then requesting the user's
 * adherences for a window around today and chaining to the adherence handler. Both steps share one
 * error handler, and the medicine list reaches the caller only through that chained handler, after
 * adherences are stored.
 */
package com.jalrerel.ui.screens.medicines

import com.jalrerel.data.api.execute
import com.jalrerel.data.api.DefaultResponse
import com.jalrerel.data.api.model.User
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.extensions.epochSeconds
import com.jalrerel.extensions.nowUTC
import com.jalrerel.extensions.withEndOfDay

internal class FetchMedicinesAndRemindersHandler(
    private val manager: MedicationsManagerImpl,
    private val errorHandler: (Throwable) -> Unit,
    private val user: User,
    private val responseHandler: (MutableList<Medicine>) -> Unit
) : (DefaultResponse<Medicine>) -> Unit {
    override fun invoke(t: DefaultResponse<Medicine>) {
        val medicines = t.response
        // An empty response skips the local save but still fetches adherences and still delivers
        // the empty list.
        if (medicines.isNotEmpty()) {
            manager.insertOrUpdateMedicinesInternally(t.response, errorHandler)
        }
        // Adherences from ten days back until the end of the day thirty days ahead
        manager.apiManager.medicine.adherences(
            user.userId,
            nowUTC().minusDays(10).withTimeAtStartOfDay().epochSeconds().toInt(),
            nowUTC().plusDays(30).withEndOfDay().epochSeconds().toInt(),
            true
        ).execute(FetchMedicinesAdherenceHandler(manager, responseHandler, medicines), errorHandler)
    }
}
