/*
 * Wraps the tile list in one home Item whose type is Item.Suggestions.
 */
package com.jalrerel.ui.screens.home.component

import com.jalrerel.ui.model.Item

/**
 * The home item (view type 64) that holds the suggestions row.
 */
class Suggestions(val suggestions: List<Suggestion>) : Item {
    override fun getItemType(): Int = Item.Suggestions
}
