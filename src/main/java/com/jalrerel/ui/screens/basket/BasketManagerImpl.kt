/*
 * Keeps a cached copy of the user's basket and mirrors every change to the server through the
 * basket endpoints of ApiManager, called via execute. Each successful response goes through
 * toBasket, which replaces the cache, stamps the update time and sends the new item count to
 * registered listeners before the caller's handler runs. Operations that need a basket id first
 * call basket(), which uses the cache or fetches the basket when none is held. Adding a product
 * from a different pharmacy asks the user to confirm, deletes the basket and retries. It also
 * builds repeat prescription order requests from the cached basket.
 */
package com.jalrerel.ui.screens.basket

import com.jalrerel.R
import com.jalrerel.base.data.BasicManager
import com.jalrerel.base.presenter.BaseView
import com.jalrerel.data.api.ApiManager
import com.jalrerel.data.api.AppError
import com.jalrerel.data.api.DefaultResponseObject
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.execute
import com.jalrerel.data.api.model.request.RepeatOrderMedicineRequest
import com.jalrerel.data.api.model.request.RepeatPrescriptionOrderRequest
import com.jalrerel.data.api.model.response.Questionnaire
import com.jalrerel.extensions.toSafeInt
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.base.OnActionListener
import com.jalrerel.ui.screens.pharmacy.products.AddProductRequest
import com.jalrerel.ui.screens.pharmacy.products.Product
import com.jalrerel.ui.screens.pharmacy.products.UpdateProductRequest
import com.jalrerel.utils.TimeUtils

