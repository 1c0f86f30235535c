/*
 * Draws one banner as a full-width card with 15dp rounded corners, 16dp start and end margins and
 * no elevation, and loads the banner's image URL into it through GlideManager; the pager adapter
 * in BannersView creates one per page and calls bindBanner right after construction.
 */
package com.jalrerel.ui.screens.pharmacy.banners

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.data.api.GlideManager
import com.jalrerel.data.api.model.response.Banner
import com.jalrerel.utils.DisplayMetricsUtils

class BannerView constructor(context: Context) : BaseCardLayout(context) {

    private val imageBanner: ImageView
        get() = findViewById(R.id.imageBanner)

    init {
        setWidthMatchParent()
        setRadius(DisplayMetricsUtils.convertDpToPixel(15f))

        (layoutParams as FrameLayout.LayoutParams).apply {
            marginStart = DisplayMetricsUtils.convertDpToPixel(16)
            marginEnd = DisplayMetricsUtils.convertDpToPixel(16)
            // Assigning the params back makes the view lay out again with the new margins.
            layoutParams = this
        }

        cardElevation = 0f
    }

    override fun getLayoutId(): Int {
        return R.layout.view_banner
    }

    fun bindBanner(banner: Banner?) {
        GlideManager.load(banner?.url, imageBanner)
    }

}
