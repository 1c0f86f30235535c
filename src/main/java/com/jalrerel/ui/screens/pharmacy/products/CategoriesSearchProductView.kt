/*
 * Lets the presenter fill the category grid or toggle the no-results card.
 */
package com.jalrerel.ui.screens.pharmacy.products

import com.jalrerel.base.presenter.BaseFragmentView

interface CategoriesSearchProductView : BaseFragmentView {

    fun displayEmptyProducts(visibility: Boolean)

    fun displayCollections(collections: List<Category>)

}
