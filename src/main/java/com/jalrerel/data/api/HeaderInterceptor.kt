package com.jalrerel.data.api

import com.google.gson.Gson
import com.jalrerel.base.api.BasicHeader
import com.jalrerel.base.data.DataManager
import okhttp3.Request

/**
 * The API client's interceptor: every request gets the data manager's header, which is the
 * TokenHeader (token and chain id) while a user is logged in.
 */
class HeaderInterceptor(dataManager: DataManager, val gson: Gson) : BasicHeaderInterceptor(dataManager) {
    override val shouldBuildAuthHeader: Boolean = true
}

/**
 * Adds dataManager.header: the token headers when logged in, else the basic ones.
 */
fun buildHeader(request: Request, dataManager: DataManager): Request = request.withHeaders(dataManager.header)

/**
 * Adds only the basic headers (content type, app and client ids), never a token.
 */
fun buildBasicHeader(request: Request, dataManager: DataManager): Request = request.withHeaders(dataManager.basicHeader)

private fun Request.withHeaders(header: BasicHeader): Request {
    val builder = newBuilder()
    header.toMap().forEach { (name, value) -> builder.header(name, value) }
    return builder.build()
}
