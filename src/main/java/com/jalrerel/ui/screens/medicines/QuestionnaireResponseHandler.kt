/*
 * Adapts a DefaultResponse callback into one that takes the unwrapped Questionnaire, passing
 * response() straight to the wrapped handler.
 */
package com.jalrerel.ui.screens.medicines

import com.jalrerel.data.api.DefaultResponse
import com.jalrerel.data.api.model.response.Questionnaire

internal class QuestionnaireResponseHandler(private val responseHandler: (Questionnaire) -> Unit) : (DefaultResponse<Questionnaire>) -> Unit {
    override fun invoke(it: DefaultResponse<Questionnaire>) {
        responseHandler(it.response())
    }
}
