/*
 * A null `isLoginVerified` counts as verified and means no verification flow; only false is
 * unverified.
 */
package com.jalrerel.data.api.model

val User.loginVerified: Boolean
    get() = isLoginVerified == null || isLoginVerified == true

fun User.isLoginVerificationFlow(): Boolean = isLoginVerified != null
