/*
 * Hosts the add-medicine fragment, passing it the launching intent's arguments, and on every
 * resume resets the centred title and progress bar, showing the progress views only while the
 * orders manager holds no orders.
 */
package com.jalrerel.ui.screens.medicines.add

import android.os.Bundle
import com.jalrerel.R
import com.jalrerel.base.ui.BaseFragmentActivity
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.withArguments

class AddMedicineActivity : BaseFragmentActivity<AddMedicinePresenter>() {
    override fun inject(activityComponent: ActivityComponent?) {
        presenter = activityComponent?.addMedicinePresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val fragment = AddMedicineFragment().withArguments(intent)

        changeFragment(fragment)
    }

    override fun onResume() {
        super.onResume()

        setCentralisedTitle(R.string.add_medicine)
        showProgressViews(presenter.ordersManager.orders.isEmpty())
        updateProgress(30)
    }
}
