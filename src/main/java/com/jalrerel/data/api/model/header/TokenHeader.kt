/*
 * Adds a token header and an optional chain-id header to the inherited app-version and client-id
 * headers for authenticated calls.
 */
package com.jalrerel.data.api.model.header

import com.jalrerel.base.api.BasicHeader
import com.jalrerel.base.api.HeaderName

class TokenHeader(
    appVersion: String,
    accessToken: String,
    clientId: String,
    @field:HeaderName("chain-id") val chainId: String?
) : BasicHeader(appVersion, clientId) {
    @field:HeaderName("token") val token = accessToken
}
