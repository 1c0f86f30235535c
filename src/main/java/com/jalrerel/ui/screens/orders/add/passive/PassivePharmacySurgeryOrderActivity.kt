/*
 * Reuses the passive pharmacy screen unchanged. It swaps in the surgery-search presenter through
 * inject and launches itself for a result under the same REC_PASSIVE request code as the base
 * activity.
 */
package com.jalrerel.ui.screens.orders.add.passive

import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.di.ActivityComponent

/**
 * Passive Pharmacy order for surgery search flow
 */
class PassivePharmacySurgeryOrderActivity :
        PassivePharmacyOrderActivity<PassivePharmacySurgeryOrderPresenter>(){

    companion object {
        fun startForResult(baseFragment: BaseFragment<*>) {
            baseFragment.startActivityForResult(PassivePharmacySurgeryOrderActivity::class.java, REC_PASSIVE)
        }
    }

    override fun inject(activityComponent: ActivityComponent) {
        presenter = activityComponent.passivePharmacySurgeryOrderPresenter
    }
}
