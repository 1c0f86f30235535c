/*
 * Hosts the first-order variant of the medicine ordering screen, with progress views shown at 50
 * and an application-wide flag set while it lives.
 */
package com.jalrerel.ui.screens.medicines.order

import android.os.Bundle
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.extensions.withArguments

class FirstOrderMedicinesActivity : OrderMedicinesActivity() {

    override fun onCreateFragment(): BaseFragment<*> = FirstOrderMedicinesFragment().withArguments(intent)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showProgressViews(true)
        updateProgress(50)
        // This flag holds only for this activity's lifetime, because onDestroy sets it back to
        // false.
        healtheraApplication.firstMedicineFlowAnotherMedicine = true

    }


    override fun onDestroy() {
        super.onDestroy()
        healtheraApplication.firstMedicineFlowAnotherMedicine = false
    }
}
