/*
 * Fetches one clinic by id. response() on the result gives the clinic, or null when the list is
 * empty.
 */
package com.jalrerel.data.api

import com.jalrerel.ui.screens.home.clinic.Clinic

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Path

interface ClinicService {

    @GET("clinics/{clinicId}")
    fun clinic(@Path("clinicId") clinicId: String): Observable<DefaultResponse<Clinic>>
}
