/*
 * Lists the calls a presenter makes on the passive pharmacy screen: texts given as string resource
 * ids, button changes and finishing exits.
 */
package com.jalrerel.ui.screens.orders.add.passive

import com.jalrerel.base.presenter.BaseActivityView

/**
 * View of passive pharmacy flow
 */
interface PassivePharmacyOrderView : BaseActivityView {
    fun setHeaderTitle(title: Int)
    fun setSubtitle(title: Int)
    fun setResultAndFinish()
    fun setNominatePharmacyResultAndFinish()
    fun hideContinueAnyways()
    fun setBackButton()
}
