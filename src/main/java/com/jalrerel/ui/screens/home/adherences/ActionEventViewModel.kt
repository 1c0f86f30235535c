/*
 * Contract an adapter item meets to be shown as an action event card; setEventTheme is its only
 * mutator, and Item supplies getItemType.
 */
package com.jalrerel.ui.screens.home.adherences

import com.jalrerel.ui.model.Item

interface ActionEventViewModel : Item {

    val actionTitle: String
    val actionDescription: String?
    val actionViewType: ViewType
    val isClosable: Boolean
    val eventAction: EventAction
    fun hasEventTheme(): Boolean
    fun setEventTheme(isLight: Boolean)
    fun hasPriority(): Boolean
    val actionButtonIcon: Int?
    val actionParam: String?
    val actionButtonText: String?
    val actionEventIcon: Int?
    val actionId: String
}
