/*
 * Shows the medicines screen on top of the shared patients screen. A row of dependents picks which
 * patient's medicines page is shown. The current pager page is treated as a MedicinesFragment: it
 * is told when it becomes selected and is passed the activity results this fragment receives. The
 * add-medicine click hands the selected dependent to the injected presenter.
 */
package com.jalrerel.ui.screens.medicines

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.jalrerel.R
import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.executeWithDelay
import com.jalrerel.extensions.visibleGone
import com.jalrerel.ui.model.SelectableItem
import com.jalrerel.ui.screens.MainActivity
import com.jalrerel.ui.screens.me.PatientsAdapter
import com.jalrerel.ui.screens.me.PatientsFragment
import com.jalrerel.ui.screens.medicines.listing.MedicinesFragment

class MedicinesHomeFragment : PatientsFragment<MedicinesHomeView, MedicinesHomePresenter>(),
  MedicinesFragment.OnAddMedicine, MedicinesHomeView {

  private val mainActivity: MainActivity? get() = activity as? MainActivity

  /**
   * True while MainActivity holds a non-null action mode; it is used to hide the dependents row
   * during multi-selection.
   */
  private val isActionModeOn get() = mainActivity?.appActionMode != null

  override fun getTitle(): String {
      setHasOptionsMenu(true)
      return getString(R.string.prescriptions)
    }

  override val shouldShowAddDependent: Boolean
    get() = true

  override fun selectedIndex(index: Int) {
    super.selectedIndex(index)
    // The page is notified 300 ms after the selection changes, and currentSelectedFragment is
    // looked up only when the delay ends.
    executeWithDelay({
      currentSelectedFragment?.onSelected()
    }, 300)
  }

  override val currentSelectedFragment: MedicinesFragment<*>?
    get() = currentPagerFragment() as MedicinesFragment<*>?

  override fun patientsAdapter(items: List<SelectableItem>): PatientsAdapter =
    AllMedicinesAdapter(activity as FragmentActivity, items)

  override fun inject(fragmentComponent: FragmentComponent?) {
    presenter = fragmentComponent?.medicinesHomePresenter
  }

  override fun cancelSelection() {
    mainActivity?.appActionMode?.finish()
  }

  override fun displayDependents(items: List<SelectableItem>, previousPatientId: String?) {
    super.displayDependents(items, previousPatientId)
    // The row is shown only when there are at least two patients and no action mode is running, so
    // a list with a single item hides it.
    recyclerViewDependents.visibleGone(items.size > 1 && !isActionModeOn)
  }

  @Suppress("DEPRECATION")
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    currentSelectedFragment?.onActivityResult(requestCode, resultCode, data)
  }

  override fun onAddMedicineClick() {
    // If the adapter is not an AllMedicinesAdapter, null is passed, and the presenter then opens
    // add-medicine with no dependent.
    presenter?.addMedicine((adapter as? AllMedicinesAdapter)?.getDependent(selectedIndex))
  }

  companion object {
    fun newInstance() = MedicinesHomeFragment()
  }
}
