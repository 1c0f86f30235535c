/*
 * Question with its position and answers, serialised by Gson and also Parcelable. writeToParcel
 * writes the question, the position, the answer count and then each answer. The Parcel constructor
 * reads them back in that same order, so the two must change together.
 */
package com.jalrerel.ui.screens.pharmacy.products

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jalrerel.data.api.model.response.Answer

class QuestionRequest(
    @Expose
    @SerializedName("question")
    val question: String?,
    @Expose
    @SerializedName("position")
    val position: Int,
    @Expose
    @SerializedName("answers")
    var answers: List<Answer>
) : Parcelable {

    /**
     * The stored count sets the list size, and each answer is read in turn through Answer.CREATOR.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        List(parcel.readInt()) { Answer.CREATOR.createFromParcel(parcel) }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(question)
        parcel.writeInt(position)
        parcel.writeInt(answers.size)
        for (answer in answers) {
            answer.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR because Android finds a Parcelable's creator through a static field with that
     * name.
     */
    companion object CREATOR : Parcelable.Creator<QuestionRequest> {
        override fun createFromParcel(parcel: Parcel): QuestionRequest {
            return QuestionRequest(parcel)
        }

        override fun newArray(size: Int): Array<QuestionRequest?> {
            return arrayOfNulls(size)
        }
    }


}
