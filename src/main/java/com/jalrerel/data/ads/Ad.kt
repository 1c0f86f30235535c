/*
 * Interface for one ad item, with its text, image and click action.
 */
package com.jalrerel.data.ads

import com.jalrerel.ui.model.Item

interface Ad : Item {
    val id: String
    val image: String
    val title: String
    val callToAction: String
    val body: String

    fun performClick()
}
