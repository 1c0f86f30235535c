/*
 * Carries text, action text and an action listener for a list item of type 1. showLine defaults to
 * true, and @JvmOverloads lets Java callers omit it.
 */
package com.jalrerel.ui.screens.address.component

import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.base.OnActionListener

data class AddAddressViewModel @JvmOverloads constructor(
    val text: String,
    val actionText: String,
    val actionListener: OnActionListener<Any>,
    val showLine: Boolean = true
) :
    Item {

    override fun getItemType(): Int = 1
}
