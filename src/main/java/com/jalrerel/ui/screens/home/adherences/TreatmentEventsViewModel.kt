/*
 * Describes what a treatment event row exposes: category, icon, action and closability.
 */
package com.jalrerel.ui.screens.home.adherences

@Deprecated(message = "Since 11.0.0")
interface TreatmentEventsViewModel {
    val treatmentCategory: String
    val treatmentIcon: Int
    val eventAction: EventAction?
    val isClosable: Boolean
}
