/*
 * Holds the content EmptyStateView shows. getItemType returns type, which defaults to 4 unless the
 * caller passes another value.
 */
package com.jalrerel.ui.screens.home.adherences

import com.jalrerel.ui.model.Item

data class EmptyState(
    val description: String,
    val icon: Int = 0,
    val actionText: String? = null,
    val title: String? = null,
    val action: EventAction? = null,
    val type: Int = 4
) : Item {
    override fun getItemType() = type
}
