package com.jalrerel.ui.screens.pharmacy.search.components

/**
 * A data class representing a card in the user interface.
 *
 * This data class encapsulates the main properties associated with a card element
 * that is displayed in the user interface. It provides a way to handle and display
 * information regarding the card's title, details, and visual representation.
 *
 * @property title The title of the card, serving as the primary identifier or label for the card.
 * @property details Additional details or information about the card, providing context or description.
 * @property image The resource ID representing the image associated with the card. This is used
 *                 for displaying the card's visual element.
 */
data class ChangeCardViewModel(
    val title: String,
    val details: String = "",
    val image: Int,
)
