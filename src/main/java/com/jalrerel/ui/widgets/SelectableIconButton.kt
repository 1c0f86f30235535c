/*
 * Extends SelectableButton with several bind overloads that fill text, color and compound
 * drawables from different sources. The public overloads lead into the text-only bind and the
 * private Drawable bind, which places one drawable at the start and an optional tinted arrow at
 * the end. The Resource overload also makes the view match its parent's width, sets 16 side
 * margins and replaces the click listener. The avatar overload shows a placeholder icon first and
 * later swaps in the image loaded by GlideManager.
 */
package com.jalrerel.ui.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.annotation.DrawableRes
import com.jalrerel.MainThreadExecutor
import com.jalrerel.R
import com.jalrerel.data.api.GlideManager
import com.jalrerel.extensions.drawable
import com.jalrerel.extensions.drawableTint
import com.jalrerel.extensions.setMarginDp
import com.jalrerel.extensions.setTextColorRes
import com.jalrerel.extensions.setWidthMatchParent
import com.jalrerel.extensions.toPixels

class SelectableIconButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = R.attr.selectableButtonStyle,
) : SelectableButton(context, attrs, defStyle) {

    fun bind(value: CharSequence) {
        gravity = Gravity.CENTER_VERTICAL
        text = value
        // The light selector background is applied only while unchecked, so a checked button keeps
        // whatever background it already has.
        if (!isChecked) {
            setBackgroundResource(R.drawable.selector_round_light_background)
        }
    }

    fun bind(resource: Resource?) {
        setWidthMatchParent()
        setMarginDp(16, 0, 16, 0)
        // With a null resource, only the width, the margins and the click-listener reset below
        // take effect.
        resource?.let { res ->
            bind(res.value.value)
            setTextColorRes(res.value.color)
            compoundDrawablePadding = toPixels(10f).toInt()

            // Each side passes a possibly null resource and tint to drawableTint. The bottom slot
            // is always cleared.
            val start = context.drawableTint(res.start?.drawableRes, res.start?.tintColor)
            val top = context.drawableTint(res.top?.drawableRes, res.top?.tintColor)
            val end = context.drawableTint(res.end?.drawableRes, res.end?.tintColor)
            setCompoundDrawablesWithIntrinsicBounds(
                start,
                top,
                end,
                null
            )
        }
        // This sits outside the let block, so a null resource or a resource without a listener
        // removes any earlier listener.
        setOnClickListener(resource?.clickListener)
    }

    fun bind(
        @DrawableRes icon: Int,
        value: CharSequence,
        arrow: Boolean = false
    ) {
        bind(value)
        bind(context.drawable(icon), arrow)
    }

    fun bind(
        @DrawableRes iconSrc: Int?,
        iconTint: Int?,
        arrow: Boolean = false
    ) {
        if (!isChecked) {
            setBackgroundResource(R.drawable.selector_round_light_background)
        }
        return bind(context.drawableTint(iconSrc, iconTint), arrow)
    }

    /**
     * Replaces all four compound drawables, so a top or end drawable from the Resource overload is
     * dropped. The padding is 10 converted by toPixels.
     */
    private fun bind(drawable: Drawable?, arrow: Boolean = false) {
        compoundDrawablePadding = toPixels(10f).toInt()
        setCompoundDrawablesWithIntrinsicBounds(
            drawable,
            null,
            if (arrow) {
                context.drawableTint(R.drawable.ic_arrow_filled_right, R.color.textColorSecondaryGray)
            } else {
                null
            },
            null)
    }

    fun bind(
        avatar: String? = null,
        value: CharSequence,
        arrow: Boolean = false
    ) {
        // The ic_user placeholder shows right away, so the row is not empty while the avatar
        // loads.
        bind(R.drawable.ic_user, value, arrow)

        // The image is requested at 80 by 80 with the same placeholder. The result is applied
        // through MainThreadExecutor, and arrow is passed again because the private bind replaces
        // every compound drawable.
        GlideManager.load(avatar, R.drawable.ic_user, 80, 80) { drawable ->
            MainThreadExecutor().execute {
                bind(drawable, arrow)
            }
        }
    }
}
