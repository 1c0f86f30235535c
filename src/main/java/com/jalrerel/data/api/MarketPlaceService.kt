package com.jalrerel.data.api

import com.jalrerel.data.api.model.ServiceDetailAvailabilities
import com.jalrerel.data.api.model.ServiceDetailRequest
import com.jalrerel.data.api.model.request.DeliveryOptionRequest
import com.jalrerel.data.api.model.request.HomeSectionRequest
import com.jalrerel.data.api.model.response.DeliveryOptions
import com.jalrerel.data.api.model.response.HomeSection

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Marketplace look-ups by postcode, location or pharmacy; the criteria travel as the JSON body.
 */
interface MarketPlaceService {

    @POST("marketplace/home")
    fun homeSections(@Body request: HomeSectionRequest): Observable<DefaultResponse<HomeSection>>

    @POST("marketplace/delivery-options")
    fun deliveryOptions(@Body request: DeliveryOptionRequest): Observable<DefaultResponse<DeliveryOptions>>

    @POST("marketplace/pharmacies/{pharmacyId}/services/{serviceId}/availabilities")
    fun servicesDetailAvailabilities(@Path("pharmacyId") pharmacyId: String,
                                     @Path("serviceId") serviceId: String,
                                     @Body request: ServiceDetailRequest): Observable<DefaultResponse<ServiceDetailAvailabilities>>
}
