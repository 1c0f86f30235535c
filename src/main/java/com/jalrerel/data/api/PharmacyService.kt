/*
 * Declares the Retrofit endpoints for pharmacy search and lookup, banners, pharmacy services and
 * their availability, appointments, patient–pharmacy chat, nomination forms and the master service
 * catalogue, each returning an RxJava Observable of a wrapped reply. The methods only describe
 * requests; no call is made until the Observable is subscribed. Routes without a leading slash are
 * appended to the base URL path, while the slash-prefixed ones (otcBanners, servicePharmacies,
 * teaserClick) resolve from the host root. Pharmacy, patient, service and appointment ids are
 * substituted into the path and URL-encoded by Retrofit.
 */
package com.jalrerel.data.api

import com.jalrerel.data.api.model.ServicePharmacyResponse
import com.jalrerel.data.api.model.request.AppointmentUpdate
import com.jalrerel.data.api.model.request.LocationSearchPharmacy
import com.jalrerel.data.api.model.response.Appointment
import com.jalrerel.data.api.model.response.Banner
import com.jalrerel.data.api.model.response.PatientNominationResponse
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.data.api.model.response.ServiceAvailability
import com.jalrerel.data.api.model.response.ServiceCategory
import com.jalrerel.ui.screens.home.services.MasterServiceResponse
import com.jalrerel.ui.screens.pharmacy.messages.ChatMessage

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface PharmacyService {

    @POST("pharmacies/search")
    fun searchPharmacies(@Body locationSearchRequest: LocationSearchPharmacy): Observable<DefaultResponse<Pharmacy>>

    @GET("pharmacies/{pharmacyId}")
    fun pharmacy(@Path("pharmacyId") pharmacyId: String): Observable<DefaultResponse<Pharmacy>>

    @GET("patients/{patientId}/pharmacies")
    fun pharmaciesByUser(@Path("patientId") patientId: String): Observable<DefaultResponse<Pharmacy>>

    @GET("chains/{chainId}/banners")
    fun banners(@Path("chainId") id: String): Observable<DefaultResponse<Banner>>

    /**
     * The model class has the same name as this interface, so it is written fully qualified to
     * keep it from resolving to the interface itself.
     */
    @GET("pharmacies/{pharmacyId}/services")
    fun pharmacyServices(@Path("pharmacyId") pharmacyId: String): Observable<DefaultResponse<com.jalrerel.data.api.model.response.PharmacyService>>

    @GET("pharmacies/{pharmacyId}/services/{serviceId}")
    fun pharmacyService(@Path("pharmacyId") pharmacyId: String, @Path("serviceId") serviceId: String): Observable<DefaultResponse<com.jalrerel.data.api.model.response.PharmacyService>>

    @GET("services/category")
    fun servicesCategories(): Observable<DefaultResponse<ServiceCategory>>

    /**
     * Both ids go in the path and start goes into the query string, so availability is requested
     * per pharmacy and service from that start value.
     */
    @GET("pharmacies/{pharmacyId}/services/{serviceId}/availability")
    fun serviceAvailabilities(@Path("pharmacyId") pharmacyId: String, @Path("serviceId") serviceId: String, @Query("start") start: Long): Observable<DefaultResponse<ServiceAvailability>>

    @POST("pharmacies/{pharmacyId}/patients/{patientId}/services/{serviceId}/appointments")
    fun bookAppointment(@Path("pharmacyId") pharmacyId: String,
                        @Path("patientId") patientId: String,
                        @Path("serviceId") serviceId: String,
                        @Body appointment: Appointment): Observable<DefaultResponse<Appointment>>

    @PUT("pharmacies/{pharmacyId}/patients/{patientId}/appointments/{appointmentId}")
    fun updateAppointment(@Path("pharmacyId") pharmacyId: String,
                          @Path("patientId") patientId: String,
                          @Path("appointmentId") appointmentId: String,
                          @Body appointment: AppointmentUpdate): Observable<DefaultResponse<Appointment>>

    @GET("patients/{patientId}/appointments")
    fun appointments(@Path("patientId") patientId: String): Observable<DefaultResponse<Appointment>>

    /**
     * Cancelling is a DELETE on the same path that updateAppointment uses with PUT, so both need
     * the same three ids.
     */
    @DELETE("pharmacies/{pharmacyId}/patients/{patientId}/appointments/{appointmentId}")
    fun cancelAppointment(@Path("pharmacyId") pharmacyId: String,
                        @Path("patientId") patientId: String,
                        @Path("appointmentId") appointmentId: String): Observable<DefaultResponse<Appointment>>

    @POST("pharmacies/{pharmacyId}/patients/{patientId}/messages")
    fun message(@Path("pharmacyId") pharmacyId: String,
                @Path("patientId") patientId: String,
                @Body chatMessage: ChatMessage
    ): Observable<DefaultResponse<ChatMessage>>

    /**
     * Sends only limit; the overload below adds cursor_timestamp, filled from
     * lastVisibleMessageTime, so a follow-up page can be requested relative to the last message on
     * screen.
     */
    @GET("pharmacies/{pharmacyId}/patients/{patientId}/messages")
    fun messages(@Path("pharmacyId") pharmacyId: String,
                       @Path("patientId") patientId: String,
                       @Query("limit") limit: Int
    ): Observable<DefaultResponse<ChatMessage>>

    @GET("pharmacies/{pharmacyId}/patients/{patientId}/messages")
    fun messages(@Path("pharmacyId") pharmacyId: String,
                 @Path("patientId") patientId: String,
                 @Query("limit") limit: Int,
                 @Query("cursor_timestamp") lastVisibleMessageTime: Long
    ): Observable<DefaultResponse<ChatMessage>>

    @GET("pharmacies/{pharmacyId}/patients/{patientId}/nomination")
    fun patientNominationForm(@Path("pharmacyId") pharmacyId: String,
                              @Path("patientId") patientId: String
    ): Observable<DefaultResponse<PatientNominationResponse>>

    @GET("services/{id}")
    fun masterService(@Path( "id" ) id: String ): Observable<DefaultResponseObject<MasterServiceResponse>>

    /**
     * Only category is required; the other parameters default to null, and Retrofit leaves null
     * query values out of the URL, so pharmacy, postcode and paging filters are sent only when
     * passed. The reply is a PaginationResponse, so its pagination block can be read.
     */
    @GET("services")
    fun masterServices(@Query("category") category: String,
                       @Query("pharmacy_id") pharmacyId: String? = null,
                       @Query("postcode") postcode: String? = null,
                       @Query("page") page: Int? = null,
                       @Query("limit") limit: Int? = null): Observable<PaginationResponse<MasterServiceResponse>>

    @GET("/pharmacies/{pharmacyId}/otc/banners")
    fun otcBanners( @Path( "pharmacyId" ) id: String ): Observable<DefaultResponse<Banner>>

    /**
     * Postcode and coordinates are optional and independent; any left null is dropped from the
     * query string, so a call may send the postcode, the latitude/longitude pair, both or neither.
     */
    @GET("/services/{id}/pharmacies")
    fun servicePharmacies(@Path("id") catalogId: String,
                          @Query("postcode") postcode:String? = null,
                          @Query("latitude") latitude: Double? = null,
                          @Query("longitude") longitude: Double? = null
    ): Observable<DefaultResponse<ServicePharmacyResponse>>

    @POST("/pharmacies/v2/otc-teaser-click")
    fun teaserClick(): Observable<BasicSuccessResponse>

}
