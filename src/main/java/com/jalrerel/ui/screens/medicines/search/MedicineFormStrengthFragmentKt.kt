/*
 * Derives a single form for a `Medicine` and exposes it under fixed JVM names for Java callers.
 */
@file:JvmName("MedicineFormStrengthFragmentKt")

package com.jalrerel.ui.screens.medicines.search

import com.jalrerel.data.api.model.response.Medicine

/**
 * `type` wins when present. Otherwise the predicate checks only the list size, so ["Tablet"]
 * yields "Tablet" and ["Tablet","Syrup"] yields null.
 */
val Medicine.form: String?
    get() = type
        ?: forms?.firstOrNull { (forms?.size ?: 0) == 1 }

@JvmName("formOf")
fun getForm(medicine: Medicine): String? = medicine.form

@JvmName("getFormOf")
fun Medicine.getForm(): String? = form
