/*
 * Shows a screen asking whether the user, or their dependant, pays for prescriptions, with one
 * option for being exempt and one for paying. Labels and titles come from PaymentOptionPresenter.
 * Each option's click first sets the presenter's exemption flag and then asks it to act on that
 * flag, so the order of those two calls matters.
 */
package com.jalrerel.ui.screens.orders.payment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseProgressActivity
import com.jalrerel.di.ActivityComponent
import com.jalrerel.ui.widgets.SelectableItemView

class PaymentOptionActivity : BaseProgressActivity<PaymentOptionPresenter>() {
    /**
     * Looked up with findViewById on every access rather than cached.
     */
    private val viewPaying: SelectableItemView
        get() = findViewById<View>(R.id.viewPaying) as SelectableItemView

    private val viewNotPaying: SelectableItemView
        get() = findViewById<View>(R.id.viewNotPaying) as SelectableItemView

    private val textTitle: TextView
        get() = findViewById<View>(R.id.textTitle) as TextView

    override fun getContentLayoutId(): Int {
        return R.layout.activity_payment_options
    }

    override fun inject(activityComponent: ActivityComponent) {
        presenter = activityComponent.paymentOptionPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updateProgress(80)
        val presenter = presenter
        // Progress views show only when the order list is known and empty; a missing presenter or
        // list counts as not empty.
        showProgressViews(presenter?.ordersManager?.orders?.isEmpty() ?: false)
        setCentralisedTitle(presenter.screenTitle)
        textTitle.text = presenter.titleText
        viewNotPaying.bind(presenter.option1Text)
        viewPaying!!.bind(presenter.option2Text)
        viewNotPaying.setOnClickListener {
            // false means not paying, which the presenter stores as exempt and routes to the
            // exemption flow.
            presenter.setExemptionStatus(false)
            presenter.updateExemption()
        }
        viewPaying.setOnClickListener {
            presenter.setExemptionStatus(true)
            presenter.updateExemption()
        }
        viewNotPaying.makeBordered()
        viewPaying.makeBordered()
    }
}
