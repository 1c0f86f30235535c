/*
 * Holds the data for one event card and exposes it through ActionEventViewModel, mapping each
 * interface property onto a constructor field. Theme, icons, button text and id are var, so they
 * can change after construction. Because this is a data class, changing them also changes equals
 * and hashCode.
 */
package com.jalrerel.ui.screens.home.adherences

data class ActionEvent @JvmOverloads constructor(
    val title: String,
    val description: String?,
    val action: EventAction,
    val viewType: ViewType = ViewType.SINGLE,
    val closeable: Boolean = true,
    var hasEventTheme: Boolean = false,
    val isPriority: Boolean = false,
    var icon: Int? = null,
    val param: String? = null,
    var actionText: String? = null,
    var eventIcon: Int? = null,
    var id: String = action.name
) : ActionEventViewModel {

    override val actionTitle: String
        get() = title

    override val actionDescription: String?
        get() = description

    override val actionViewType: ViewType
        get() = viewType

    override val isClosable: Boolean
        get() = closeable

    override val eventAction: EventAction
        get() = action

    override val actionButtonIcon: Int?
        get() = icon

    override val actionParam: String?
        get() = param

    override val actionButtonText: String?
        get() = actionText

    override val actionEventIcon: Int?
        get() = eventIcon

    override val actionId: String
        get() = id

    // Adapter view types: 24 for the large card, 25 otherwise
    override fun getItemType(): Int
        = if (viewType == ViewType.LARGE) 24 else 25

    override fun hasEventTheme(): Boolean = hasEventTheme

    /**
     * Stores the flag that hasEventTheme() returns; this is the interface's only setter.
     */
    override fun setEventTheme(isLight: Boolean) {
        this.hasEventTheme = isLight
    }

    override fun hasPriority(): Boolean = isPriority
}
