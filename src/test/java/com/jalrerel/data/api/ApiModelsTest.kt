/*
 * Reads API answers with the app's own Gson setup and checks what managers and presenters get from
 * them. This covers the first item of a list envelope, the code and text of an error object or a
 * plain error string, and the address look-up messages by HTTP status. Against a running
 * ApiServer, it also covers the errors for sign-up, log-in, missing tokens and unknown ids. The
 * last test builds real Retrofit services on the same Gson, so the answers pass through the
 * conversion the app uses.
 */
package com.jalrerel.data.api

import apistub.ApiServer
import com.google.gson.reflect.TypeToken
import com.jalrerel.data.api.model.User
import com.jalrerel.data.api.model.request.UserLoginRequest
import com.jalrerel.data.api.model.request.UserRegistrationRequest
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.di.ApplicationModule
import com.jalrerel.extensions.error
import com.jalrerel.extensions.errorMessage
import okhttp3.OkHttpClient
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.converter.gson.GsonConverterFactory

/** The envelopes and error bodies the API stand-in sends are read the way the managers expect. */
class ApiModelsTest {

    private val gson = ApplicationModule.gsonBuilder(false).create()

    @Test
    fun aListEnvelopeGivesItsFirstItemAndNeverANullList() {
        val type = object : TypeToken<DefaultResponse<Medicine>>() {}.type
        // With two items, response() gives the first while response holds the whole list.
        val full: DefaultResponse<Medicine> = gson.fromJson("""{"data":[{"remedy_id":"r1"},{"remedy_id":"r2"}]}""", type)
        assertEquals("r1", full.response().remedyId)
        assertEquals(2, full.response.size)

        // An envelope without data still yields an empty list, and response() then returns null.
        val empty: DefaultResponse<Medicine> = gson.fromJson("{}", type)
        assertNull(empty.response())
        assertTrue(empty.response.isEmpty())
    }

    @Test
    fun anErrorObjectKeepsItsCode() {
        // The code arrives as a string; isInvalidRefreshToken is true for 4001, and the text
        // becomes the error's localizedMessage.
        val response = gson.fromJson("""{"error":{"code":"4001","text":"Session expired"}}""", BasicResponse::class.java)
        assertTrue(response.error!!.isInvalidRefreshToken())
        assertEquals("Session expired", response.error!!.localizedMessage)
    }

    @Test
    fun aPlainTextErrorBecomesAnAppError() {
        // When error is a bare string rather than an object, that string becomes the message
        // itself.
        val response = gson.fromJson("""{"error":"Postcode not found"}""", BasicErrorResponse::class.java)
        assertEquals("Postcode not found", response.error!!.localizedMessage)
    }

    @Test
    fun addressLookUpFailuresAreToldApart() {
        fun httpError(code: Int) = HttpException(Response.error<Any>(code, "{}".toResponseBody()))
        assertEquals("No addresses were found for this postcode.", newAddressApiError(httpError(404)).localizedMessage)
        assertEquals("Please enter a valid postcode.", newAddressApiError(httpError(400)).localizedMessage)
        val other = httpError(500)
        // Statuses other than 404 and 400 are not wrapped: the very same exception instance comes
        // back.
        assertSame(other, newAddressApiError(other))
    }

    @Test
    fun theStandInsErrorAnswersReachThePresentersAsTheyReadThem() {
        // The base URL below takes the port from port(), not from the 0 passed to start.
        val api = ApiServer.start(0)
        try {
            // The interceptor adds the token header only when a token is given, so one helper
            // builds both unauthenticated and authenticated services.
            fun <T> retrofit(service: Class<T>, token: String? = null): T = ApplicationModule.retrofit("http://localhost:${api.port()}/",
                OkHttpClient.Builder().addInterceptor { chain ->
                    chain.proceed(chain.request().newBuilder().apply { token?.let { header("token", it) } }.build())
                }.build(), GsonConverterFactory.create(gson)).create(service)
            val auth = retrofit(AuthService::class.java)
            // The first registration must succeed, as its token and userId serve the calls below;
            // registering the same email again must then fail.
            val signedUp = auth.register(UserRegistrationRequest(User("ann.errors@example.com", "Secret123!"))).blockingFirst().response()

            // sign-up and log-in errors come as the answer's ApiError, which execute() hands to the presenter
            assertTrue(auth.register(UserRegistrationRequest(User("ann.errors@example.com", "Other123!"))).blockingFirst().error!!.isUserNameTaken())
            assertTrue(auth.login(UserLoginRequest("ann.errors@example.com", "Wrong123!")).blockingFirst().error!!.isIncorrectPassword())
            assertTrue(auth.login(UserLoginRequest("nobody.errors@example.com", "Secret123!")).blockingFirst().error!!.isWrongEmailAccount())

            // a call without its token, or about an unknown id, fails; its body gives the text and code shown
            val noToken = runCatching { retrofit(UserService::class.java).getDependents(signedUp.userId!!).blockingFirst() }.exceptionOrNull()!!
            assertEquals(401, (noToken as HttpException).code())
            assertTrue((noToken.error as ApiError).isMissingToken())
            val unknown = runCatching { retrofit(OrderService::class.java, signedUp.token).order("o-none").blockingFirst() }.exceptionOrNull()!!
            assertEquals(404, (unknown as HttpException).code())
            assertEquals("Order not found", unknown.errorMessage)
        } finally {
            api.stop()
        }
    }
}
