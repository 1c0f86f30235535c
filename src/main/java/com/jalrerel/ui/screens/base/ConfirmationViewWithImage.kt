/*
 * Card view that shows a title, an optional details text, an optional icon and up to two buttons,
 * using the layout named by getLayoutId. The view fields are looked up by id when the object is
 * built, so that layout must contain every one of those ids. Callers fill the card through bind,
 * which also decides which buttons and texts are visible. setTitleColor can recolour the title
 * afterwards.
 */
package com.jalrerel.ui.screens.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView

import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.extensions.setTextColorRes
import com.jalrerel.extensions.visible
import com.jalrerel.extensions.visibleGone
import com.jalrerel.ui.widgets.ButtonPrimary
import com.jalrerel.utils.DisplayMetricsUtils

open class ConfirmationViewWithImage @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        BaseCardLayout(context, attrs) {

    val textViewTitle: AppCompatTextView = findViewById(R.id.textViewTitle)
    val textDetails: TextView = findViewById(R.id.textDetails)
    val buttonPrimary: ButtonPrimary = findViewById(R.id.cardButtonPrimary)
    val buttonSecondary: TextView = findViewById(R.id.textButtonSecondary)
    val dialogIcon: ImageView = findViewById(R.id.dialogIcon)

    override fun getLayoutId(): Int = R.layout.view_confirm_with_image

    override fun init(context: Context) {
        super.init(context)
        setWidthMatchParent()
        // Converting 16dp to pixels keeps the corner rounding the same physical size at any screen
        // density.
        radius = DisplayMetricsUtils.convertDpToPixel(16f)
    }

    open fun bind(
            title: CharSequence,
            details: CharSequence?,
            @DrawableRes image: Int?,
            buttonText: String? = null,
            onPrimaryClickLister: View.OnClickListener? = null,
            onSecondaryButtonClickLister: View.OnClickListener? = null,
            buttonSecondaryText: String? = null
    ) {

        this.textViewTitle.text = title
        this.textDetails.text = details
        // With a null image the icon is left as it was, keeping the layout default or an image
        // from an earlier bind.
        image?.let {
            this.dialogIcon.setImageResource(it)
        }
        buttonPrimary.text = buttonText
        buttonPrimary.setOnClickListener(onPrimaryClickLister)
        // The primary button is shown only when a click listener is given; its text is still set
        // while it is hidden.
        buttonPrimary.visibleGone(onPrimaryClickLister != null)

        // With a null listener this block does nothing, so the secondary button keeps whatever
        // visibility, text and listener it had before.
        onSecondaryButtonClickLister?.let {
            buttonSecondary.visible()
            buttonSecondary.text = buttonSecondaryText
            buttonSecondary.setOnClickListener(it)
        }

        // The details line is hidden for both null and empty text: null falls to false through the
        // elvis operator, and "" fails isNotEmpty.
        textDetails.visibleGone(details?.isNotEmpty() ?: false)

    }

    fun setTitleColor(@ColorRes titleColor: Int) {
        textViewTitle.setTextColorRes(titleColor)
    }

}
