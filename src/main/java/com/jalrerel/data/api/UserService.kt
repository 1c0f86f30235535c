/*
 * Declares the Retrofit endpoints for a user's account: profile and pictures, email and password,
 * preferences, dependents, exemption certificates, avatars, relationship and attribution lookups,
 * GP linkage and account deletion. Retrofit builds the implementation from the annotations, so
 * each method only maps its arguments into the path, query, body or multipart parts. Every call
 * returns an RxJava Observable of a DefaultResponse wrapper, except linkage, which uses
 * DefaultResponseObject. Many updates share one URL and differ only in the body class they send,
 * so the body's fields decide what is sent.
 */
package com.jalrerel.data.api

import com.jalrerel.data.api.model.Attribution
import com.jalrerel.data.api.model.Exemption
import com.jalrerel.data.api.model.ExemptionCertificate
import com.jalrerel.data.api.model.NotificationRequest
import com.jalrerel.data.api.model.User
import com.jalrerel.data.api.model.UserPreferences
import com.jalrerel.data.api.model.request.ChangeEmailRequest
import com.jalrerel.data.api.model.request.ChangePasswordRequest
import com.jalrerel.data.api.model.request.DeletePharmacyRequest
import com.jalrerel.data.api.model.request.DependentAddRequest
import com.jalrerel.data.api.model.request.DependentExemptionUpdateRequest
import com.jalrerel.data.api.model.request.DependentRequest
import com.jalrerel.data.api.model.request.DependentUpdateRequest
import com.jalrerel.data.api.model.request.LinkageRequest
import com.jalrerel.data.api.model.request.UserDetailsRequest
import com.jalrerel.data.api.model.request.UserPreferenceDeliveryAddress
import com.jalrerel.data.api.model.request.UserPreferenceExemptionStatus
import com.jalrerel.data.api.model.request.UserPreferencePreferredPharmacy
import com.jalrerel.data.api.model.request.UserPreferencePreferredPharmacyAndSurgery
import com.jalrerel.data.api.model.request.UserPreferencePreferredSurgery
import com.jalrerel.data.api.model.response.Avatar
import com.jalrerel.data.api.model.response.DeleteExemptionResponse
import com.jalrerel.data.api.model.response.Dependent
import com.jalrerel.data.api.model.response.LinkageResponse
import com.jalrerel.data.api.model.response.NHSRedirectUrl
import com.jalrerel.data.api.model.response.Relationship
import com.jalrerel.data.api.model.response.UserPreferencesResponse

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface UserService {

    /**
     * The userId argument replaces {userId} in the relative path, which Retrofit appends to the
     * configured base URL.
     */
    @GET("users/{userId}")
    fun user(@Path("userId") userId: String): Observable<DefaultResponse<User>>

    @GET("users/{patientId}/preferences")
    fun userPreferences(@Path("patientId") patientId:String): Observable<DefaultResponse<UserPreferences>>

    /**
     * This and six other methods PUT to the same users/{patientId}/preferences URL; each passes a
     * different body class, and the converter serialises only that class's fields.
     */
    @PUT("users/{patientId}/preferences")
    fun updateUserPreferencesDeliveryAddress(@Path("patientId") patientId: String, @Body userPreferences: UserPreferenceDeliveryAddress): Observable<DefaultResponse<UserPreferences>>

    @PUT("users/{patientId}/preferences")
    fun updateUserPreferencesPreferredPharmacyAndSurgery(@Path("patientId") patientId:String, @Body userPreferences: UserPreferencePreferredPharmacyAndSurgery): Observable<DefaultResponse<UserPreferences>>

    /**
     * Unlike the other preference updates, the reply here is parsed as UserPreferencesResponse
     * instead of UserPreferences.
     */
    @PUT("users/{patientId}/preferences")
    fun updateUserPreferencesPreferredSurgery(@Path("patientId") patientId:String, @Body userPreferences: UserPreferencePreferredSurgery): Observable<DefaultResponse<UserPreferencesResponse>>

    @PUT("users/{patientId}/preferences")
    fun updateUserPreferencesPreferredPharmacy(@Path("patientId") patientId:String, @Body userPreferences: UserPreferencePreferredPharmacy): Observable<DefaultResponse<UserPreferences>>

    @PUT("users/{patientId}/preferences")
    fun updateUserPreferencesExemptionStatus(@Path("patientId") patientId:String, @Body userPreferences: UserPreferenceExemptionStatus): Observable<DefaultResponse<UserPreferences>>

    /**
     * Removing the preferred pharmacy is a PUT of DeletePharmacyRequest to the preferences URL,
     * not an HTTP DELETE.
     */
    @PUT("users/{patientId}/preferences")
    fun deletePreferredPharmacy(@Path("patientId") patientId: String, @Body deletePharmacyRequest: DeletePharmacyRequest): Observable<DefaultResponse<UserPreferences>>

    @Multipart
    @PUT("users/{userId}/profile")
    fun updateUserProfilePicture(@Path("userId") userId: String, @Part file: MultipartBody.Part?): Observable<DefaultResponse<User>>

    @PUT("users/{userId}")
    fun updateUserDetails(@Path("userId") userId: String, @Body userDetailsRequest: UserDetailsRequest): Observable<DefaultResponse<User>>

    /**
     * Shares the PUT users/{userId} URL with updateUserDetails; only the ChangePasswordRequest
     * body sets it apart.
     */
    @PUT("users/{userId}")
    fun updatePassword(@Path("userId") userId: String, @Body request: ChangePasswordRequest): Observable<DefaultResponse<User>>

    @PUT("users/{userId}/username")
    fun updateEmail(@Path("userId") userId: String, @Body changeEmailRequest: ChangeEmailRequest): Observable<DefaultResponse<User>>

    @GET("users/{userId}/dependent")
    fun getDependents(@Path("userId") userID: String): Observable<DefaultResponse<Dependent>>

    @GET("users/{userId}/dependent/{dependentId}")
    fun getDependent(@Path("userId") userId: String, @Path("dependentId") dependentId: String): Observable<DefaultResponse<Dependent>>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segments in the base URL, while paths without it are appended to the base URL.
     */
    @POST("/users/{userId}/dependent")
    fun addDependent(@Path("userId") userId: String, @Body dependentAddRequest: DependentAddRequest): Observable<DefaultResponse<Dependent>>

    @PUT("/users/{userId}/dependent/{dependentId}")
    fun updateDependent(@Path("userId") userId: String, @Path("dependentId") dependentId: String, @Body dependentUpdateRequest: DependentUpdateRequest): Observable<DefaultResponse<Dependent>>

    @Multipart
    @PUT("users/{userId}/dependent/{dependentId}/profile")
    fun updateDependentProfilePicture(@Path("userId") userId: String, @Path("dependentId") dependentId: String, @Part file: MultipartBody.Part?): Observable<DefaultResponse<User>>

    /**
     * Same URL and verb as updateDependent; only the body class, DependentExemptionUpdateRequest,
     * differs.
     */
    @PUT("/users/{userId}/dependent/{dependentId}")
    fun updateDependentExemption(@Path("userId") userId: String, @Path("dependentId") dependentId: String, @Body dependentUpdateRequest: DependentExemptionUpdateRequest): Observable<DefaultResponse<Dependent>>

    @GET("avatars/")
    fun avatars(@Query("type") type: String): Observable<DefaultResponse<Avatar>>

    @POST("users/{patientId}/gpsoc/link")
    fun linkage(@Path("patientId") patientId: String, @Body linkageRequest: LinkageRequest): Observable<DefaultResponseObject<LinkageResponse>>

    @GET("users/nhs/management")
    fun nhsManagement(): Observable<DefaultResponse<NHSRedirectUrl>>

    @GET("dependents/relationships/list")
    fun relations(): Observable<DefaultResponse<Relationship>>

    /**
     * When dependentId is null, Retrofit omits the dependent_id query parameter from the URL.
     */
    @GET("/users/{userId}/exemption")
    fun exemptionCertificate(@Path("userId") userId: String, @Query("dependent_id") dependentId: String?): Observable<DefaultResponse<ExemptionCertificate>>

    /**
     * dependentId and expiryDate go as named form parts next to the file; any null argument is
     * left out of the multipart body.
     */
    @Multipart
    @POST("/users/{userId}/exemption")
    fun updateExemptionCertificate(@Path("userId") userId: String,
                                  @Part file: MultipartBody.Part?,
                                  @Part("dependent_id") dependentId: RequestBody?,
                                  @Part("expiry_date") expiryDate: RequestBody?): Observable<DefaultResponse<ExemptionCertificate>>

    @HTTP(method = "DELETE", path = "/users/{userId}/exemption", hasBody = true)
    fun deleteExemption(@Path("userId") userID: String, @Body request: DependentRequest): Observable<DefaultResponse<DeleteExemptionResponse>>

    /**
     * The Boolean is written into the query string as true or false.
     */
    @GET("/attributions")
    fun attributions(@Query("commissionable") commissionable: Boolean): Observable<DefaultResponse<Attribution>>

    @GET("exemptions")
    fun exemptions(): Observable<DefaultResponse<Exemption>>

    /**
     * A Kotlin caller that omits the second argument sends UserDeleteRequest(null) as the body.
     */
    @POST("/users/{userId}/request-delete-account")
    fun deleteAccount(@Path("userId") userId: String, @Body deleteUserRequest: UserDeleteRequest? = UserDeleteRequest(null)): Observable<DefaultResponse<BasicSuccessResponse>>

    /**
     * Notification settings also go through the shared preferences PUT, with a NotificationRequest
     * body.
     */
    @PUT("users/{patientId}/preferences")
    fun updateUserPreferencesNotificationStatus(@Path("patientId") patientId:String, @Body notificationRequest: NotificationRequest): Observable<DefaultResponse<UserPreferences>>
}
