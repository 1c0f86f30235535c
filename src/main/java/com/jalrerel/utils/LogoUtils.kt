/*
 * Supplies logo drawable resource ids and tints image views, where the tint is applied only when
 * either of the two Utils checks in tintImageView passes.
 */
package com.jalrerel.utils

import android.content.res.ColorStateList
import android.widget.ImageView

import androidx.core.widget.ImageViewCompat

import com.jalrerel.R

class LogoUtils {
    companion object {
        fun mainLogoPrimary() = R.drawable.ic_logo_healthera_primary

        fun mainLogoWhite() = R.drawable.ic_logo_healthera_primary

        /**
         * color is a color resource id, resolved through ViewUtils.getColor against the view's own
         * context; when neither check passes, the image keeps whatever tint it already had.
         */
        fun tintImageView(mIcon: ImageView, color: Int) {
            if (Utils.isSuperdrug() || Utils.isPaydens()) {
                ImageViewCompat.setImageTintList(
                    mIcon,
                    ColorStateList.valueOf(ViewUtils.getColor(mIcon.context, color))
                )
            }
        }
    }
}
