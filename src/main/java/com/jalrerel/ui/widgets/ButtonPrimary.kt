/*
 * A LinearLayout around one CardButton child, found by id, that forwards text, clicks, enabled
 * state and styling calls to that child. The two-argument constructor calls the initialising()
 * hook first. It then copies XML attributes onto the child, turns on enabled state with elevation
 * and full alpha, and calls initialised(), which styles the child through the overridable
 * makePrimaryButton(). Subclasses change the starting look by overriding those two hooks.
 */
package com.jalrerel.ui.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.view.ViewCompat

import com.jalrerel.R
import com.jalrerel.base.ui.BaseLinearLayout
import com.jalrerel.extensions.toPixels
import com.jalrerel.utils.ViewUtils

open class ButtonPrimary : BaseLinearLayout {

    /**
     * The one-argument constructor skips initialising(), attribute reading and elevationEnabled(),
     * and only applies the style from initialised().
     */
    constructor(context: Context) : super(context) {
        initialised()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initialising()
        if (attrs != null) {
            // Attributes are read by index into the ButtonPrimary styleable array, and each value
            // is applied only when it is present or positive.
            val ta = context.obtainStyledAttributes(attrs, R.styleable.ButtonPrimary, 0, 0)

            cardButton.setText(ta.getText(5))
            cardButton.setAllCaps(ta.getBoolean(6, false))
            cardButton.setTextColor(
                ta.getColor(
                    7,
                    ViewUtils.getColor(getContext(), R.color.white)
                )
            )

            // getDimensionPixelSize already converts units (16sp at density 2 gives 32), so the
            // size is set as raw pixels to avoid scaling it twice; 0 means absent and keeps the
            // layout's size.
            val textSizeInPixels =
                ta.getDimensionPixelSize(8, 0).toFloat()
            if (textSizeInPixels > 0) {
                cardButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeInPixels)
            }

            // Any exception while reading the drawable is treated as no drawable, which leaves the
            // child's background unchanged.
            val drawable: Drawable? =
                try {
                    ta.getDrawable(2)
                } catch (e: Exception) {
                    null
                }

            if (drawable != null) {
                cardButton.background = drawable
            }

            val fontFamily = ta.getString(3)
            if (!TextUtils.isEmpty(fontFamily)) {
                val typeface = Typeface.create(fontFamily, Typeface.NORMAL)
                cardButton.setTypeface(typeface)
            }

            // The float height is truncated, so 48.7px becomes 48px.
            val height = ta.getDimension(0, 0f)
            if (height > 0) {
                cardButton.layoutParams.height = height.toInt()
            }

            val padding = ta.getDimension(1, 0f)
            if (padding > 0) {
                cardButton.setContentPadding(padding.toInt(), padding.toInt(), padding.toInt(), padding.toInt())
            }

            // recycle() must come after the last read from ta.
            ta.recycle()
        }

