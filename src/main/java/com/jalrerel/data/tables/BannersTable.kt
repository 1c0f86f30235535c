/*
 * Stored banners table that adds a lookup by chain id, which may be null.
 */
package com.jalrerel.data.tables

import com.jalrerel.data.api.model.response.Banner

import io.reactivex.Single

class BannersTable(private val banners: Banners) : DatabaseTableImpl<Banner>(banners) {

    fun loadBanners(chainId: String?): Single<List<Banner>> = banners.loadBanners(chainId)
}
