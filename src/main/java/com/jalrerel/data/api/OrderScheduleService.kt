/*
 * Declares the Retrofit endpoints for creating, reading, updating, suspending, reactivating and
 * cancelling order schedules, each returning an RxJava Observable that emits the wrapped server
 * reply. Every path starts with a slash, so Retrofit resolves it against the host root rather than
 * appending it to any path on the base URL. Several methods share the name orderSchedule and
 * differ only in parameter types, so the argument types pick both the HTTP verb and the route.
 */
package com.jalrerel.data.api

import com.jalrerel.data.api.model.response.OrderSchedule
import com.jalrerel.data.api.model.response.OrderScheduleRequest
import com.jalrerel.data.api.model.response.OrderScheduleResponse
import com.jalrerel.data.api.model.response.OrderScheduleUpdateRequest
import com.jalrerel.data.api.model.response.PreOrderScheduleRequest

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface OrderScheduleService {

    /**
     * Both POST overloads hit the same route, and the Kotlin static type of the body picks which
     * one is called; Gson serializes whichever request class is passed.
     */
    @POST("/order-schedule")
    fun orderSchedule(@Body orderScheduleRequest: PreOrderScheduleRequest): Observable<DefaultResponseObject<OrderSchedule>>

    @POST("/order-schedule")
    fun orderSchedule(@Body orderScheduleRequest: OrderScheduleRequest): Observable<DefaultResponseObject<OrderSchedule>>

    @GET("/order-schedule")
    fun orderSchedules(): Observable<DefaultResponse<OrderSchedule>>

    @GET("/order-schedule/{orderScheduleId}")
    fun orderSchedule(@Path("orderScheduleId") orderScheduleId: String): Observable<DefaultResponseObject<OrderSchedule>>

    @DELETE("/order-schedule/{orderScheduleId}")
    fun cancelOrderSchedule( @Path("orderScheduleId") orderScheduleId: String ): Observable<DefaultResponseObject<BasicSuccessResponse>>


    @PUT("/order-schedule/{orderScheduleId}")
    fun orderSchedule(
        @Path("orderScheduleId") orderScheduleId: String,
        @Body orderScheduleRequest: OrderScheduleUpdateRequest
    ): Observable<DefaultResponseObject<OrderScheduleResponse>>


    @PUT("/order-schedule/{orderScheduleId}/suspend")
    fun suspendOrderSchedule( @Path("orderScheduleId") orderScheduleId: String ): Observable<DefaultResponseObject<OrderSchedule>>


    @PUT("/order-schedule/{orderScheduleId}/reactivate")
    fun reactivateOrderSchedule( @Path("orderScheduleId") orderScheduleId: String ): Observable<DefaultResponseObject<OrderSchedule>>

}
