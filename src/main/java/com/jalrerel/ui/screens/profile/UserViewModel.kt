/*
 * Holds one user row: avatar URL, name and an optional action listener, reported to lists as item
 * type 18.
 */
package com.jalrerel.ui.screens.profile

import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.base.OnActionListener

data class UserViewModel @JvmOverloads constructor(
    val avatarUrl: String? = "",
    val userName: String = "",
    val actionListener: OnActionListener<Any>? = null
) : Item {
    override fun getItemType(): Int
        = 18
}
