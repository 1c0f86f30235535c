/*
 * Holds one home notification card's texts, colours and icons, folding several alias constructor
 * parameters into the fields that HomeNotificationItem exposes. Colours are kept as hex strings
 * and turned into colour ints only when a getter reads them. A string that fails to parse then
 * gives a fixed fallback instead of throwing. The item type comes from the mutable type field,
 * which defaults to 7.
 */
package com.jalrerel.ui.screens.home.component

import android.graphics.Color
import com.jalrerel.R
import com.jalrerel.ui.widgets.ResourceDrawable

/**
 * Each alias falls back in a fixed order. For example, with titleColor unset and headerColor
 * "#112233", titleHexColor becomes "#112233", and with neither set it becomes "#FFFFFF". The
 * subtitle uses description first and text second.
 */
class HomeNotificationData(
    var type: Int = 7,
    override val title: CharSequence? = null,
    // The cards are built under several names for the same fields; each name below feeds the
    // field it stands for.
    description: CharSequence? = null,
    text: CharSequence? = null,
    override val subtitle: CharSequence? = description ?: text,
    val name: CharSequence? = null,
    bgColor: String? = null,
    backgroundColor: String? = bgColor,
    headerColor: String? = null,
    primaryTextColor: String? = headerColor,
    titleColor: String? = null,
    descriptionColor: String? = null,
    secondaryTextColor: String? = descriptionColor,
    textColor: String? = null,
    nameColor: String? = textColor,
    buttonTextColor: String? = null,
    var buttonColorBG: String? = "#FFFFFF",
    var buttonColorText: String? = buttonTextColor ?: "#000000",
    var background: String? = backgroundColor ?: "#520810",
    var titleHexColor: String? = titleColor ?: primaryTextColor ?: "#FFFFFF",
    var subtitleHexColor: String? = secondaryTextColor ?: "#FFFFFF",
    var nameHexColor: String? = nameColor,
    actionText: CharSequence? = null,
    override val buttonText: CharSequence? = actionText,
    actionIcon: ResourceDrawable? = null,
    icon: ResourceDrawable? = null,
    headerIcon: ResourceDrawable? = null,
    backgroundDrawable: ResourceDrawable? = null,
    override val actionButtonDrawable: ResourceDrawable = actionIcon ?: ResourceDrawable(R.drawable.ic_arrow_next,R.color.black),
    override val endDrawable: ResourceDrawable = headerIcon ?: backgroundDrawable ?: icon ?: ResourceDrawable(R.drawable.ic_home_order_schedule),
) : HomeNotificationItem {
    // Color.parseColor throws on a malformed string such as "#12", and runCatching turns that into
    // the fallback. The fallbacks differ: white for the button background, title and subtitle, and
    // dark grey for the button text and card background.
    override val buttonBackgroundColor: Int
        get() = runCatching { Color.parseColor(buttonColorBG) }.getOrNull() ?: Color.WHITE
    override val buttonTitleColor: Int
        get() = runCatching { Color.parseColor(buttonColorText) }.getOrNull() ?: Color.DKGRAY
    override val backgroundColor: Int
        get() = runCatching { Color.parseColor(background) }.getOrNull() ?: Color.DKGRAY
    override val titleColor: Int
        get() = runCatching { Color.parseColor(titleHexColor) }.getOrNull() ?: Color.WHITE
    override val subtitleColor: Int
        get() = runCatching { Color.parseColor(subtitleHexColor) }.getOrNull() ?: Color.WHITE
    // Reads the var on every call, so changing type after creation changes the type reported to
    // the list.
    override fun getItemType(): Int
        = type
}
