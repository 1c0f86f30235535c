/*
 * Holds one treatment event's category, icon, closable flag and action and exposes them through
 * TreatmentEventsViewModel getters; because icon is mutable, treatmentIcon returns its current
 * value.
 */
package com.jalrerel.ui.screens.home.adherences

import androidx.annotation.DrawableRes

@Deprecated(message = "Since 11.0.0")
data class TreatmentActionEvent(val category: String,
                                @DrawableRes var icon: Int,
                                val closeable: Boolean = true,
                                val action: EventAction) : TreatmentEventsViewModel {

    /**
     * Lets callers pass action positionally without naming it, since it follows the defaulted
     * closeable parameter.
     */
    constructor(category: String,
                @DrawableRes icon: Int,
                action: EventAction) : this(category, icon, true, action)

    override val treatmentCategory: String
        get() = category

    override val isClosable: Boolean
        get() = closeable

    override val treatmentIcon: Int
        get() = icon

    override val eventAction: EventAction
        get() = action
}
