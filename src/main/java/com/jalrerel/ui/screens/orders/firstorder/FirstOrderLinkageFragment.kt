/*
 * Linkage screen for the first order: it takes its presenter from the first-order component and
 * hides the skip button once the view is attached.
 */
package com.jalrerel.ui.screens.orders.firstorder

import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.gone
import com.jalrerel.ui.screens.surgery.LinkageFragment

class FirstOrderLinkageFragment : LinkageFragment() {
    override fun inject(fragmentComponent: FragmentComponent?) {
        presenter = fragmentComponent?.firstOrderLinkagePresenter
    }

    override lateinit var buttonSkip: TextView

    override fun onViewAttached() {
        super.onViewAttached()

        // The field is lateinit, so it must be set here before any use.
        buttonSkip = view.findViewById(R.id.buttonSkip)
        buttonSkip.gone()
    }
}
