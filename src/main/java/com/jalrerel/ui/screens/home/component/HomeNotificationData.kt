package com.jalrerel.ui.screens.home.component

import android.graphics.Color
import com.jalrerel.R
import com.jalrerel.ui.widgets.ResourceDrawable

class HomeNotificationData(
    var type: Int = 7,
    override val title: CharSequence? = null,
    override val subtitle: CharSequence? = null,
    var buttonColorBG: String? = "#FFFFFF",
    var buttonColorText: String? = "#000000",
    var background: String? = "#520810",
    var titleHexColor: String? = "#FFFFFF",
    var subtitleHexColor: String? = "#FFFFFF",
    override val buttonText: CharSequence? = null,
    override val actionButtonDrawable: ResourceDrawable = ResourceDrawable(R.drawable.ic_arrow_next,R.color.black),
    override val endDrawable: ResourceDrawable = ResourceDrawable(R.drawable.ic_home_order_schedule),
) : HomeNotificationItem {
    /**
     * Every color is parsed on each read; a null or malformed hex string falls back to a fixed
     * color instead of throwing.
     */
    override val buttonBackgroundColor: Int
        get() = runCatching { Color.parseColor(buttonColorBG) }.getOrNull() ?: Color.WHITE
    /**
     * The fallback here is dark gray, not the black given by the string default.
     */
    override val buttonTitleColor: Int
        get() = runCatching { Color.parseColor(buttonColorText) }.getOrNull() ?: Color.DKGRAY
    override val backgroundColor: Int
        get() = runCatching { Color.parseColor(background) }.getOrNull() ?: Color.DKGRAY
    override val titleColor: Int
        get() = runCatching { Color.parseColor(titleHexColor) }.getOrNull() ?: Color.WHITE
    override val subtitleColor: Int
        get() = runCatching { Color.parseColor(subtitleHexColor) }.getOrNull() ?: Color.WHITE
    /**
     * Follows the mutable type, so changing it later changes the reported item type.
     */
    override val itemType: Int
        get() = type
}
