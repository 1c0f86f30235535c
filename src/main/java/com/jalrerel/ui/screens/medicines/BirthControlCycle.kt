/*
 * A Days schedule tagged BIRTH_CONTROL_CYCLE whose instruction shows both cycle numbers, by
 * default 21 and 7.
 */
package com.jalrerel.ui.screens.medicines

import kotlinx.parcelize.Parcelize

@Parcelize
data class BirthControlCycle(
    var cycle: Array<Int> = arrayOf(21, 7)
) : Days(Frequency.BIRTH_CONTROL_CYCLE) {
    override val instruction: String get() = "Birth Control Cycle (${cycle[0]} + ${cycle[1]} )"
}
