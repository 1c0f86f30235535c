/*
 * Drives the product details screen. When the view attaches, it reads the product from the intent
 * and starts two requests together: one for the pharmacy and one for the full product details. It
 * then sends the title, prices, P-med info and images to the view. Choosing a quantity either
 * sends a P-med item to the questionnaire or adds the item to the basket and closes the screen.
 * The remaining methods only log analytics events.
 */
package com.jalrerel.ui.screens.pharmacy.products

import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.presenter.BaseView
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.extensions.toPound
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.basket.BasketManager
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import javax.inject.Inject

class ProductDetailsActivityPresenter
@Inject constructor(
    dataManager: DataManager,
    private val pharmacyManager: PharmacyManager,
    private val shopManager: ShopManager,
    val pharmacyNavigator: PharmacyNavigator,
    private val basketManager: BasketManager,
    val analyticsManager: AnalyticsManager,
    val userManager: UserManager
) : BasePresenter<ProductDetailsView>(dataManager) {


    var product: Product? = null
    var pharmacyId: String? = null
    var category: Category? = null
    var pharmacy: Pharmacy? = null

    override fun onViewAttached() {
        super.onViewAttached()

        // The pharmacy id and category are captured from this intent copy because fetchProduct
        // later replaces product with the server copy, and quantitySelected writes pharmacyId back
        // onto it.
        product = view.intent.getParcelableExtra("Product")
        pharmacyId = product?.pharmacyId
        category = product?.category
        product?.id?.let { fetchProduct(it) }
    }

    fun fetchProduct(id: String) {
        showProgress()

        // This request and the details request run side by side, so pharmacy stays null until its
        // response arrives; only the details response dismisses progress.
        pharmacyManager.pharmacy(pharmacyId, responseHandler = {
            pharmacy = it
        }, errorHandler = {
            onError(it)
        })

        shopManager.fetchProductDetails(id, responseHandler = {
            dismissProgress()

            analyticsManager.otc.viewItem(it)
            product = it
            view.displayProductDetails(it.title, it.price.toPound(), it.description)
            it.oldPrice?.let { oldPrice -> view.displayOldPrice(oldPrice.toPound()) }
            if (it.isPmed) {
                // The P-med description comes from the category saved at attach time, not from the
                // fetched product.
                category?.description?.let { description ->
                    view.displayPMedInfo(description)
                }
            }
            it.images?.let {images ->
                view.displayImages(images)
            }
        }, errorHandler = {
            onError(it)
        })
    }

    fun quantitySelected(quantity: Int) {

        product?.pharmacyId = pharmacyId
        product?.let {
            // P-med products that are not in the basket yet go through the questionnaire first
            if (pharmacyManager.pMedEnabled(pharmacy) && it.isPmed && (basketManager.basket?.products?.find { p -> p == it }) == null) {
                pharmacyNavigator.questionnaire(it, quantity)
                analyticsManager.otc.questionnaireStart()
                return
            }

            view?.showProgress()
            // The current activity is cast to BaseView, so this call requires the navigator's
            // activity to implement it.
            basketManager.addProduct(pharmacyNavigator.currentActivity() as BaseView,
                it, quantity, { basket ->
                view?.dismissProgress()
                view?.showSuccess(getString(R.string.item_added_to_basket))
                pharmacyNavigator.finishActivity()
            }, {
                showOkAlert(it)
            })
        }
    }

    // Returns 0.0 until a product is known.
    fun getProductPrice(): Double = product?.price ?: 0.0

    fun productImageTapped(imageUrl: String) {
        analyticsManager.otc.otcProductImageTap(imageUrl)
    }

    fun onBannerSwiped(imageUrl: String) {
        analyticsManager.otc.otcProductImageSwipe(imageUrl)
    }

    fun logEventAddtoBasket() {
        analyticsManager.otc.otcProductAddToBasket(product?.title, product?.isPmed)
    }

    fun logEventAddtoBasketDismiss() {
        analyticsManager.otc.otcProductAddToBasketDismiss()
    }
}
