/*
 * Callbacks the questionnaire presenter makes on its screen: show a given section with its step
 * position, or flag the current section as incomplete.
 */
package com.jalrerel.ui.screens.pharmacy.products.pmed

import com.jalrerel.base.presenter.BaseActivityView
import com.jalrerel.data.api.model.response.Section

interface PmedQuestionnaireView : BaseActivityView {

    /**
     * Shows one section of the questionnaire; number counts from 1.
     */
    fun displaySection(section: Section, number: Int, count: Int)

    /**
     * Marks the section's unanswered required questions and scrolls to the first.
     */
    fun validateSection()
}
