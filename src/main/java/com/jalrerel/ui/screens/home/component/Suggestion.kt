/*
 * Defines the data behind one home suggestion tile. The companion factories build the three fixed
 * tiles, and each one pairs a drawable, an English title literal and the SuggestionType the tile
 * opens.
 */
package com.jalrerel.ui.screens.home.component

import androidx.annotation.DrawableRes
import com.jalrerel.R

/**
 * One tile of the home suggestions row: an icon, a short title and the type it opens.
 */
class Suggestion(
    @DrawableRes val icon: Int,
    val title: String,
    val type: SuggestionType
) {
    companion object {
        fun services() = Suggestion(R.drawable.ic_home_services, "Services", SuggestionType.Services)
        fun shop() = Suggestion(R.drawable.ic_home_shop, "Shop", SuggestionType.Shop)
        fun alarms() = Suggestion(R.drawable.ic_home_alarms, "Alarms", SuggestionType.Alarms)
    }
}
