/*
 * Declares Retrofit endpoints for the basket, each returning an RxJava Observable. Reading and
 * emptying the basket use the user's id, while the two POSTs carry no id in the path. Changing or
 * removing items needs the basketId from an earlier basket response, and products also need their
 * productId. Each request is sent only when its Observable is subscribed, and again on each new
 * subscription.
 */
package com.jalrerel.data.api

import com.jalrerel.ui.screens.basket.BasketRepeatRequest
import com.jalrerel.ui.screens.basket.BasketResponse
import com.jalrerel.ui.screens.pharmacy.products.AddProductRequest
import com.jalrerel.ui.screens.pharmacy.products.UpdateProductRequest

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The user's one basket. Adding goes to the caller's own basket (known from the access token);
 * every change answers with the whole basket.
 */
interface BasketService {

    @GET("users/{userId}/basket")
    fun basket(@Path("userId") userId: String): Observable<DefaultResponseObject<BasketResponse>>

    @DELETE("users/{userId}/basket")
    fun deleteBasket(@Path("userId") userId: String): Observable<DefaultResponseObject<BasketResponse>>

    @POST("basket/repeat")
    fun addRepeat(@Body request: BasketRepeatRequest): Observable<DefaultResponseObject<BasketResponse>>

    /**
     * The path carries only the basket id, so the request names no particular repeat.
     */
    @DELETE("basket/{basketId}/repeat")
    fun removeRepeat(@Path("basketId") basketId: String): Observable<DefaultResponseObject<BasketResponse>>

    @POST("basket/otc")
    fun addProduct(@Body request: AddProductRequest): Observable<DefaultResponseObject<BasketResponse>>

    /**
     * The product is named by the path, and the body carries only the change to apply to it.
     */
    @PUT("basket/{basketId}/otc/{productId}")
    fun updateProduct(@Path("basketId") basketId: String,
                      @Path("productId") productId: String,
                      @Body request: UpdateProductRequest): Observable<DefaultResponseObject<BasketResponse>>

    @DELETE("basket/{basketId}/otc/{productId}")
    fun removeProduct(@Path("basketId") basketId: String,
                      @Path("productId") productId: String): Observable<DefaultResponseObject<BasketResponse>>
}
