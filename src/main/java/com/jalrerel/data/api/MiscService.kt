package com.jalrerel.data.api

import com.jalrerel.data.api.address.SearchedAddress
import com.jalrerel.data.api.model.response.PlacesResult

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Calls outside the REST API: the caller passes the full URL (from a setting), which replaces the
 * base URL.
 */
interface MiscService {

    @GET
    fun addressGoogleSearch(@Url url: String): Observable<PlacesResult>

    @GET
    fun addressSearch(@Url url: String): Observable<SearchedAddress>

    @Streaming
    @GET
    fun downloadFile(@Url url: String): Observable<Response<ResponseBody>>
}
