package com.smartlook.android.core.api

/**
 * Stand-in for the session-recording SDK imported as com.smartlook.android.core.api, not served by
 * Maven Central: only the members this app uses. It records nothing and sends nothing; it keeps
 * the project key, whether recording was started and the user's details that the app hands it.
 */
class Smartlook private constructor() {

    val preferences = Preferences()
    val user = User()

    /** True once started with a project key set. */
    var isRecording = false
        private set

    /**
     * Only sets a flag, unlike the Smartlook SDK, which starts recording the session and sending
     * it.
     */
    fun start() {
        if (!preferences.projectKey.isNullOrEmpty()) {
            isRecording = true
        }
    }

    class Preferences {
        var projectKey: String? = null
    }

    class User {
        var identifier: String? = null
        var email: String? = null
        var name: String? = null
        val properties = Properties()
    }

    class Properties {
        private val values = HashMap<String, String?>()

        fun putString(name: String, value: String?): Properties {
            values[name] = value
            return this
        }

        fun getString(name: String): String? = values[name]
    }

    companion object {
        val instance: Smartlook by lazy { Smartlook() }
    }
}
