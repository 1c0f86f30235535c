package com.jalrerel.data.api

import com.google.gson.reflect.TypeToken
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.di.ApplicationModule
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response

/** The envelopes and error bodies the API stand-in sends are read the way the managers expect. */
class ApiModelsTest {

    private val gson = ApplicationModule.gsonBuilder(false).create()

    @Test
    fun aListEnvelopeGivesItsFirstItemAndNeverANullList() {
        val type = object : TypeToken<DefaultResponse<Medicine>>() {}.type
        val full: DefaultResponse<Medicine> = gson.fromJson("""{"data":[{"remedy_id":"r1"},{"remedy_id":"r2"}]}""", type)
        assertEquals("r1", full.response().remedyId)
        assertEquals(2, full.response.size)

        val empty: DefaultResponse<Medicine> = gson.fromJson("{}", type)
        assertNull(empty.response())
        assertTrue(empty.response.isEmpty())
    }

    @Test
    fun anErrorObjectKeepsItsCode() {
        val response = gson.fromJson("""{"error":{"code":"4001","text":"Session expired"}}""", BasicResponse::class.java)
        assertTrue(response.error!!.isInvalidRefreshToken())
        assertEquals("Session expired", response.error!!.localizedMessage)
    }

    @Test
    fun aPlainTextErrorBecomesAnAppError() {
        val response = gson.fromJson("""{"error":"Postcode not found"}""", BasicErrorResponse::class.java)
        assertEquals("Postcode not found", response.error!!.localizedMessage)
    }

    @Test
    fun addressLookUpFailuresAreToldApart() {
        fun httpError(code: Int) = HttpException(Response.error<Any>(code, "{}".toResponseBody()))
        assertEquals("No addresses were found for this postcode.", newAddressApiError(httpError(404)).localizedMessage)
        assertEquals("Please enter a valid postcode.", newAddressApiError(httpError(400)).localizedMessage)
        val other = httpError(500)
        assertSame(other, newAddressApiError(other))
    }
}
