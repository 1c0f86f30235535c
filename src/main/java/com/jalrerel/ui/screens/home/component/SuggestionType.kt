/*
 * The four destinations that a home suggestion tile can route to.
 */
package com.jalrerel.ui.screens.home.component

/**
 * What a home suggestion opens; HomePresenter.suggestionClicked routes on it.
 */
enum class SuggestionType {
    Prescriptions, Services, Shop, Alarms
}
