package com.jalrerel.data.api.model.request;

import android.text.TextUtils;

import com.jalrerel.data.api.model.response.Medicine;

/**
 * Copy of a medicine used as the body of an update request.
 * Empty special instructions are sent as null; a contraception schedule replaces the regular schedules.
 */
public class UpdateMedicineRequest extends Medicine {

    public UpdateMedicineRequest(Medicine m) {
        courseQuantity = m.courseQuantity;
        dateCreated = m.dateCreated;
        dateModified = m.dateModified;
        dispenseId = m.dispenseId;
        endDate = m.endDate;
        instruction = m.instruction;
        isOngoing = m.isOngoing;
        medicineName = m.medicineName;
        type = m.type;

        repeatCycle = m.repeatCycle;

        pharmacyId = m.pharmacyId;
        reorderTimestamp = m.reorderTimestamp;
        // Both null and "" end up as null here.
        specialInstruction = TextUtils.isEmpty(m.specialInstruction) ? null : m.specialInstruction;
        startDate = m.startDate;

        medicineType = m.medicineType;

        // A medicine with a contraception schedule sends only that schedule, with dayOffset
        // cleared and the regular schedules left null. Otherwise the regular schedules are copied
        // and contraceptionSchedule stays null.
        contraceptionSchedule = m.getContraceptionSchedule();
        if (contraceptionSchedule != null) {
            contraceptionSchedule.dayOffset = null;
            schedules = null;
        } else {
            schedules = m.getSchedules();
        }

        externalId = m.externalId;
        canRequest = m.canRequest;
        reviewDate = m.reviewDate;
    }
}
