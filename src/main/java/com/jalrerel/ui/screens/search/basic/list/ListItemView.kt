package com.jalrerel.ui.screens.search.basic.list

import com.jalrerel.base.presenter.BaseFragmentView
import com.jalrerel.ui.model.Item

interface ListItemView : BaseFragmentView {
    fun clearSearchInput()

    fun hideKeyboard()

    /**
     * Display a list of items in the results section with the given total amount of results.
     */
    fun <T : Item> displayItems(items: List<T>, results: Int, searchText: String?)
}
