/*
 * Implements ShopManager by building a request on apiManager.shop and passing it, with the
 * caller's handlers, to execute. Product listing chooses between a search call and a plain listing
 * call, both asking for 100 items from the nextPage token and filtered by the category group's id,
 * category title and orgName. Categories are sorted by index before delivery, and a details
 * response without data goes to the error handler.
 */
package com.jalrerel.ui.screens.pharmacy.products

import com.jalrerel.base.data.BasicManager
import com.jalrerel.data.api.ApiManager
import com.jalrerel.data.api.AppError
import com.jalrerel.data.api.PaginationResponse
import com.jalrerel.data.api.execute

class ShopManagerImpl(private val apiManager: ApiManager) : BasicManager(), ShopManager {

    override fun fetchProducts(
        query: String?,
        nextPage: String?,
        categoryGroup: CategoryGroup,
        responseHandler: (PaginationResponse<Product>) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {

        // Any non-null query (even an empty one) goes to the search endpoint
        when {
            query != null -> {
                execute(
                    apiManager.shop.searchProducts(
                        100,
                        nextPage,
                        query,
                        categoryGroup.id,
                        categoryGroup.category?.title,
                        categoryGroup.orgName
                    ), responseHandler, errorHandler
                )
            }
            else -> {
                // A null query lists products with the same page size, page token and filters,
                // only without the search term.
                execute(
                    apiManager.shop.products(
                        100,
                        nextPage,
                        categoryGroup.id,
                        categoryGroup.category?.title,
                        categoryGroup.orgName
                    ),
                    responseHandler,
                    errorHandler
                )
            }
        }
    }

    override fun fetchCategories(
        categoryGroup: CategoryGroup?,
        responseHandler: (List<Category>) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        execute(
            apiManager.shop.categories(100, categoryGroup?.id),
            {
                // Null data becomes an empty list, and copying into a mutable list lets sortBy
                // reorder it without changing the response's own list.
                responseHandler(it.data.orEmpty().toMutableList().apply {
                    // Zero or one category needs no ordering, so sorting is skipped; for example
                    // indexes 3, 1, 2 arrive as 1, 2, 3.
                    if (size > 1) {
                        sortBy {
                            it.index
                        }
                    }
                })
            },
            errorHandler
        )
    }

    override fun fetchProductDetails(
        productID: String,
        responseHandler: (Product) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        execute(
            apiManager.shop.product(productID), {
                // A response with null data is sent to errorHandler as a new AppError, so
                // responseHandler is only called with a non-null Product.
                it.data?.let(responseHandler) ?: errorHandler(AppError())
            }, errorHandler
        )
    }


}
