/*
 * Drives the product category screen for a repeat over-the-counter order, built on the shared
 * category-search presenter. On attach it creates a FloatingBasketManager. It then takes delivery
 * options either from the launching intent or from a fetch for the basket request's suggested
 * pharmacy. Those options become an optional modal whose text and buttons depend on which delivery
 * kinds are offered and on a feature flag. Collection taps, checkout and the basket refresh on
 * resume all go through the floating basket manager. That manager is created only in
 * onViewAttached, so every later use assumes the view was attached first.
 */
package com.jalrerel.ui.screens.pharmacy.products

import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.request.DeliveryOptionRequest
import com.jalrerel.data.api.model.response.DeliveryOptions
import com.jalrerel.extensions.showCustomTransparentDialog
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.basket.BasketManager
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.orders.OrdersManager
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import javax.inject.Inject

class OrderCategoriesPresenter @Inject constructor(
    dataManager: DataManager,
    shopManager: ShopManager,
    pharmacyNavigator: PharmacyNavigator,
    analyticsManager: AnalyticsManager,

    val basketManager: BasketManager,
    val orderNavigator: OrderNavigator,
    val ordersManager: OrdersManager,
    val userManager: UserManager
) : CategoriesSearchProductPresenter(dataManager, shopManager, pharmacyNavigator, analyticsManager) {
    /**
     * Reading this before onViewAttached has run throws UninitializedPropertyAccessException.
     */
    private lateinit var floatingBasketManager: FloatingBasketManager

    override fun onViewAttached() {
        val context = baseActivity

        // A new instance is built on each attach, replacing any earlier one.
        floatingBasketManager = FloatingBasketManager(
            context, this, basketManager, ordersManager, orderNavigator, analyticsManager
        )

        super.onViewAttached()

        // Delivery options handed over by the caller skip the network fetch
        context.intent?.getParcelableArrayListExtra<DeliveryOptions>(DeliveryOptions::class.simpleName)
            ?.let {
                // The return leaves onViewAttached from inside let, so the suggested-pharmacy
                // fetch is skipped. An empty list still counts as supplied and simply yields no
                // modal.
                deliveryOptionsFetched(it)
                return
            }

        // With no basket request or no suggested pharmacy, nothing is fetched and no modal
        // appears.
        floatingBasketManager.request?.suggestedPharmacy?.let {
            val deliveryOptions = DeliveryOptionRequest()
            deliveryOptions.pharmacyId = it.pharmacyId
            fetchDeliveryOptions(deliveryOptions)
        }
    }

    private fun fetchDeliveryOptions(deliveryRequest: DeliveryOptionRequest) {
        // The patient is the repeat's dependent when the basket has one, otherwise the signed-in
        // user.
        deliveryRequest.orderType = "repeat_otc"
        val patientId = basketManager.basket?.repeat?.dependentId
            ?: userManager.currentUserId
        deliveryRequest.patientId = patientId

        // Progress is dismissed only on success; on failure the error goes to onError.
        view?.showProgress()
        userManager.deliveryOptions(deliveryRequest, {
            view?.dismissProgress()
            deliveryOptionsFetched(it)
        }, { onError(it) })
    }

    /**
     * Combinations are checked in a fixed priority: paid plus collect, free plus collect, paid
     * only, free only, collect only. For example, free delivery with collect picks the second
     * branch, while paid plus free without collect picks the paid branch. An empty list returns
     * null.
     */
    fun generateDeliveryModalData(options: List<DeliveryOptions>): DeliveryModalData? {
        val hasPaidDelivery = options.any { it.isPaidDelivery() }
        val hasFreeDelivery = options.any { it.isFreeDelivery() }
        val hasCollect = options.any { it.isCollect() }

        return if (hasPaidDelivery && hasCollect) {
            DeliveryModalData(
                R.string.essential_title_get_it_delivered,
                R.string.essential_description_get_it_delivered,
                R.drawable.ic_add_otc_delivery,
            )
        } else if (hasFreeDelivery && hasCollect) {
            DeliveryModalData(
                R.string.essential_title_get_free_delivery,
                R.string.essential_description_get_free_delivery_collect,
                R.drawable.ic_add_otc_delivery,
            )
        } else if (hasPaidDelivery) {
            DeliveryModalData(
                R.string.essential_title_get_it_delivered,
                R.string.essential_description_get_it_delivered_paid,
                R.drawable.ic_add_otc_delivery,
            )
        } else if (hasFreeDelivery) {
            DeliveryModalData(
                R.string.essential_title_get_free_delivery,
                R.string.essential_description_get_free_delivery,
                R.drawable.ic_add_otc_delivery,
            )
        } else if (hasCollect) {
            // Only the collect-only case uses the bag icon; every delivery case uses the delivery
            // icon.
            DeliveryModalData(
                R.string.skip_the_queue,
                R.string.essential_description_collect,
                R.drawable.ic_add_otc_bag,
            )
        } else {
            null
        }
    }

    /**
     * Nothing is shown when no recognised option kind is present.
     */
    private fun deliveryOptionsFetched(options: List<DeliveryOptions>) {
        val modalData = generateDeliveryModalData(options)
        if (modalData != null) {
            // When this flag is on, the primary button reads browse and not now triggers checkout.
            // When it is off, the primary button reads continue and not now gets no handler. Each
            // path logs its own popup event as the dialog opens.
            val skipVisibility = userManager.featureManager.order().orderPharmacyEssentialModalSkipVisibility
            val positiveButtonTextResId: Int
            val negativeButtonBlock: (() -> Unit)?
            if (skipVisibility) {
                positiveButtonTextResId = R.string.browse
                negativeButtonBlock = {
                    checkout()
                    analyticsManager.order.orderPharmacyEssentialNotNowSelected()
                }
                analyticsManager.order.orderPharmacyEssentialPopupBrowse()
            } else {
                positiveButtonTextResId = R.string.continue_text
                negativeButtonBlock = null
                analyticsManager.order.orderPharmacyEssentialPopupContinue()
            }

            baseActivity?.showCustomTransparentDialog(
                modalData.title,
                modalData.message,
                modalData.icon,
                buttonText = positiveButtonTextResId,
                buttonSecondaryText = R.string.not_now,
                primaryClickHandler = {
                    if (skipVisibility) {
                        // The primary button logs only the matching selection event and takes no
                        // other action.
                        analyticsManager.order.orderPharmacyEssentialBrowseSelected()
                    } else {
                        analyticsManager.order.orderPharmacyEssentialContinueSelected()
                    }
                },
                secondaryClickHandler = negativeButtonBlock
            )
        }
    }

    override fun onViewResumed() {
        super.onViewResumed()
        // The basket is refetched on every resume so the floating basket stays current after
        // returning to this screen.
        floatingBasketManager.fetchBasket()
    }

    override fun logViewLoadedEvent() {
        analyticsManager.otc.otcFloatingPlpLoaded()
    }

    override fun collectionSelected(collection: Category) {
        // The group's category is overwritten before the request check, so it changes even if
        // navigation does not happen.
        categoryGroup?.let {
            it.category = collection
            floatingBasketManager.request?.let { value ->
                orderNavigator.products(value, it)
            }
        }
    }

    override fun checkout() {
        floatingBasketManager.checkout()
    }

    /**
     * Each field holds an Android resource id: a string for title and message, a drawable for
     * icon.
     */
    data class DeliveryModalData(
        var title: Int,
        var message: Int,
        var icon: Int,
    )
}
