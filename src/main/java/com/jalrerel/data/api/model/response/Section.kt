/*
 * Holds a Gson-mapped section (id, title, questions) and passes it between Android components as a
 * Parcelable. getAllQuestions flattens the answered questions into one list. writeToParcel and
 * CREATOR.createFromParcel must use the same order: id, title, question count, then each question.
 * Each question is written by its own writeToParcel and read back through parcelableCreator.
 */
package com.jalrerel.data.api.model.response

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Section(

    @Expose
    @SerializedName("section")
    val sectionId: Int,

    @Expose
    @SerializedName("title")
    val title: String,

    @Expose
    @SerializedName("questions")
    val questions: ArrayList<Question>

) : Parcelable {

    /**
     * @return all answered questions, each root question followed by its answered sub-questions
     */
    fun getAllQuestions(): ArrayList<Question> {
        val list = arrayListOf<Question>()
        questions.filter { it.isAnswered() }.forEach { question ->
            list.add(question)
            // Sub-questions are gathered one level deep, only under answered root questions; an
            // answer whose questions is null adds nothing.
            question.answers.forEach { answer ->
                answer.questions?.let { subQuestions ->
                    list.addAll(subQuestions.filter { it.isAnswered() })
                }
            }
        }
        return list
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, p1: Int) {
        dest.apply {

            writeInt(sectionId)
            writeString(title)
            // The count tells createFromParcel how many question records follow; a count of 3
            // means three records.
            writeInt(questions.size)
            questions.forEach {
                it.writeToParcel(dest, p1)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<Section> {
        override fun createFromParcel(dest: Parcel): Section {
            val sectionId = dest.readInt()
            // title was written from a non-null String, so a null here throws rather than building
            // a Section with a null title.
            val title = dest.readString()!!
            val size = dest.readInt()
            return Section(
                sectionId,
                title,
                ArrayList<Question>(size).apply {
                    repeat(size) {
                        add(parcelableCreator<Question>().createFromParcel(dest))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<Section?> {
            return arrayOfNulls(size)
        }
    }
}
