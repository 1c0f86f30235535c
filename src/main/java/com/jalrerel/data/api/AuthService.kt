/*
 * Retrofit interface for token, account, NHS matching, verification and payment-customer
 * endpoints, each answering with an RxJava Observable of a Gson-parsed body. The "tokens" path
 * carries several verbs: POST to log in or refresh, PUT to send a push token, DELETE to log out.
 * Responses are wrapped differently per call, either in DefaultResponse, DefaultResponseObject,
 * BasicResponse or an unwrapped AuthResponse, so callers must unwrap accordingly.
 */
package com.jalrerel.data.api

import com.jalrerel.data.api.model.PushToken
import com.jalrerel.data.api.model.User
import com.jalrerel.data.api.model.ValidateEmailRequest
import com.jalrerel.data.api.model.request.SocialLoginRequest
import com.jalrerel.data.api.model.request.UserLoginRequest
import com.jalrerel.data.api.model.request.UserNHSMatchRequest
import com.jalrerel.data.api.model.request.UserRegistrationRequest
import com.jalrerel.data.api.model.response.ClientSecretKey
import com.jalrerel.data.api.model.response.ValidateEmailResponse
import com.jalrerel.data.api.model.response.VerificationEmailResponse
import com.jalrerel.data.api.model.response.login.AuthResponse
import com.jalrerel.data.api.model.response.login.SocialAuthUserResponse

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface AuthService {
    @GET("tokens/authorise")
    fun authorise(): Observable<DefaultResponse<AuthResponse>>

    /**
     * A leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL, as does payment_customer.
     */
    @GET("/users/{userId}/card_auth")
    fun clientSecret(@Path("userId") userId: String): Observable<DefaultResponseObject<ClientSecretKey>>

    @GET("/users/{userId}/payment_customer")
    fun createPaymentCustomer(
        @Path("userId") userId: String,
        @Query("api_version") stripeApiVersion: String
    ): Observable<DefaultResponseObject<Any>>

    @POST("users/username/exists/")
    fun emailExists(@Body validateEmailRequest: ValidateEmailRequest):
            Observable<DefaultResponseObject<ValidateEmailResponse>>

    @POST("tokens")
    fun login(@Body user: UserLoginRequest): Observable<AuthResponse>

    @DELETE("tokens")
    fun logout(): Observable<BasicResponse>

    @PUT("users/nhs/match")
    fun matchNHSUser(@Body request: UserNHSMatchRequest): Observable<DefaultResponse<SocialAuthUserResponse>>

    @PUT("tokens")
    fun pushToken(@Body pushToken: PushToken): Observable<DefaultResponse<PushToken>>

    /**
     * Kotlin callers may omit the body, and then a fresh SocialLoginRequest() is sent.
     */
    @PUT("users/nhs/refresh")
    fun refreshNHSUser(@Body request: SocialLoginRequest = SocialLoginRequest()): Observable<AuthResponse>

    /**
     * Shares the login endpoint but sends username and refresh token instead of login credentials.
     */
    @POST("tokens")
    fun refreshToken(@Body authRequest: AuthRequest): Observable<AuthResponse>

    @POST("users")
    fun register(@Body userRegistrationRequest: UserRegistrationRequest):
            Observable<AuthResponse>

    @POST("passwordreset")
    fun resetPassword(@Body request: User): Observable<BasicResponse>

    /**
     * Retrofit omits the verify_email query parameter when type is null.
     */
    @POST("users/{userId}/verification")
    fun sendVerificationEmail(
        @Path("userId") userId: String,
        @Query("verify_email") type: String?
    ): Observable<VerificationEmailResponse>

    @POST("users/social-login")
    fun socialLogin(@Body request: SocialLoginRequest): Observable<AuthResponse>
}
