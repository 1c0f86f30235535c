/*
 * Initialises with a Context and hands Ad lists to a replaceable callback.
 */
package com.jalrerel.data.ads

import android.content.Context

interface AdManager {
    fun init(context: Context)
    var responseHandler: ((List<Ad>) -> Unit)?
}
