/*
 * Methods AboutPresenter calls to fill the list, version label and logo tint.
 */
package com.jalrerel.ui.screens.about

import com.jalrerel.base.presenter.BaseFragmentView
import com.jalrerel.ui.model.Action

interface AboutView: BaseFragmentView {
    fun displayActions(actions: List<Action>)
    fun setVersion(version: String)
    fun setImageViewTint(color: Int)
}
