/*
 * Contract through which the information screen's presenter sets the title and the body text.
 */
package com.jalrerel.ui.screens.info

import com.jalrerel.base.presenter.BaseActivityView

interface InfoView: BaseActivityView {

    fun setViewTitle(title: String?)

    fun setInfo(info: String?)
}
