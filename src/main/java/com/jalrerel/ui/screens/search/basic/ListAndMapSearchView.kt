package com.jalrerel.ui.screens.search.basic

import com.jalrerel.base.presenter.BaseActivityView

/**
 * Marker view type for list-and-map search screens.
 */
interface ListAndMapSearchView : BaseActivityView
