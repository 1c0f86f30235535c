package com.jalrerel.ui.screens.exemptions

import com.jalrerel.base.presenter.BaseFragmentView

/**
 * Base of ChangeExemptionView. The presenter uses it to relabel the date action and toggle the
 * bottom button.
 */
interface ExemptionCertificateView : BaseFragmentView {

    /**
     * Sets button text for date selection depending on existing or new exemption certificate
     * @param actionText Text for the date action button
     */
    fun setDateActionText(actionText: String)

    /**
     * Enables bottom button
     * @param enable Enable yes/no
     */
    fun enableBottomButton(enable: Boolean)

    /**
     * Updates views content
     */
    fun updateViews()

}
