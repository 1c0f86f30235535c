/*
 * List item holding a nullable CharSequence and reporting item type 66.
 */
package com.jalrerel.ui.widgets

import com.jalrerel.ui.model.Item

class TextCharSequence: Item {
    var text: CharSequence? = null

    /**
     * JvmName avoids a JVM clash with the setter generated for text, which has the same signature.
     */
    @JvmName("changeText")
    fun setText(value: CharSequence?) {
        text = value
    }

    override fun getItemType(): Int = 66
}
