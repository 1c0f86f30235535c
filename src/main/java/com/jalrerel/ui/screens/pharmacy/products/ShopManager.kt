/*
 * Declares callback-based operations for loading a paged product list (optionally searched),
 * categories and one product's details. Each reports through a response handler or an error
 * handler instead of returning a value.
 */
package com.jalrerel.ui.screens.pharmacy.products

import com.jalrerel.base.data.BaseManager
import com.jalrerel.data.api.PaginationResponse

interface ShopManager : BaseManager {

    fun fetchProducts(
        query: String? = null,
        nextPage: String? = null,
        categoryGroup: CategoryGroup,
        responseHandler: (PaginationResponse<Product>) -> Unit,
        errorHandler: (Throwable) -> Unit
    )

    fun fetchCategories(
        categoryGroup: CategoryGroup? = null,
        responseHandler: (List<Category>) -> Unit,
        errorHandler: (Throwable) -> Unit,
    )

    fun fetchProductDetails(
        productID: String,
        responseHandler: (Product) -> Unit,
        errorHandler: (Throwable) -> Unit
    )
}
