/*
 * Shows a static screen: it inflates fragment_nhs_info, takes its title from the nhs_number string
 * and uses a bare BasePresenter with no logic of its own.
 */
package com.jalrerel.ui.screens.profile

import com.jalrerel.R
import com.jalrerel.base.presenter.BaseFragmentView
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.di.FragmentComponent

class NhsInfoFragment : BaseFragment<BasePresenter<BaseFragmentView>>() {

    override fun inject(fragmentComponent: FragmentComponent) {
        presenter = BasePresenter()
    }

    override fun onCreateViewId() = R.layout.fragment_nhs_info

    override fun getTitle() = getString(R.string.nhs_number)

    companion object {
        // Takes no arguments, so every instance shows the same content.
        fun newInstance() = NhsInfoFragment()
    }
}
