/*
 * Lets the presenter push a MasterService into the screen; it can be called twice.
 */
package com.jalrerel.ui.screens.home.services.master

import com.jalrerel.base.presenter.BaseFragmentView
import com.jalrerel.ui.screens.home.services.MasterService

interface MasterServiceDetailsView : BaseFragmentView {

    fun bind(masterService: MasterService)
}
