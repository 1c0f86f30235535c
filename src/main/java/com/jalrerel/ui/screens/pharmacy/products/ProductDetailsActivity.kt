/*
 * Shows a product's name, prices, details, images and P-med notice, each pushed in by the
 * presenter through the ProductDetailsView callbacks. The primary button opens a bottom sheet
 * where a quantity is picked and then handed back to the presenter. Tapping an image opens a
 * full-screen copy of the carousel in a dialog. Analytics screen names and events are sent to the
 * presenter along the way.
 */
package com.jalrerel.ui.screens.pharmacy.products

import android.os.Bundle
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalrerel.R
import com.jalrerel.base.ui.BaseButtonActivity
import com.jalrerel.data.api.anylytics.ScreenNames
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.showBottomSheetDialog
import com.jalrerel.extensions.strikeThrough
import com.jalrerel.extensions.textWithLinks
import com.jalrerel.extensions.visibleGone
import com.jalrerel.ui.screens.base.TransparentDialog
import com.jalrerel.ui.screens.pharmacy.products.components.AddToBasketView
import com.jalrerel.ui.screens.pharmacy.products.components.ProductImagesView
import com.jalrerel.ui.widgets.TextCardWithLeftImageView

class ProductDetailsActivity : BaseButtonActivity<ProductDetailsActivityPresenter>(),
    ProductDetailsView {

    /**
     * These getters call findViewById on every access, so they must not be read before the content
     * layout is set.
     */
    private val textViewProductOldPrice: TextView get() = findViewById(R.id.textViewProductOldPrice)
    private val textViewProductName: TextView get() = findViewById(R.id.textViewProductName)
    private val textViewProductPrice: TextView get() = findViewById(R.id.textViewProductPrice)
    private val productDetails: TextView get() = findViewById(R.id.productDetails)
    private val productImageView: ProductImagesView get() = findViewById(R.id.productImageView)
    /**
     * Looked up once in onCreate, so it stays null until then and the safe calls below do nothing
     * before that point.
     */
    private var pMedInfoView: TextCardWithLeftImageView? = null
    /**
     * Kept so that a back press can tell whether the add-to-basket sheet is still open.
     */
    private var mBottomSheetDialog: BottomSheetDialog? = null

    override fun inject(activityComponent: ActivityComponent?) {
        activityComponent?.let { presenter = (it.productDetailsActivityPresenter) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        removeActionBarShadow()
        setCentralisedTitle(getString(R.string.details))
        // Applies strike-through styling once at creation, so any old price set later through
        // displayOldPrice appears crossed out.
        textViewProductOldPrice.strikeThrough()
        pMedInfoView = findViewById(R.id.viewPMedInfo)
    }

    override fun getContentLayoutId(): Int = R.layout.activity_product_details

    override fun primaryButtonText(): Int {
        return R.string.add_to_basket
    }

    override fun onResume() {
        super.onResume()
        setScreenName(ScreenNames.OTC_PRODUCT_DETAIL.screenName)
    }

    override fun displayProductDetails(name: String?, price: String?, details: String?) {
        textViewProductName.text = name
        textViewProductPrice.text = price
        productDetails.textWithLinks(details)
    }

    override fun onPrimaryButtonClicked() {
        val addToBasketView = AddToBasketView(this)
        mBottomSheetDialog = showBottomSheetDialog(addToBasketView)
        presenter.logEventAddtoBasket()
        // The sheet opens with a quantity of 1 and the presenter's price. Once a quantity is
        // chosen, the sheet is dismissed first and then the quantity goes to the presenter.
        addToBasketView.bindQuantity(1, presenter.getProductPrice(), {
            mBottomSheetDialog?.dismiss()
            presenter.quantitySelected(it)
        })
    }

    /**
     * The dismiss event is logged after the default back handling, and only while the sheet is
     * still reported as showing.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (mBottomSheetDialog != null && mBottomSheetDialog!!.isShowing){
            presenter.logEventAddtoBasketDismiss()
        }
    }

    /**
     * The inline carousel reports swipes and taps by position, and each position is mapped back to
     * its URL in the same list.
     */
    override fun displayImages(images: List<String>) {
        productImageView.bindImages(images, { position ->
            presenter.onBannerSwiped(images[position])
        }) { position ->
            val transparentDialog = TransparentDialog(this)
            val imageView2 = ProductImagesView(this)
            // The full-screen copy is given only a swipe callback, so tapping inside it opens no
            // further dialog.
            imageView2.bindImages(images, { position2 ->
                presenter.onBannerSwiped(images[position2])
            })
            imageView2.setPosition(position)

            transparentDialog.setWidthMatchParent()
            transparentDialog.applyWhiteTransparency()
            transparentDialog.show(imageView2)
            presenter.productImageTapped(images[position])
            // Switches the analytics screen to the image view. onResume sets the product-detail
            // screen name again.
            setScreenName(ScreenNames.OTC_PRODUCT_IMAGE_VIEW.screenName)
        }
    }

    override fun displayOldPrice(oldPrice: String) {
        textViewProductOldPrice.text = oldPrice
    }

    /**
     * Makes the card visible before binding the icon, text and colours, so any call to this shows
     * the notice.
     */
    override fun displayPMedInfo(info: String?){
        pMedInfoView?.visibleGone(true)
        pMedInfoView?.bind(
            R.drawable.ic_pmed,
            info,
            R.color.blueGreenDark,
            R.color.lightBlueGreen
        )
    }
}
