/*
 * Same shape as AdManager; AdManagement passes its callback on to one.
 */
package com.jalrerel.data.ads

import android.content.Context

interface AdProvider {
    fun init(context: Context)
    var responseHandler: ((List<Ad>) -> Unit)?
}
