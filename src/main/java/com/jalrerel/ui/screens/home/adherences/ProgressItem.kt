/*
 * Is a list item pairing a progress count with its total, typed 61.
 */
package com.jalrerel.ui.screens.home.adherences

import com.jalrerel.ui.model.Item

data class ProgressItem(val progress: Int, val total: Int) : Item {
    override fun getItemType(): Int = 61
}
