/*
 * Reuses the exemptions screen inside the order flow, with a progress indicator at 80 and the
 * presenter's title. Progress views show only when the orders list is known to be empty.
 */
package com.jalrerel.ui.screens.orders.payment

import android.os.Bundle
import com.jalrerel.R
import com.jalrerel.di.ActivityComponent
import com.jalrerel.ui.screens.exemptions.ExemptionsActivity

class OrderExemptionActivity : ExemptionsActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showProgressViews(presenter?.ordersManager?.orders?.isEmpty() == true)
        updateProgress(80)
        textTitle.setText(presenter.title)
    }


    override fun inject(activityComponent: ActivityComponent?) {
        presenter = activityComponent?.exemptionsFragmentPresenter
    }

    /**
     * Always labels the bottom button next and ignores the text passed in.
     */
    override fun buttonText(text: String?) {
        mBottomButton.setText(R.string.next)
    }
}
