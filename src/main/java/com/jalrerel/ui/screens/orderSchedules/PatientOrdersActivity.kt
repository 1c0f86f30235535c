/*
 * Reuses the patients pager screen but supplies an OrdersAdapter, so each patient page shows
 * orders. A null item list becomes empty.
 */
package com.jalrerel.ui.screens.orderSchedules

import androidx.fragment.app.FragmentActivity

import com.jalrerel.ui.model.SelectableItem
import com.jalrerel.ui.screens.me.PatientsActivity
import com.jalrerel.ui.screens.me.PatientsAdapter

class PatientOrdersActivity : PatientsActivity(){
    override fun patientsAdapter(items: List<SelectableItem>?): PatientsAdapter {
        return OrdersAdapter(this, items.orEmpty())
    }
}