class BasketManagerImpl(
    val apiManager: ApiManager,
    private val userManager: UserManager,
    private val analyticsManager: AnalyticsManager
) : BasicManager(), BasketManager {

    /**
     * Null until the first successful response or after deleteBasket; toBasket replaces it
     * wholesale rather than merging.
     */
    override var basket: Basket? = null
    /**
     * Created lazily on first registration; each listener receives the basket item count after
     * every update.
     */
    private var basketOTCItemListener: ArrayList<OnActionListener<Int>>? = null

    /**
     * A pharmacy is only reported when the basket holds OTC items, falling back to the user's
     * preferred pharmacy when the basket has none. A null result is what lets addProduct skip the
     * pharmacy conflict check.
     */
    override fun getPharmacyId(): String? {
        return if (basket?.hasOTC() == true) {
            basket?.getPharmacyId() ?: userManager.userPreference?.preferredPharmacyId
        } else {
            null
        }
    }

    override fun addBasketChangeListener(onActionListener: OnActionListener<Int>) {
        if (basketOTCItemListener == null) {
            basketOTCItemListener = ArrayList()
        }
        // contains compares with equals, so registering the same listener twice leaves a single
        // entry.
        if (basketOTCItemListener?.contains(onActionListener) == false) {
            basketOTCItemListener?.add(onActionListener)
        }
    }

    override fun removeBasketChangeListener(onActionListener: OnActionListener<Int>) {
        basketOTCItemListener?.remove(onActionListener)
    }

    /**
     * The list instance is kept and only emptied, so later registrations reuse it.
     */
    override fun removeListeners() {
        basketOTCItemListener?.clear()
    }

    /**
     * Behaves exactly like addBasketChangeListener.
     */
    override fun onBasketChangeListener(onActionListener: OnActionListener<Int>) {
        addBasketChangeListener(onActionListener)
    }

    /**
     * The basket is discarded here, but the cache and listeners are still updated through
     * toBasket; callers only hear about errors.
     */
    override fun fetchBasket(errorHandler: (Throwable) -> Unit) {
        fetchBasket({}, errorHandler)
    }

    override fun fetchBasket(
        responseHandler: (Basket) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        execute(
            apiManager.basket
                .basket(userManager.currentUserId),
            { response ->
                toBasket(response, responseHandler, errorHandler)
            },
            errorHandler
        )
    }

    /**
     * The existing comment's zero pricing is applied to the caller's own medicine objects, so the
     * request still shows zero prices after this call returns.
     */
    override fun addRepeat(
        request: RepeatPrescriptionOrderRequest,
        responseHandler: (Basket) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        // Medicines are priced at zero when the user is not paying
        if (!userManager.isPaying(request.dependent)) {
            request.medicines.forEach {
                it.price = 0f
            }
        }
        // The dependent id is null when the repeat is for the user rather than a dependent.
        execute(
            apiManager.basket
                .addRepeat(BasketRepeatRequest(request.dependent?.dependentId, request.medicines)),
            { response ->
                toBasket(response, responseHandler, errorHandler)
            },
            errorHandler
        )
    }

    override fun addProduct(
        view: BaseView,
        product: Product,
        quantity: Int,
        responseHandler: (Basket) -> Unit,
        errorHandler: (Throwable) -> Unit,
        questionnaire: Questionnaire?
    ) {
        // A product from another pharmacy requires clearing the current basket first
        if (getPharmacyId() != null && product.pharmacyId != getPharmacyId()) {
            // Proceed deletes the basket and calls addProduct again. Because the cache is null
            // after deletion, getPharmacyId returns null and the second call takes the else
            // branch. Cancel only dismisses progress and calls neither handler.
            view.showConfirmationAlert(
                view.getViewContext()?.getString(R.string.pharmacy_items_in_basket),
                view.getViewContext()?.getString(R.string.remove_basket_and_try_again),
                view.getViewContext()?.getString(R.string.proceed),
                view.getViewContext()?.getString(R.string.cancel),
                { dialog, button ->
                    deleteBasket({
                        addProduct(
                            view,
                            product,
                            quantity,
                            responseHandler,
                            errorHandler,
                            questionnaire
                        )
                    }, errorHandler)
                },
                { dialog, button ->
                    view.dismissProgress()
                })
        } else {
            // A product without an id never reaches the server and reports "Missing product id".
            product.id?.let { productId ->
                basket?.let { basket ->
                    val basketProduct = basket.products.firstOrNull { it == product }
                    basketProduct?.let {
                        // An existing item gets the combined total rather than a delta, for
                        // example 2 already in the basket plus 3 added sends a quantity of 5, with
                        // the product's current price.
                        updateProduct(
                            basket.id,
                            productId,
                            quantity + basketProduct.quantity,
                            product.price,
                            responseHandler,
                            errorHandler
                        )
                    } ?: run {
                        addProductToBasket(
                            productId,
                            quantity,
                            product,
                            questionnaire,
                            responseHandler,
                            errorHandler
                        )
                    }
                } ?: run {
                    // With no cached basket, the product is added as new without checking for a
                    // duplicate; the response then fills the cache.
                    addProductToBasket(
                        productId,
                        quantity,
                        product,
                        questionnaire,
                        responseHandler,
                        errorHandler
                    )
                }
            } ?: productError(errorHandler)
        }
    }

    private fun addProductToBasket(
        productId: String,
        quantity: Int,
        product: Product,
        questionnaire: Questionnaire?,
        responseHandler: (Basket) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        val request = AddProductRequest(
            productId,
            quantity,
            product.price,
            product.title,
            product.image,
            product.pharmacyId
        ).apply {
            // For a questionnaire product, the request carries both its questionnaire id as pMedId
            // and the mapped answers.
            questionnaire?.let {
                pMedId = it.questionnaireId
                this.questionnaire = it.mapToRequest()
            }
        }
        execute(
            apiManager.basket
                .addProduct(request),
            { response ->
                analyticsManager.getOtc().otcProductAdded(product, quantity)
                // These lookups all target the added product in the response: first to log any
                // validation error, then to copy pMedId and the questionnaire from the request
                // onto it before toBasket reads the response.
                response.getData()?.products
                    ?.firstOrNull { it.id == productId }?.let {
                        checkValidationError(it)
                    }
                response.getData()?.products
                    ?.firstOrNull { it.id == productId }?.let {
                        it.pMedId = request.pMedId
                    }
                response.getData()?.products
                    ?.firstOrNull { it.id == productId }?.let {
                        it.questionnaire = request.questionnaire
                    }
                toBasket(response, responseHandler, errorHandler)
            },
            errorHandler
        )
    }

    override fun basketHasProduct(product: Product): Boolean {
        // Answers from the cache only, so it returns false when no basket has been loaded yet.
        return basket?.products?.firstOrNull() { it == product } != null

    }

    private fun checkValidationError(product: BasketProduct?) {
        // Analytics are sent only when the server attached a validation error; a null product or a
        // product without an error does nothing.
        product?.validationError?.let {
            analyticsManager.getOtc().otcBasketProductQuantityError(
                product.title,
                product.quantity,
                it
            )
        }
    }

    /**
     * The quantity here is the absolute new total that the server stores for the item.
     */
    private fun updateProduct(
        basketId: String,
        productId: String,
        quantity: Int,
        price: Double,
        responseHandler: (Basket) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        execute(
            apiManager.basket
                .updateProduct(basketId, productId, UpdateProductRequest(quantity, price)),
            { response ->
                val product = response.getData()?.products?.firstOrNull {
                    it.id == productId
                }
                checkValidationError(product)
                toBasket(response, responseHandler, errorHandler)
            },
            errorHandler
        )
    }

    override fun updateProduct(
        product: Product,
        quantity: Int,
        responseHandler: (Basket) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        // Unlike addProduct, a missing product id is sent as an empty string instead of reporting
        // productError.
        basket({ basket ->
            updateProduct(
                basket.id,
                product.id ?: (""),
                quantity,
                product.price,
                responseHandler,
                errorHandler
            )
        }, errorHandler)
    }

    private fun toBasket(
        response: DefaultResponseObject<BasketResponse>,
        responseHandler: (Basket) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        // If the response has no data, the handler gets "Missing basket data" and the cache keeps
        // its previous value.
        response.getData()?.let { basketResponse ->
            basket = basketResponse.getBasket()
            // The timestamp is set on the cached instance; the handler below receives the result
            // of a second getBasket() call.
            basket?.dateUpdated = TimeUtils.nowUTC().toString()
            // Listeners are notified before responseHandler runs, so they see the new count first.
            onBasketUpdated()
            responseHandler.invoke(basketResponse.getBasket())
        } ?: basketError(errorHandler)
    }

    private fun onBasketUpdated() {
        basketOTCItemListener?.forEach {
            // After deleteBasket clears the cache, listeners receive 0.
            it.onAction(basket?.itemCount() ?: 0)
        }
    }

    private fun basketError(errorHandler: (Throwable) -> Unit) {
        errorHandler.invoke(Throwable("Missing basket data"))
    }

    private fun productError(errorHandler: (Throwable) -> Unit) {
        errorHandler.invoke(AppError("Missing product id"))
    }

    /**
     * Only fetches when nothing is cached; an existing cache is passed on without refreshing it.
     */
    private fun basket(responseHandler: (Basket) -> Unit, errorHandler: (Throwable) -> Unit) {
        basket?.let {
            responseHandler.invoke(it)
        } ?: run {
            fetchBasket(responseHandler, errorHandler)
        }
    }

    override fun removeProduct(
        product: Product,
        responseHandler: (Basket) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        // Resolves the basket id first, then removes the product and replaces the cache with the
        // server's basket.
        basket({ basket ->
            product.id?.let { productId ->
                execute(
                    apiManager.basket
                        .removeProduct(basket.id, productId),
                    { response ->
                        toBasket(response, responseHandler, errorHandler)
                    },
                    errorHandler
                )
            } ?: productError(errorHandler)
        }, errorHandler)
    }

    /**
     * Removes the repeat prescription part of the basket by basket id and caches the returned
     * basket.
     */
    override fun removeRepeat(responseHandler: (Basket) -> Unit, errorHandler: (Throwable) -> Unit) {
        basket({ basket ->
            execute(
                apiManager.basket
                    .removeRepeat(basket.id),
                { response ->
                    toBasket(response, responseHandler, errorHandler)
                },
                errorHandler
            )
        }, errorHandler)
    }

    override fun deleteBasket(
        responseHandler: (Boolean) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        // The basket argument is not used; going through basket() means a fetch happens first when
        // nothing is cached, and the delete itself is keyed by user id.
        basket({ basket ->
            execute(
                apiManager.basket
                    .deleteBasket(userManager.currentUserId),
                { response ->
                    this.basket = null
                    // Clearing the cache before notifying makes listeners report 0 items.
                    onBasketUpdated()
                    // The handler gets the server's success flag rather than a basket.
                    responseHandler.invoke(response.success)
                },
                errorHandler
            )
        }, errorHandler)
    }

    override fun toRepeatPrescriptionRequest(
        responseHandler: (RepeatPrescriptionOrderRequest) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        basket({ basket ->
            val request = RepeatPrescriptionOrderRequest().apply {
                // The OTC upsell setting is copied only in marketplace mode.
                if (userManager.isMarketPlaceMode) {
                    this.otcUpsell = userManager.featureManager.order().otcUpsell
                }
                // The repeat data is read from the cache, which is the same basket as the lambda
                // argument because a fetch sets the cache before calling back.
                this.medicines = this@BasketManagerImpl.basket?.repeat?.medicines?.map {
                    RepeatOrderMedicineRequest().apply {
                        this.medicineId = it.medicineId
                        this.price = it.price
                        this.medicineName = it.medicineName
                        // courseQuantity is converted with toSafeInt before being sent as an
                        // integer.
                        this.courseQuantity = it.courseQuantity?.toSafeInt()
                        this.remedyId = it.id
                    }
                }
                this.dependentId = this@BasketManagerImpl.basket?.repeat?.dependentId
                this.products = basket.products
                this.subTotal = basket.subTotalPrice.toFloat()
            }
            // When a dependent id is present, the dependent is loaded asynchronously and attached
            // before the handler runs; otherwise the handler is called immediately.
            request.dependentId?.let {
                userManager.loadDependent(it) { dependent ->
                    request.dependent = dependent
                    responseHandler.invoke(request)
                }
            } ?: responseHandler.invoke(request)

        }, errorHandler)
    }

    override fun updateRepeatPrescriptionRequest(
        request: RepeatPrescriptionOrderRequest?,
        responseHandler: (RepeatPrescriptionOrderRequest) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        // Rebuilds the request from the current basket and then overlays the choices kept in the
        // earlier request. The rebuilt medicines are replaced by the earlier ones, while products,
        // subtotal, dependent and upsell still come from the basket. When the earlier request is
        // null, the rebuilt one is passed on unchanged.
        toRepeatPrescriptionRequest({
            request?.let { req ->
                it.collection = req.collection
                it.setUpOrderSchedule = req.setUpOrderSchedule
                it.isPostalOrder = req.isPostalOrder
                it.suggestedPharmacy = req.suggestedPharmacy
                it.setDeliveryCharge(req.getDeliveryCharge())
                it.deliveryOption = req.deliveryOption
                it.delivery = req.delivery
                it.medicines = req.medicines
                it.orderScheduleId = req.orderScheduleId
            }
            responseHandler.invoke(it)
        }, errorHandler)
    }
}
