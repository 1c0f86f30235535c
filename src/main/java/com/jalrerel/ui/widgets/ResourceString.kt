/*
 * Holds display text with its color resource, defaulting to `R.color.dark`.
 */
package com.jalrerel.ui.widgets

import com.jalrerel.R

data class ResourceString(
    val value: CharSequence,
    val color: Int = R.color.dark
)
