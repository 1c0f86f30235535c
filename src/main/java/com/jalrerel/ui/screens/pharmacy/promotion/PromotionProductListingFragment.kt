/*
 * Reuses the products list, but puts a confirmation dialog between tapping a product and acting on
 * it. It also shows the promotion text above the list once the view is attached.
 */
package com.jalrerel.ui.screens.pharmacy.promotion

import com.jalrerel.R
import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.visible
import com.jalrerel.ui.screens.base.TransparentDialog
import com.jalrerel.ui.screens.pharmacy.products.Product
import com.jalrerel.ui.screens.pharmacy.products.ProductsListFragment
import com.jalrerel.ui.screens.pharmacy.promotion.component.PromotionDialogView

class PromotionProductListingFragment : ProductsListFragment() {

    override fun inject(fragmentComponent: FragmentComponent) {
        presenter = fragmentComponent.promotionProductListingFragmentPresenter
    }

    override fun productSelected(product: Product) {
        val dialog = TransparentDialog(baseActivity)
        dialog.hideCloseButton()
        val promotionDialog = PromotionDialogView(baseActivity)

        // Only the OK button's listener dismisses the dialog and forwards the product to the
        // presenter, so nothing is sent if the dialog closes another way.
        promotionDialog.bind {
            dialog.dismiss()
            presenter.onProductSelected(product)
        }
        dialog.show(promotionDialog)
    }

    override fun onViewAttached() {
        super.onViewAttached()
        textViewPharmacyEssentials?.setText(R.string.otc_promotion_text)
        textViewPharmacyEssentials?.visible()
    }
}
