/*
 * Wraps an address for a list item of type 17, with optional action text, listener, edit flag and
 * line flag. @JvmOverloads lets Java callers pass only the address and take the remaining
 * defaults.
 */
package com.jalrerel.ui.screens.address.component

import com.jalrerel.data.api.model.Address
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.base.OnActionListener

data class AddressEditViewModel @JvmOverloads constructor(
    val address: Address,
    val actionText: String = "",
    val actionListener: OnActionListener<Any>? = null,
    val editEnabled: Boolean = true,
    val showLine: Boolean = false
) :
    Item {

    override fun getItemType(): Int = 17
}
