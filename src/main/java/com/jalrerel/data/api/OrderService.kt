/*
 * Declares Retrofit endpoints for listing and fetching orders, reading and adding notes on
 * repeats, creating orders, reading pharmacy delivery time slots, updating orders and posting
 * reviews, each returning an RxJava Observable. Most routes are relative and are appended to the
 * base URL's path, while those starting with a slash resolve from the host root. Four update
 * methods share PUT orders/{orderId} and differ only in body type, so the body content alone tells
 * the server what is being changed.
 */
package com.jalrerel.data.api

import com.google.gson.internal.LinkedTreeMap
import com.jalrerel.data.api.model.request.FeedbackUpdateRequest
import com.jalrerel.data.api.model.request.OrderRequest
import com.jalrerel.data.api.model.request.RepeatOrderStatusRequest
import com.jalrerel.data.api.model.request.UpdatePaymentMethodRequest
import com.jalrerel.data.api.model.response.Order
import com.jalrerel.data.api.model.response.OrderResponse
import com.jalrerel.data.api.model.response.RepeatOrderNote
import com.jalrerel.data.api.model.response.TimeSlot
import com.jalrerel.data.api.model.response.UpdateTimeSlotRequest

import io.reactivex.Observable

import java.util.ArrayList

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface OrderService {

    @GET("orders")
    fun orders(@Query("patient_id") patientId: String): Observable<DefaultResponse<Order>>

    /**
     * Same route as the one-argument overload, with added page and limit query parameters for
     * paged listing.
     */
    @GET("orders")
    fun orders(@Query("patient_id") patientId: String, @Query("page") page: Int, @Query("limit") limit: Int): Observable<DefaultResponse<Order>>

    @GET("orders/{orderId}")
    fun order(@Path("orderId") orderId: String): Observable<DefaultResponseObject<Order>>

    @GET("repeats/{repeatId}/comments")
    fun getOrderNotes(@Path("repeatId") repeatId: String): Observable<DefaultResponse<RepeatOrderNote>>

    @POST("repeats/{repeatId}/comments")
    fun addOrderNote(@Path("repeatId") repeatId: String, @Body note: RepeatOrderNote): Observable<DefaultResponse<RepeatOrderNote>>

    @POST("orders")
    fun createOrder(@Body repeat: OrderRequest): Observable<DefaultResponse<OrderResponse>>

    // Delivery
    @GET("/pharmacies/{pharmacyId}/timeslots")
    fun deliveryTimeSlots(@Path( "pharmacyId" ) pharmacyId: String): Observable<DefaultResponseObject<LinkedTreeMap<String, ArrayList<TimeSlot>>>>

    /**
     * updateDeliveryTimeSlot, updateOrder and updateOrderStatus expect a DefaultResponse while
     * updatePaymentMethod expects a DefaultResponseObject, so the reply is parsed differently even
     * though the route is the same.
     */
    @PUT("orders/{orderId}")
    fun updateDeliveryTimeSlot(@Path( "orderId" ) orderId: String, @Body updateTimeSlotRequest: UpdateTimeSlotRequest): Observable<DefaultResponse<Order>>

    @PUT("orders/{orderId}")
    fun updateOrder(@Path( "orderId" ) orderId: String, @Body updateToDeliveryRequest: OrderRequest): Observable<DefaultResponse<Order>>

    @PUT("orders/{orderId}")
    fun updatePaymentMethod(@Path( "orderId" ) orderId: String, @Body updateRequest: UpdatePaymentMethodRequest ): Observable<DefaultResponseObject<Order>>

    @PUT("orders/{orderId}")
    fun updateOrderStatus(@Path( "orderId" ) orderId: String, @Body repeatOrderStatusRequest: RepeatOrderStatusRequest): Observable<DefaultResponse<Order>>

    @POST("/reviews")
    fun feedback( @Body feedbackUpdateRequest: FeedbackUpdateRequest): Observable<BasicResponse>
}
