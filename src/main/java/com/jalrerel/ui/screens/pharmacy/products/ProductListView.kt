/*
 * Contract the product-list presenter drives: a collections row whose selected index is refreshed
 * through updateCollections, a product list fed by displayItems and refreshed by updateProducts
 * after pages are appended, and controls for search text, the basket and the empty state.
 */
package com.jalrerel.ui.screens.pharmacy.products

import android.view.View
import com.jalrerel.base.presenter.BaseFragmentView
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.basket.Basket

interface ProductListView : BaseFragmentView {

    var recyclerViewProducts: SmartRecyclerView<Item, View>?
    fun collectionsRecyclerView(): SmartRecyclerView<Category, View>?

    fun displayItems(items: List<Item>)
    fun displayCollections(collections: List<Category>)
    fun updateCollections(index: Int)
    fun updateProducts()

    fun hideKeyboard()
    fun setSearchText(searchQuery: String?)

    fun displayBasket(basket: Basket, visibility: Boolean)
    fun hideBasket()
    fun displayEmptyProducts(visibility: Boolean)
    fun updateEmptyCardText(text: CharSequence)
}
