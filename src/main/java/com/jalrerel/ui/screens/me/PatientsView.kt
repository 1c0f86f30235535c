/*
 * Callbacks PatientsPresenter uses to push strip items, toggle the strip and check whether a
 * header belongs.
 */
package com.jalrerel.ui.screens.me

import com.jalrerel.base.presenter.BaseFragmentView
import com.jalrerel.ui.model.SelectableItem

interface PatientsView : BaseFragmentView {

    fun displayDependents(items: List<SelectableItem>, previousPatientId: String?)

    fun dependentsVisibility(visibility: Boolean)

    val shouldShowAddDependent: Boolean
}