        elevationEnabled(true)
        initialised()
    }

    open fun initialised() {
        makePrimaryButton()
    }

    /**
     * No field caches the child; every access looks it up again with findViewById.
     */
    val cardButton: CardButton
        get() {
            return findViewById<CardButton>(R.id.cardButton)
        }
    /**
     * The flag goes onto the title's paint when a title exists; with no title only the field
     * changes.
     */
    var underlineText: Boolean = false
        set(value) {
            field = value
            cardButton.buttonTitle?.paint?.isUnderlineText = value
        }

    open fun initialising() {}

    override fun getLayoutId() = R.layout.view_button_primary

    override fun init(context: Context) {
        super.init(context)
        setWidthMatchParent()
        gravity = Gravity.CENTER
    }

    /**
     * Enabled means elevation toPixels(1) and alpha 1; disabled means no elevation and alpha 0.8.
     */
    private fun elevationEnabled(enable: Boolean) {
        cardButton.isEnabled = enable
        elevation(enable)
        alpha(enable)
    }

    fun elevation(show: Boolean) {
        cardButton.elevation = if (show) toPixels(1) else 0f
    }

    fun alpha(show: Boolean) {
        cardButton.alpha = if (show) 1f else 0.8f
    }

    fun setBackgroundAndSpinningBarColor(color: Int) {
        ViewCompat.setBackgroundTintList(cardButton, ColorStateList.valueOf(color))
    }

    /**
     * Unlike setEnabled(Boolean), this also changes elevation, alpha and the tint colour.
     */
    fun setEnable(enable: Boolean) {
        elevationEnabled(enable)
        ViewUtils.tintView(
            cardButton,
            if (enable) R.color.colorPrimaryButton else R.color.colorBrownGray
        )
    }

    /**
     * Runs after setEnable, so this background tint (the given colour or semi-transparent white)
     * is the last one this method sets.
     */
    fun setEnabled(enable: Boolean, color: Int) {
        setEnable(enable)
        val colorTint = ViewUtils.getColor(context, R.color.colorWhiteAlpha50)
        ViewCompat.setBackgroundTintList(cardButton, ColorStateList.valueOf(if (enable) color else colorTint))
    }

    fun tint(enable: Boolean) {
        setEnable(enable)
    }

    /**
     * Tints again after setEnable, so the gold colour is applied last when enabled.
     */
    fun tintOrange(enable: Boolean) {
        setEnable(enable)
        ViewUtils.tintView(
            cardButton,
            if (enable) R.color.colorYellowGold else R.color.colorBrownGray
        )
    }

    fun tintDark(enable: Boolean) {
        setEnable(enable)
        ViewUtils.tintView(
            cardButton,
            if (enable) R.color.colorPrimaryButton else R.color.colorBrownGray
        )
    }

    /**
     * The listener goes to the child only, so the layout itself keeps no listener.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        cardButton.setOnClickListener(l)
    }

    fun setText(text: CharSequence?) {
        cardButton.setText(text)
    }

    /**
     * The title text, for callers that assign it as a property.
     */
    var text: CharSequence?
        get() = cardButton.buttonTitle?.text
        /**
         * The JVM name keeps this setter from clashing with setText(CharSequence?).
         */
        @JvmName("setTextProperty") set(value) = setText(value)

    /**
     * Resolves the string resource, then goes through the CharSequence overload.
     */
    fun setText(strId: Int) {
        setText(context.getString(strId))
    }

    fun setAllCaps() {
        cardButton.setAllCaps(true)
    }

    /**
     * Enabled state is read from and written to the child, not the layout.
     */
    override fun isEnabled(): Boolean {
        return cardButton.isEnabled
    }

    override fun setEnabled(enabled: Boolean) {
        cardButton.isEnabled = enabled
    }

    fun setTextColor(color: Int) {
        cardButton.setTextColor(color)
    }

    fun makePrimaryBorderButton() {
        cardButton.makeBorderButton()
    }

    fun makeBorderButton(
        color: Int = R.color.dark,
        @DrawableRes drawableRes: Int? = null,
        @ColorInt iconTint: Int = R.color.white,
        @ColorInt textColor: Int = R.color.dark) {
        cardButton.makeBorderButton(color, drawableRes, iconTint, textColor)
    }

    open fun makePrimaryButton() {
        cardButton.makePrimaryButton()
    }

    fun makePrimaryLightButton() {
        cardButton.makePrimaryLightButton()
    }

    fun makeOrangePrimaryButton() {
        cardButton.makePrimaryButton(R.color.orangePrimary)
    }

    fun makePrimaryButton(
        @ColorInt background: Int = R.color.colorPrimary,
        @ColorInt textColor: Int = R.color.white,
        @DrawableRes drawableRes: Int? = null,
        @ColorInt iconTint: Int = R.color.white) {
        cardButton.makePrimaryButton(background, textColor, drawableRes, iconTint)
    }

    fun makeBorderGrey1Button() {
        cardButton.makeBorderGrey1Button()
    }

    fun makeBorderGrey2Button() {
        cardButton.makeBorderGrey2Button()
    }

    /**
     * The colour resource is resolved to a colour int before it reaches the child.
     */
    fun makePrimaryTextButton() {
        cardButton.makeTextButton(context.getColor(R.color.colorPrimary))
    }

    fun makeTextButton(@ColorRes color: Int = R.color.colorPrimary) {
        cardButton.makeTextButton(context.getColor(color))
    }

    /**
     * The child's grey style and this layout's elevation and alpha follow the same flag.
     */
    fun makeGrey1Button(enable: Boolean = true) {
        cardButton.makeGrey1Button(enable)
        elevationEnabled(enable)
    }

    fun startDrawable(
        @DrawableRes drawableRes: Int?,
        @ColorInt iconTint: Int? = null,
        padding: Int = 8
    ) {
        cardButton.startDrawable(drawableRes, iconTint, padding)
    }
}
