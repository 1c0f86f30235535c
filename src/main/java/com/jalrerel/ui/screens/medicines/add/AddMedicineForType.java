/*
 * Declares two int constants, INDIVIDUAL as 0 and ORDER as 1.
 */
package com.jalrerel.ui.screens.medicines.add;

public @interface AddMedicineForType {
    int ORDER = 1;
    int INDIVIDUAL = 0;
}
