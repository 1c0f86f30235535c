/*
 * Copies a Medicine into a new one for a schedule update, keeping either the contraception
 * schedule or the regular schedules, never both.
 */
package com.jalrerel.data.api.model.request

import com.jalrerel.data.api.model.response.Medicine

class UpdateMedicineScheduleRequest(other: Medicine) : Medicine() {

    init {
        this.remedyId = other.remedyId
        this.instruction = other.instruction
        this.contraceptionSchedule = other.getContraceptionSchedule()
        this.repeatCycle = other.repeatCycle
        this.mealTimingTag = other.mealTimingTag

        // For example, a Medicine with both kinds set ends up with only its contraception
        // schedule, and that schedule's dayOffset is null.
        if (contraceptionSchedule != null) {
            this.contraceptionSchedule!!.dayOffset = null
            this.schedules = null
        } else {
            this.schedules = other.getSchedules()
        }
    }
}
