/*
 * Holds default request header values as properties tagged with HeaderName. toMap turns them into
 * a header map by reading the backing fields through reflection, so header keys come from the
 * annotations rather than from property names.
 */
package com.jalrerel.base.api

import android.text.TextUtils
import com.jalrerel.extensions.getAllFields
import java.lang.reflect.Modifier

open class BasicHeader {
    @HeaderName("Content-Type")
    var contentType: String = "application/json"

    @HeaderName("Accept")
    var accept: String = "application/json"

    @HeaderName("app-platform")
    var platform: String = "android"

    @HeaderName("app-version")
    var appVersion: String = "1.0.0"

    @HeaderName("api-version")
    var apiVersion: String = "3.6.0"

    @HeaderName("bundleid")
    var bundleId: String = "com.healthera.jalrerel"

    /**
     * Left null unless given, and toMap then skips it, so a default instance maps six headers
     * without client-id.
     */
    @HeaderName("client-id")
    var clientId: String? = null

    constructor()

    constructor(appVersion: String, clientId: String?) {
        this.appVersion = appVersion
        this.clientId = clientId
    }

    /**
     * Collects every non-empty instance field, keyed by its [HeaderName] value or, if that is empty, by the field name.
     */
    fun toMap(): Map<String, String> {
        val headers = HashMap<String, String>()
        val fields = javaClass.getAllFields()
        try {
            var annotation: HeaderName?
            var key: String?
            var `val`: String?
            var value: Any?
            for (field in fields) {
                // Kotlin backing fields are private, so access must be opened before field.get can
                // read them.
                field.isAccessible = true
                if (Modifier.isStatic(field.modifiers) || Modifier.isTransient(field.modifiers) || Modifier.isVolatile(
                                field.modifiers)
                ) {
                    continue
                }
                value = field.get(this)
                if (value == null || value.toString().isEmpty()) {
                    continue
                }
                `val` = value.toString()
                // An empty key means no usable annotation, and the check below then falls back to
                // the field name.
                key = ""
                try {
                    annotation = field.getAnnotation(HeaderName::class.java)
                    if (annotation != null) {
                        key = annotation.value
                    }
                } catch (e: NullPointerException) {
                    key = ""
                }

                if (TextUtils.isEmpty(key)) {
                    key = field.name
                }
                headers[key!!] = `val`
            }
        } catch (e: Exception) {
            // Reached on any reflection failure, which ends the loop early, but headers collected
            // before that field are still returned.
            e.printStackTrace()
        }

        return headers
    }
}
