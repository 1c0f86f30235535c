/*
 * A callback that builds the view for a given page position.
 */
package com.jalrerel.base.ui

import android.view.View
import android.view.ViewGroup

interface OnViewInstantiate {

    fun instantiateItem(container: ViewGroup, position: Int): View

}
