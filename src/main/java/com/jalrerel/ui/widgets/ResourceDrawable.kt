/*
 * Pairs an optional drawable resource id with an optional tint color.
 */
package com.jalrerel.ui.widgets

data class ResourceDrawable(
    val drawableRes: Int? = null,
    val tintColor: Int? = null
)
