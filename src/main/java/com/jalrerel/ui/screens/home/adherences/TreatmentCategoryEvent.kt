/*
 * Lists the treatment categories, each carrying its analytics event name.
 */
package com.jalrerel.ui.screens.home.adherences

import com.jalrerel.data.api.anylytics.BaseEvents

enum class TreatmentCategoryEvent(override val event: String) : BaseEvents {
    ERECTILE_DYSFUNCTION("Erectile dysfunction")
}
