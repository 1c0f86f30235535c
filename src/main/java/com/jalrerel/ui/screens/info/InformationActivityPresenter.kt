/*
 * Once the view attaches, fills the information screen from the launching intent's "Title" and
 * "Information" string extras; a missing extra passes through as null.
 */
package com.jalrerel.ui.screens.info

import com.jalrerel.base.presenter.BasePresenter
import javax.inject.Inject

class InformationActivityPresenter
@Inject
constructor() :
    BasePresenter<InfoView>() {

    override fun onViewAttached() {
        super.onViewAttached()
        view.setViewTitle(view.intent.getStringExtra("Title"))
        view.setInfo(view.intent.getStringExtra("Information"))
    }
}
