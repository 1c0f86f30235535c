/*
 * Shows categories in a two-column grid under a search box, and hands each query and each tapped
 * category to the injected presenter. It extends the product list screen, so product results
 * appear in that inherited list. This class only swaps in the grid RecyclerView and binds each
 * Category to a CollectionCardView.
 */
package com.jalrerel.ui.screens.pharmacy.products

import android.content.Context
import android.os.Bundle
import android.view.View
import com.jalrerel.R
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.color
import com.jalrerel.extensions.findViewById
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.setOnQueryTextListener
import com.jalrerel.extensions.visible
import com.jalrerel.extensions.visibleGone
import com.jalrerel.ui.screens.pharmacy.products.components.CollectionCardView

open class CategoriesSearchProductFragment : ProductsListFragment(), CategoriesSearchProductView {

    override fun inject(fragmentComponent: FragmentComponent) {
        // The presenter field is inherited, so the category-search presenter replaces the list
        // presenter here.
        presenter = fragmentComponent.categoriesSearchProductPresenter
    }

    override fun displayEmptyProducts(visibility: Boolean) {
        cardViewNoResults?.visibleGone(visibility)
    }

    override fun displayCollections(collections: List<Category>) {
        recyclerViewCollections?.grid(collections, 2)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Queries go to presenter.searchProducts, which shows the category grid again when the
        // query is empty.
        itemsSearchView?.setOnQueryTextListener {
            presenter.searchProducts(it)
        }

        searchCardView?.visible()

        // Hide the list layout and switch to the grid layout for categories
        recyclerViewCollections = findViewById<SmartRecyclerView<Category, View>>(R.id.recyclerViewCollections)
        recyclerViewCollections?.gone()
        // The field ends up pointing at the grid view, so displayCollections and the binder below
        // act on the grid and not on the hidden list.
        recyclerViewCollections = findViewById<SmartRecyclerView<Category, View>>(R.id.recyclerViewCollectionsGrid)
        recyclerViewCollections?.visible()
        activity?.setToolBarColor(viewContext.color(R.color.white))

        recyclerViewCollections?.smartBinder(object : SmartRecyclerView.SmartViewBinder<Category, View>() {

            override fun itemView(context: Context) = CollectionCardView(context)

            override fun bind(view: View, collection: Category) {
                (view as? CollectionCardView)?.bind(collection)
            }
        })

        recyclerViewCollections?.setOnItemClickListener { category ->
            presenter.collectionSelected(category)
        }
    }
}
