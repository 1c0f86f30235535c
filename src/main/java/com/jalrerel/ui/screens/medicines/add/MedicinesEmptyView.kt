/*
 * Calls the empty-medicines presenter makes on its screen: external NHS info text, NHS login card
 * visibility, and the empty-state image.
 */
package com.jalrerel.ui.screens.medicines.add

import androidx.annotation.DrawableRes
import com.jalrerel.base.presenter.BaseFragmentView

interface MedicinesEmptyView : BaseFragmentView {

    fun displayExternalMedicineInfo(info: String, visibility: Boolean)

    fun nhsCardVisibility(visibility: Boolean)

    fun updateEmptyImage(@DrawableRes drawableRes: Int)
}
