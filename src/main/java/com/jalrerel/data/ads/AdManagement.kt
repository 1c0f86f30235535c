package com.jalrerel.data.ads

import android.content.Context

class AdManagement : AdManager {
    /*
    * Pluggable types of ads.
    * */
    private var adProvider: AdProvider? = null

    override fun init(context: Context) {
    }

    /**
     * Reassigning replaces the handler on both this manager and its provider, if one is present.
     */
    override var responseHandler: ((List<Ad>) -> Unit)? = null
        set(value) {
            // Hand the handler on to the provider, if one is set, before storing it.
            adProvider?.responseHandler = value
            field = value
        }
}
