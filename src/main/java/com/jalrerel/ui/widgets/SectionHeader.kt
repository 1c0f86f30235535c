/*
 * A list item of type 0 carrying start and end header text, an optional listener for the end text,
 * and a settable end drawable.
 */
package com.jalrerel.ui.widgets

import android.view.View
import com.jalrerel.ui.model.Item

class SectionHeader(
    val valueStart: CharSequence?,
    val valueEnd: CharSequence? = null,
    val valueEndClickListener: View.OnClickListener? = null
) : Item {
    override fun getItemType(): Int = 0
    var endResourceDrawable: ResourceDrawable? = null
}
