/*
 * Adds to the patients view the currently shown medicines page and a call that ends
 * multi-selection.
 */
package com.jalrerel.ui.screens.medicines

import com.jalrerel.ui.screens.me.PatientsView
import com.jalrerel.ui.screens.medicines.listing.MedicinesFragment

interface MedicinesHomeView: PatientsView {
  val currentSelectedFragment: MedicinesFragment<*>?
  fun cancelSelection()
}
