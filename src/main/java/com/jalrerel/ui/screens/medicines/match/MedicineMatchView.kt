/*
 * The display contract the match presenter drives: title, external name with selectable
 * candidates, proceed state, progress percentage, and the list whose items it reselects.
 */
package com.jalrerel.ui.screens.medicines.match

import android.view.View
import com.jalrerel.base.presenter.BaseFragmentView
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.ui.model.SelectableItem

interface MedicineMatchView : BaseFragmentView {

    fun updateTitle(title: String)

    fun displayMedicines(gpsocMedicineName: String, healtheraMedicines: ArrayList<SelectableItem>)

    fun enableProceed(enable: Boolean)

    fun setProgress(progress :Int)

    fun getRecyclerView(): SmartRecyclerView<SelectableItem, View>

}
