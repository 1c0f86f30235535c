/*
 * Exposes the medicines store of the local database as a table object, passing that store to the
 * shared base class for common operations and keeping its own reference for medicine-specific
 * queries. Counts and lists are split between dependent and patient owners, in one-off (Single)
 * and continuous (Flowable) forms.
 */
package com.jalrerel.data.tables

import com.jalrerel.data.LocalDatabase
import com.jalrerel.data.api.model.response.Medicine

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class MedicinesTable(private val localDatabase: LocalDatabase) :
    DatabaseTableImpl<Medicine>(localDatabase.medicines()) {

    val medicines: Medicines = localDatabase.medicines()

    fun count(): Single<Int> = medicines.medicineCount()

    fun dependentMedicineCount(dependentId: String): Single<Int> =
        medicines.dependentMedicineCount(dependentId)

    fun userMedicineCount(patientId: String): Single<Int> =
        medicines.userMedicineCount(patientId)

    fun observeDependentMedicineCount(dependentId: String): Flowable<Int> =
        medicines.observeDependentMedicineCount(dependentId)

    fun observeUserMedicineCount(patientId: String): Flowable<Int> =
        medicines.observerUserMedicineCount(patientId)

    fun getDependentMedicines(dependentId: String): Single<List<Medicine>> =
        medicines.getDependentMedicines(dependentId)

    fun getUserMedicines(patientId: String): Single<List<Medicine>> =
        medicines.getUserMedicines(patientId)

    /**
     * Only the two list observers set subscribeOn(Schedulers.io()); the other queries run on
     * whatever scheduler the caller subscribes with.
     */
    fun observeDependentMedicines(dependentId: String): Flowable<List<Medicine>> =
        medicines.observeDependentMedicines(dependentId).subscribeOn(Schedulers.io())

    fun observeUserMedicines(patientId: String): Flowable<List<Medicine>> =
        medicines.observeUserMedicines(patientId).subscribeOn(Schedulers.io())

    /**
     * Synchronous, so this runs the query on the calling thread.
     */
    fun getAllMedicines(): List<Medicine> = medicines.allMedicines()
    /**
     * The JvmName is needed because the property's default getter would be named getAllMedicines
     * and clash with the function above on the JVM.
     */
    @get:JvmName("allMedicinesList") val allMedicines: List<Medicine> get() = getAllMedicines()

    fun getMedicine(remedyId: String) = medicines.getMedicine(remedyId)

}
