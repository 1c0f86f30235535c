/*
 * Holds one answer option, mapped by Gson from "value" and "questions" plus a local isAnswered
 * flag, and copies it through an Android Parcel. The write and read sides must use the same order:
 * value, then a 0/1 presence flag, then the question count and each Question's payload, then
 * isAnswered as 0 or 1.
 */
package com.jalrerel.data.api.model.response

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Answer(
    @Expose @SerializedName("value") var value: String,
    @Expose @SerializedName("questions") var questions: ArrayList<Question>?,
    var isAnswered: Boolean = false
) : Parcelable {

    // Falls back to the answer value until a placeholder is set
    var placeholder: String? = null
        get() {
            // The first read copies value into the field, so later edits to value stop showing
            // here. Placeholder is not parcelled, so a rebuilt Answer falls back to value again.
            if (field == null) {
                field = value
            }

            return field
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
        parcel.let {
            // A null list writes only 0. A list of two writes 1, then 2, then both payloads.
            if (questions == null) {
                it.writeInt(0)
            } else {
                it.writeInt(1)
                questions?.let { list ->
                    it.writeInt(list.size)
                    list.forEach {
                        it.writeToParcel(parcel, flags)
                    }
                }
            }
            it.writeInt(if (isAnswered) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<Answer> {
        override fun createFromParcel(parcel: Parcel): Answer {
            var questions: ArrayList<Question>? = null

            return parcel.run {
                val value = readString()!!

                if (readInt() != 0) {
                    val size = readInt()
                    questions = ArrayList(size)
                    repeat(size) {
                        questions?.add(parcelableCreator<Question>().createFromParcel(this))
                    }
                }

                val booleanInt = readInt()
                Answer(value, questions, booleanInt != 0)
            }
        }

        override fun newArray(size: Int): Array<Answer?> {
            return arrayOfNulls(size)
        }
    }
}
