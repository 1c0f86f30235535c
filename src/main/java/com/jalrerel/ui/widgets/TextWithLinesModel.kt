/*
 * Immutable title and color resource pair; @JvmOverloads lets Java callers omit trailing defaults.
 */
package com.jalrerel.ui.widgets

import com.jalrerel.R

data class TextWithLinesModel @JvmOverloads constructor(
    val title: String = "or",
    val color: Int = R.color.colorBrownGray
)
