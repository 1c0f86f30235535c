/*
 * Finds every Retrofit service that ApiManager exposes, by reflection, and sends one real HTTP
 * request per annotated method to the URL the app would use. It collects each call that the local
 * API server has no route for or answers with a server error. verbAndPath reads the verb and path
 * from the method's annotation, fill puts ids into the path, and methods taking a full URL get a
 * fixed one chosen by method name. All misses are gathered first and reported together in one
 * assertion.
 */
package com.jalrerel.data.api

import com.google.gson.JsonParser
import com.jalrerel.AppRun
import com.jalrerel.R
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Url
import java.lang.reflect.Method

/** Every method of every service that ApiManager builds reaches a route of the API stand-in. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ServiceRoutesTest {

    @Test
    fun everyServiceMethodHasAStandInRoute() {
        val app = RuntimeEnvironment.getApplication()
        val client = OkHttpClient()
        // The service interfaces are the return types of ApiManager's declared methods; distinct
        // drops repeats when several methods return the same service.
        val services = ApiManager::class.java.declaredMethods.map { it.returnType }
            .filter { it.isInterface && it.simpleName.endsWith("Service") }.distinct()
        // Requiring at least 13 services means the test cannot pass because reflection found too
        // few.
        assertTrue(services.size >= 13)
        val missing = ArrayList<String>()
        for (service in services) for (method in service.declaredMethods) {
            // Methods without an HTTP verb annotation give null and are skipped.
            val (verb, path) = verbAndPath(method) ?: continue
            // an account of its own for each call, as some calls log out or delete the account
            val auth = AppRun.account("routes.data.${System.nanoTime()}@example.com")
            val userId = auth.get("user_id").asString
            // BasketService is the only service resolved against the gateway endpoint; all others
            // use the main endpoint.
            val base = app.getString(if (service == BasketService::class.java) R.string.api_gateway_endpoint else R.string.endpoint)
            var url = path?.let { base.toHttpUrl().resolve(fill(it, method, userId))!! }
            method.parameterAnnotations.forEach { annotations ->
                if (annotations.any { it is Url }) url = when (method.name) {
                    "addressGoogleSearch" -> (app.getString(R.string.google_geocode_url) + "?address=SE1 7PA").toHttpUrl()
                    "addressSearch" -> (app.getString(R.string.address_search_url) + "SE1 7PA").toHttpUrl()
                    else -> base.toHttpUrl().resolve("files/none.pdf")!!
                }
            }
            // GET sends no body, since OkHttp rejects one there; multipart methods get a one-field
            // form, and all others an empty JSON object.
            val body = when {
                verb == "GET" -> null
                method.isAnnotationPresent(Multipart::class.java) -> MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("dependent_id", "none").build()
                else -> "{}".toRequestBody("application/json".toMediaType())
            }
            val request = Request.Builder().url(url!!).method(verb, body).header("token", auth.get("token").asString).build()
            client.newCall(request).execute().use { response ->
                val text = response.body?.string().orEmpty()
                // The error text is read only when the body is JSON with an error object holding
                // text; anything else leaves it null.
                val error = runCatching { JsonParser.parseString(text).asJsonObject.getAsJsonObject("error").get("text").asString }.getOrNull()
                // the stand-in's own answer for a path it has no route for; an unknown id or a refused call is a route
                val noRoute = response.code == 405 || (response.code == 404 && error?.startsWith("Not found: /") == true)
                if (noRoute || response.code >= 500) missing.add("${service.simpleName}.${method.name}: $verb $url -> ${response.code} $text")
            }
        }
        assertTrue(missing.joinToString("\n"), missing.isEmpty())
    }

    private fun verbAndPath(method: Method): Pair<String, String?>? {
        method.annotations.forEach {
            when (it) {
                is GET -> return "GET" to it.value.ifEmpty { null }
                is POST -> return "POST" to it.value.ifEmpty { null }
                is PUT -> return "PUT" to it.value.ifEmpty { null }
                is DELETE -> return "DELETE" to it.value.ifEmpty { null }
                is PATCH -> return "PATCH" to it.value.ifEmpty { null }
                is HTTP -> return it.method to it.path.ifEmpty { null }
            }
        }
        return null
    }

    /** Path parameters: the account's own id where the path names the user, a placeholder id elsewhere. */
    private fun fill(path: String, method: Method, userId: String): String {
        var filled = path
        // Placeholders are matched by the @Path name, not by parameter order. For example,
        // users/{userId}/orders/{orderId} becomes users/ followed by the account's id, then
        // /orders/none.
        method.parameterAnnotations.flatMap { it.toList() }.filterIsInstance<Path>().forEach {
            filled = filled.replace("{${it.value}}", if (it.value == "userId" || it.value == "patientId") userId else "none")
        }
        return filled
    }
}
