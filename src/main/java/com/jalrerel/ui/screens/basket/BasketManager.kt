/*
 * Declares the basket contract: a nullable current basket, registration of basket-change listeners
 * that receive an Int, and operations that report success through a response handler and failure
 * through a Throwable error handler. Product operations give back the updated Basket.
 * Repeat-prescription operations give back a Basket or a RepeatPrescriptionOrderRequest, and
 * deleteBasket gives back a Boolean.
 */
package com.jalrerel.ui.screens.basket

import com.jalrerel.base.data.BaseManager
import com.jalrerel.base.presenter.BaseView
import com.jalrerel.data.api.model.request.RepeatPrescriptionOrderRequest
import com.jalrerel.data.api.model.response.Questionnaire
import com.jalrerel.ui.screens.base.OnActionListener
import com.jalrerel.ui.screens.pharmacy.products.Product

interface BasketManager : BaseManager {
    var basket: Basket?

    fun addBasketChangeListener(onClick: OnActionListener<Int>)

    fun onBasketChangeListener(onClick: OnActionListener<Int>)

    fun removeBasketChangeListener(onClick: OnActionListener<Int>)

    fun removeListeners()

    fun fetchBasket(
        responseHandler: (basket: Basket) -> Unit,
        errorHandler: (error: Throwable) -> Unit
    )

    /**
     * Overload without a success callback, so the caller only hears about failures.
     */
    fun fetchBasket(errorHandler: (error: Throwable) -> Unit)

    fun basketHasProduct(productInfo: Product): Boolean

    /**
     * The questionnaire defaults to null, so callers may leave it out; this is the only operation
     * here that takes a BaseView.
     */
    fun addProduct(
        baseView: BaseView,
        product: Product,
        quantity: Int,
        responseHandler: (basket: Basket) -> Unit,
        errorHandler: (error: Throwable) -> Unit,
        questionnaire: Questionnaire? = null
    )

    fun updateProduct(
        product: Product,
        quantity: Int,
        responseHandler: (basket: Basket) -> Unit,
        errorHandler: (error: Throwable) -> Unit
    )

    fun removeProduct(
        product: Product,
        responseHandler: (basket: Basket) -> Unit,
        errorHandler: (error: Throwable) -> Unit
    )

    fun removeRepeat(
        responseHandler: (basket: Basket) -> Unit,
        errorHandler: (error: Throwable) -> Unit
    )

    fun addRepeat(
        repeatPrescriptionOrderRequest: RepeatPrescriptionOrderRequest,
        responseHandler: (basket: Basket) -> Unit,
        errorHandler: (error: Throwable) -> Unit
    )

    fun toRepeatPrescriptionRequest(
        responseHandler: (RepeatPrescriptionOrderRequest) -> Unit,
        errorHandler: (error: Throwable) -> Unit
    )

    /**
     * Takes a nullable request, unlike addRepeat, yet the success handler always receives a
     * non-null request.
     */
    fun updateRepeatPrescriptionRequest(
        request: RepeatPrescriptionOrderRequest?,
        responseHandler: (RepeatPrescriptionOrderRequest) -> Unit,
        errorHandler: (error: Throwable) -> Unit
    )

    fun deleteBasket(
        responseHandler: (Boolean) -> Unit,
        errorHandler: (error: Throwable) -> Unit
    )

    fun getPharmacyId(): String?
}
