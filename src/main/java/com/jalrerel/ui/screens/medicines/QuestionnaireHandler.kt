/*
 * Takes the questionnaire out of a default response with response() and passes it straight to the
 * wrapped callback, with no null or error check.
 */
package com.jalrerel.ui.screens.medicines

import com.jalrerel.data.api.DefaultResponse
import com.jalrerel.data.api.model.response.Questionnaire

@PublishedApi
internal class QuestionnaireHandler (private val responseHandler: (questionnaire: Questionnaire) -> Unit) : (DefaultResponse<Questionnaire>) -> Unit {
    override fun invoke(it: DefaultResponse<Questionnaire>) {
        responseHandler(it.response())
    }
}
