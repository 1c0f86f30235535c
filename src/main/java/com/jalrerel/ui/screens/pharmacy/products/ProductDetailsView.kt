/*
 * Declares the display calls the product details presenter makes; prices arrive as strings already
 * formatted with toPound.
 */
package com.jalrerel.ui.screens.pharmacy.products

import com.jalrerel.base.presenter.BaseActivityView

interface ProductDetailsView: BaseActivityView {
    fun displayProductDetails(name: String?, price: String?, details: String?)
    fun displayPMedInfo(info: String?)
    fun displayOldPrice(oldPrice: String)
    fun displayImages(images: List<String>)
}
