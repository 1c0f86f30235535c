/*
 * Retrofit endpoint that POSTs an EventRequest body to events and emits a DefaultResponse of
 * EventResponse.
 */
package com.jalrerel.data.api

import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface AnalyticsService {
    @POST("events")
    fun event(@Body eventRequest: EventRequest): Observable<DefaultResponse<EventResponse>>
}
