/*
 * Declares Retrofit endpoints for shop categories, product listing and search with optional
 * filters, and single-product lookup, all returning RxJava Observables; null query values are left
 * out of the request URL.
 */
package com.jalrerel.data.api

import com.jalrerel.ui.screens.pharmacy.products.Category
import com.jalrerel.ui.screens.pharmacy.products.Product

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ShopService {

    /**
     * group has no default yet sits between defaulted parameters, so callers that keep the default
     * limit must pass group by name.
     */
    @GET("shop/categories")
    fun categories(
        @Query("limit") limit: Int = 100,
        @Query("type") group: String?,
        @Query("order_by") orderBy: String = "index"): Observable<PaginationResponse<Category>>

    @GET("shop/products")
    fun products(
        @Query("limit") limit: Int,
        @Query("after") after: String?,
        @Query("category_group") group: String?,
        @Query("category") category: String?,
        @Query("organisation_name") organisationName: String?): Observable<PaginationResponse<Product>>

    /**
     * Takes the same filters and after value as products, plus a required search term.
     */
    @GET("shop/products/search")
    fun searchProducts(
        @Query("limit") limit: Int,
        @Query("after") after: String?,
        @Query("term") term: String,
        @Query("category_group") group: String?,
        @Query("category") category: String?,
        @Query("organisation_name") organisationName: String?): Observable<PaginationResponse<Product>>

    @GET("shop/products/{productId}")
    fun product(
        @Path( "productId" ) productId: String): Observable<DefaultResponseObject<Product>>

}
