/*
 * Declares Retrofit endpoints for searching GP surgeries with a posted location request and for
 * fetching one surgery by id; both reply through DefaultResponse<GPSurgery>.
 */
package com.jalrerel.data.api

import com.jalrerel.data.api.model.request.LocationSearchRequest
import com.jalrerel.data.api.model.response.GPSurgery

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface SurgeryService {

    @POST("surgeries/search")
    fun searchSurgeries(@Body locationSearchRequest: LocationSearchRequest): Observable<DefaultResponse<GPSurgery>>

    @GET("surgeries/{surgeryId}")
    fun getSurgery(@Path("surgeryId") surgeryId: String): Observable<DefaultResponse<GPSurgery>>

}
