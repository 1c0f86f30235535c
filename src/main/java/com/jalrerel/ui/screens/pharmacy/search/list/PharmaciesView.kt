/*
 * Declares the view contract that lets the presenter set the screen title.
 */
package com.jalrerel.ui.screens.pharmacy.search.list

import com.jalrerel.ui.screens.search.basic.list.ListItemView

interface PharmaciesView : ListItemView {
    fun setViewTitle(title: String)
}
