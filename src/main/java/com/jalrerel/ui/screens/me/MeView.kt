/*
 * Contract through which the profile presenter hands the fragment its list rows.
 */
package com.jalrerel.ui.screens.me

import com.jalrerel.base.presenter.BaseFragmentView
import com.jalrerel.ui.model.Item

interface MeView : BaseFragmentView {

    fun displayActionList(items: List<Item>)
}
