/*
 * A Parcelable schedule base that holds a Frequency, DAILY by default, and whose subclasses
 * override instruction.
 */
package com.jalrerel.ui.screens.medicines

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
open class Days(
    var frequency: Frequency = Frequency.DAILY
) : Parcelable {

    open val instruction: String get() = "Daily"
}
