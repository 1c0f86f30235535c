/*
 * The contract a services list screen implements, so that its logic can push service items,
 * categories, a title and search visibility to it.
 */
package com.jalrerel.ui.screens.home.services.master

import com.jalrerel.data.api.model.response.ServiceCategory
import com.jalrerel.ui.screens.home.services.MasterService
import com.jalrerel.ui.screens.search.basic.list.ListItemView

interface ServicesView : ListItemView {
    fun updateItems(data: List<MasterService>)
    /**
     * Gets the full category list together with the chosen one, which is null when none is
     * selected.
     */
    fun selectCategory(
        items: List<ServiceCategory>,
        selected: ServiceCategory?
    )
    fun displayCategories(data: List<ServiceCategory>)
    fun setViewTitle(title: String)
    fun showSearchView(isShown: Boolean)
    fun showResultsAndSearchView(isShown: Boolean)
}
