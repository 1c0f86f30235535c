/*
 * OkHttp interceptor that throws AppError before any call when offline, otherwise rewrites the
 * request with buildHeader or buildBasicHeader per shouldBuildAuthHeader, which subclasses
 * override, then proceeds.
 */
package com.jalrerel.data.api

import com.jalrerel.base.data.DataManager
import com.jalrerel.base.ui.isNetworkConnected
import okhttp3.Interceptor
import okhttp3.Response

open class BasicHeaderInterceptor(val dataManager: DataManager) : Interceptor {
	/**
	 * Indicates whether we should build the auth header
	 * or not
	 */
	open val shouldBuildAuthHeader: Boolean = false

	override fun intercept(chain: Interceptor.Chain): Response {
		if (isNetworkConnected().not()) throw AppError("Unable to reach server! Please try again.")
		var request = chain.request()

		request = if (shouldBuildAuthHeader) {
			buildHeader(request, dataManager)
		} else {
			buildBasicHeader(request, dataManager)
		}

		return chain.proceed(request)
	}
}
