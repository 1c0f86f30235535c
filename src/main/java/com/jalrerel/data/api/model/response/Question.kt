package com.jalrerel.data.api.model.response

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class Question(
        @Expose
        @SerializedName("_id")
        val questionId: String,

        @Expose
        @SerializedName("section")
        val sectionId: Int,

        @Expose
        @SerializedName("position")
        val position: Int,

        @Expose
        @SerializedName("type")
        val type: String, //Please refer QuestionType

        @Expose
        @SerializedName("question")
        val question: String,

        @Expose
        @SerializedName("required")
        val required: Boolean,

        var isActionedNext: Boolean, //Set by actionedNext()

        @Expose
        @SerializedName("answers")
        var answers: ArrayList<Answer>

) : Parcelable {

    val shouldShowMandatory: Boolean
        get() = if (isActionedNext) {
            !this.isAnswered()
        } else {
            false
        }

    /**
     * Questions that are not required always count as answered, even with no answer chosen.
     */
    fun isAnswered(): Boolean {

        //If question is required, then check if child questions also answered
        val isAnswered = if (required) {
            //Calculate all eligible answers
            val eligibleAnswers = answers.filter {
                if (it.questions.isNullOrEmpty()) {
                    it.isAnswered
                } else {
                    if (it.isAnswered) {
                        // An answered parent counts only when its number of required children
                        // equals its number of answered required children. Example: 2 required and 2
                        // answered gives a match.
                        val count = it.questions?.count { it.required } ?: 0
                        val requiredAnswered = it.questions?.count { it.required && it.isAnswered() } ?: 0
                        count == requiredAnswered
                    } else {
                        false
                    }
                }
            }

            //Calculate all eligible and required answers
            val requiredOnly = answers.filter {
                if (it.questions.isNullOrEmpty()) {
                    it.isAnswered
                } else {
                    if (it.isAnswered) {
                        true
                    } else {
                        false
                    }
                }
            }

            // True only when at least one answer is eligible and the eligible count equals the
            // count of answered answers.
            eligibleAnswers.isNotEmpty() && eligibleAnswers.size == requiredOnly.size
        } else {
            true
        }

        return isAnswered
    }

    //Call this method to mark as Next action performed
    fun actionedNext() {
        // Optional questions never get flagged, so shouldShowMandatory stays false for them. Child
        // questions are flagged as well.
        this.isActionedNext = required
        answers.forEach {
            it.questions?.forEach { it.actionedNext() }
        }
    }

    /**
     * Two questions are equal if their ids match or their text matches ignoring case.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Question) {
            other.questionId == this.questionId || other.question.equals(this.question, true)
        } else {
            super.equals(other)
        }
    }
}
