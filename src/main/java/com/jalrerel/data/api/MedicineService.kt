package com.jalrerel.data.api

import com.jalrerel.data.api.model.request.AdherenceAction
import com.jalrerel.data.api.model.request.MedicineCycleRequest
import com.jalrerel.data.api.model.request.SuspendMedicine
import com.jalrerel.data.api.model.response.CegedimDispenseMedicine
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.data.api.model.response.MedicineNote
import com.jalrerel.data.api.model.response.MedicineType
import com.jalrerel.data.api.model.response.MedicinesGpsocResponse
import com.jalrerel.data.api.model.response.PatientAdherence
import com.jalrerel.data.api.model.response.Questionnaire

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Remedies, notes and adherences of a patient, and the medicine catalogue searches. Paths lack a
 * leading "/", so they are appended to the base URL path.
 */
interface MedicineService {

    @GET("users/{userId}/remedies")
    fun remedies(@Path("userId") userId: String, @Query("force_update") forceUpdate: Boolean = false): Observable<DefaultResponse<Medicine>>

    @POST("users/{userId}/remedies")
    fun addMedicine(@Path("userId") userId: String, @Body medicine: Medicine): Observable<DefaultResponse<Medicine>>

    /**
     * updateMedicineCycle PUTs to this same path; the body type decides which fields change.
     */
    @PUT("users/{userId}/remedies/{remedyId}")
    fun updateMedicine(@Path("userId") userId: String, @Path("remedyId") remedyId: String, @Body medicine: Medicine): Observable<DefaultResponseObject<Medicine>>

    @PUT("users/{userId}/remedies/{remedyId}")
    fun updateMedicineCycle(@Path("userId") userId: String, @Path("remedyId") remedyId: String, @Body request: MedicineCycleRequest): Observable<DefaultResponseObject<Medicine>>

    @PUT("users/{userId}/remedies/{remedyId}/activate")
    fun activateMedicine(@Path("userId") userId: String, @Path("remedyId") remedyId: String): Observable<DefaultResponse<Medicine>>

    @PUT("users/{userId}/remedies/{remedyId}/suspend")
    fun suspendMedicine(@Path("userId") userId: String, @Path("remedyId") remedyId: String, @Body suspendMedicine: SuspendMedicine): Observable<DefaultResponse<Medicine>>

    @DELETE("users/{userId}/remedies/{remedyId}")
    fun deleteMedicine(@Path("userId") userId: String, @Path("remedyId") remedyId: String): Observable<BasicResponse>

    @GET("users/{userId}/remedies/{remedyId}/notes")
    fun medicineNotes(@Path("userId") userId: String, @Path("remedyId") remedyId: String): Observable<DefaultResponse<MedicineNote>>

    /**
     * The note carries its remedy_id in the body.
     */
    @POST("users/{userId}/notes")
    fun addNote(@Path("userId") userId: String, @Body note: MedicineNote): Observable<DefaultResponse<MedicineNote>>

    @PUT("users/{userId}/notes/{noteId}")
    fun updateNote(@Path("userId") userId: String, @Path("noteId") noteId: String, @Body note: MedicineNote): Observable<DefaultResponse<MedicineNote>>

    /**
     * start and end are epoch seconds.
     */
    @GET("users/{userId}/adherences")
    fun adherences(@Path("userId") userId: String,
                   @Query("start") start: Int,
                   @Query("end") end: Int,
                   @Query("include_dependents") includeDependents: Boolean): Observable<DefaultResponse<PatientAdherence>>

    @PUT("users/{userId}/remedies/{remedyId}/adherences/{adherenceId}")
    fun adherenceAction(@Path("userId") userId: String,
                        @Path("remedyId") remedyId: String,
                        @Path("adherenceId") adherenceId: String,
                        @Body adherenceAction: AdherenceAction): Observable<DefaultResponse<PatientAdherence>>

    /**
     * A null dependentId drops dependent_id from the query and asks for the user's own list.
     */
    @GET("users/{userId}/gpsoc/medicines")
    fun medicinesGpsoc(@Path("userId") userId: String, @Query("dependent_id") dependentId: String?): Observable<DefaultResponseObject<MedicinesGpsocResponse>>

    @GET("remedies/search")
    fun remediesSearch(@Query("term") term: String): Observable<DefaultResponse<Medicine>>

    @GET("medicines/search")
    fun searchMedicine(@Query("term") term: String): Observable<DefaultResponse<String>>

    @GET("medicines/filter")
    fun searchMedicineFilter(@Query("name") name: String?,
                             @Query("form") form: String?,
                             @Query("strength") strength: String?): Observable<DefaultResponseObject<Medicine>>

    @GET("medicines/types")
    fun medicineTypes(): Observable<DefaultResponse<MedicineType>>

    @GET("medicines/barcode/{barcode}")
    fun findMedicineByBarCode(@Path("barcode") barcode: String): Observable<DefaultResponseObject<Medicine>>

    @GET("medicines/dispense/barcode/{barcode}")
    fun findDispenseMedicineByBarCode(@Path("barcode") barcode: String): Observable<DefaultResponseObject<CegedimDispenseMedicine>>

    @GET("questionnaires/{questionnaireId}")
    fun questionnaire(@Path("questionnaireId") questionnaireId: Int): Observable<DefaultResponseObject<Questionnaire>>
}
