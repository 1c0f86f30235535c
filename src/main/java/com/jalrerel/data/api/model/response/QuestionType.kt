/*
 * Holds the question type strings as companion constants of a runtime-retained annotation that
 * itself declares no parameters.
 */
package com.jalrerel.data.api.model.response

@Retention(AnnotationRetention.RUNTIME)
annotation class QuestionType {
    companion object {
        var CONSENT = "consent"
        var SINGLE_SELECTION = "single_selection"
        var MULTI_SELECTION = "multi_selection"
        var FREE_TEXT = "free_text"
        var SINGLE_RADIO_SELECTION = "single_radio_selection"
    }
}
