/*
 * Reuses the order-medicines screen but hosts PatientMedicinesFragment, passing it the launching
 * intent's arguments through withArguments.
 */
package com.jalrerel.ui.screens.orderSchedules

import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.extensions.withArguments
import com.jalrerel.ui.screens.medicines.order.OrderMedicinesActivity

class PatientMedicinesActivity : OrderMedicinesActivity() {
    override fun onCreateFragment(): BaseFragment<out BasePresenter<*>> {
        return PatientMedicinesFragment().withArguments(intent)
    }
}
