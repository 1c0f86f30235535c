/*
 * A card-shaped button whose title, description and optional start and end icons come from the
 * view_button_card layout, with look and state set by calling its methods. Text calls reach the
 * title view through buttonTitle, which looks the view up again on each access and gives null when
 * it is absent, so every such call quietly does nothing then. The make* methods each set a whole
 * style and overwrite whatever an earlier style set, so the last style call wins. Enabled state is
 * tied to elevation, alpha and a background tint, and setEnable runs inside every tint variant
 * before that variant applies its own tint.
 */
package com.jalrerel.ui.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.Spanned
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat

import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.extensions.color
import com.jalrerel.extensions.drawable
import com.jalrerel.extensions.getLinearLayoutParams
import com.jalrerel.extensions.setLeftDrawable
import com.jalrerel.extensions.setMarginDp
import com.jalrerel.extensions.tint
import com.jalrerel.extensions.toPixels
import com.jalrerel.extensions.visible
import com.jalrerel.utils.ViewUtils

open class CardButton : BaseCardLayout {

    val buttonTitle: AppCompatTextView?
        get() = findViewById(R.id.textTitle)

    val textDescription: AppCompatTextView?
        get() = findViewById(R.id.textDescription)

    /**
     * Records the color last given to setTextColor, including the one read from XML attributes;
     * stays -1 until then.
     */
    private var activeTextColor: Int = -1

    constructor(context: Context) : super(context)

    /**
     * Only this constructor reads XML attributes, so a button built in code keeps the title
     * defaults until setters are called.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        attrs?.let {
            // indices within R.styleable.CardButton: text, all caps, text color, text size
            val a = getContext().obtainStyledAttributes(attrs, R.styleable.CardButton, 0, 0)
            buttonTitle?.text = a.getText(3)
            buttonTitle?.isAllCaps = a.getBoolean(4, false)
            // Falls back to the textColorPrimary color when the attribute is absent.
            setTextColor(a.getColor(5, context.color(R.color.textColorPrimary)))
            val textSize = a.getDimensionPixelSize(6, 0).toFloat()
            // A size of 0 means the attribute was not given, so the layout's text size is left in
            // place.
            if (textSize > 0f) {
                buttonTitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            }
            // The typed array must be recycled once all values are read.
            a.recycle()
        }
    }

    /**
     * Runs the base setup first, then applies the default look from setViews.
     */
    override fun init(context: Context) {
        super.init(context)
        setViews()
    }

    override fun setViews() {
        setWidthMatchParent()
        setMarginDp(8)
        radius = toPixels(8)
        setCardBackground(R.color.white)
    }

    override fun getLayoutId(): Int {
        return R.layout.view_button_card
    }

    fun setText(text: Spanned) {
        buttonTitle?.text = text
    }

    fun setText(text: CharSequence?) {
        buttonTitle?.text = text
    }

    var text: CharSequence?
        get() = buttonTitle?.text
        /**
         * The JVM name keeps this setter from clashing with the setText(CharSequence?) function,
         * which has the same JVM signature.
         */
        @JvmName("setTextProperty") set(value) = setText(value)

    /**
     * Resolves the string resource and passes it to the CharSequence overload.
     */
    fun setText(@StringRes strId: Int) {
        setText(context.getString(strId))
    }

    fun setTextColor(color: Int) {
        activeTextColor = color
        buttonTitle?.setTextColor(color)
    }

    fun setAllCaps() {
        setAllCaps(true)
    }

    fun setAllCaps(allCaps: Boolean) {
        buttonTitle?.isAllCaps = allCaps
    }

    fun setTextSize(unit: Int, size: Float) {
        buttonTitle?.setTextSize(unit,size)
    }

    fun setTypeface(typeface: Typeface) {
        buttonTitle?.typeface = typeface
    }

    /**
     * The call inside takes no arguments, so Kotlin picks the overload with no parameters rather
     * than one that relies on default values.
     */
    fun makeBorderButton(margin: Int = 0) {
        setMarginDp(margin)
        makeBorderButton()
    }

    fun makeBorderButton() {
        setBackgroundResource(R.drawable.shape_round_primary_border_solid_white)
        setCardBackground(R.color.white)
        setTextColor(context.getColor(R.color.colorPrimary))
    }

    fun makeBorderButton(borderColor: Int = R.color.dark, drawableRes: Int? = null, iconTint: Int = R.color.white, textColor: Int = R.color.dark) {
        // The border color is given as a color resource and resolved to a color int before it
        // tints the grey-border drawable.
        background = context.drawable(R.drawable.shape_round_grey_border_solid_white, context.getColor(borderColor))
        buttonTitle?.setLeftDrawable(drawableRes, iconTint)
        // The padding between icon and text is 8 converted through toPixels.
        buttonTitle?.compoundDrawablePadding = toPixels(8).toInt()
        setTextColor(context.getColor(textColor))
        buttonTitle?.setTextSize(16f)
    }

    fun makeBorderGrey1Button() {
        setBackgroundResource(R.drawable.shape_round_primary_border)
        setCardBackground(R.color.grey1)
        buttonTitle?.setTextSize(20f)
        setTextColor(context.getColor(R.color.colorPrimary))
    }

    fun makeBorderGrey2Button() {
        setCardBackground(R.color.grey2)
        buttonTitle?.setTextSize(20f)
        setTextColor(context.getColor(R.color.colorPrimary))
    }

    fun makeGrey1Button(enable: Boolean = true) {
        if (enable) {
            setBackgroundResource(R.drawable.shape_round_grey1)
            setCardBackground(R.color.grey1)
            setTextColor(context.getColor(R.color.colorPrimary))
        } else {
            setBackgroundResource(R.drawable.shape_round_grey)
            setCardBackground(R.color.colorBrownGray)
            setTextColor(context.getColor(R.color.white))
        }
    }

    fun setGravityStart() {
        buttonTitle?.gravity = Gravity.CENTER_VERTICAL
        buttonTitle?.getLinearLayoutParams()?.gravity = Gravity.START
    }

    fun setWrapContent() {
        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        buttonTitle?.getLinearLayoutParams()?.height = LayoutParams.WRAP_CONTENT
    }

    fun makeTextButton(color: Int) {
        elevation = 0f
        setBackgroundResource(R.color.transparent)
        setCardBackground(R.color.transparent)
        setTextColor(color)
    }

    fun makePrimaryButton() {
        setBackgroundResource(R.drawable.shape_round_primary_h_r)
        setCardBackground(R.color.colorPrimary)
        setTextColor(context.getColor(R.color.white))
    }

    fun makePrimaryLightButton() {
        setTextColor(context.getColor(R.color.colorPrimary))
        setCardBackground(R.color.lightGreen)
        setBackgroundResource(R.drawable.shape_round_primary_light)
        radius = 8.toFloat()
    }

    /**
     * The background parameter is a color resource that hides the View property of the same name,
     * so the property is reached through this.background.
     */
    fun makePrimaryButton(background: Int = R.color.colorPrimary, textColor: Int = R.color.white, drawableRes: Int? = null, iconTint: Int = R.color.white) {
        this.background = context.drawable(R.drawable.shape_round_primary, context.getColor(background))
        setCardBackground(background)
        radius = 8.0f
        setStartDrawable(drawableRes, iconTint)
        setTextColor(context.getColor(textColor))
    }

    fun setStartDrawable(drawableRes: Int? = null, iconTint: Int = R.color.white) {
        buttonTitle?.setLeftDrawable(drawableRes, iconTint)
        buttonTitle?.compoundDrawablePadding = toPixels(8).toInt()
    }

    /**
     * Unlike setStartDrawable, the tint is nullable and the padding is a parameter; both are
     * passed through as given.
     */
    fun startDrawable(@DrawableRes drawableRes: Int?, @ColorInt iconTint: Int? = null, padding: Int = 8) {
        buttonTitle?.setLeftDrawable(drawableRes, iconTint)
        buttonTitle?.compoundDrawablePadding = toPixels(padding).toInt()
    }

    fun cardEndDrawable(drawableRes: Int?, iconTint: Int? = null) {
        // The image view is made visible even when drawableRes is null; a null resource or tint
        // leaves the earlier image or tint as it was.
        findViewById<AppCompatImageView>(R.id.cardEndDrawable)?.let { view ->
            view.visible()
            drawableRes?.let {
                view.setImageResource(drawableRes)
            }
            iconTint?.let {
                view.tint(iconTint)
            }
        }
    }

    fun cardStartDrawable(drawableRes: Int?, iconTint: Int? = null) {
        findViewById<AppCompatImageView>(R.id.cardStartDrawable)?.let { view ->
            view.visible()
            drawableRes?.let {
                view.setImageResource(drawableRes)
            }
            iconTint?.let {
                view.tint(iconTint)
            }
        }
    }

    /**
     * Wraps the listener so that each click on the card also performs a click on the title before
     * the listener runs; passing null still installs a wrapper that clicks the title.
     */
    override fun setOnClickListener(onClickListener: OnClickListener?) {
        super.setOnClickListener {
            buttonTitle?.performClick()
            onClickListener?.onClick(it)
        }
    }

    /**
     * Enabled gives elevation toPixels(5), full alpha and the primary button tint; disabled gives
     * no elevation, alpha 0.8 and the brown-grey tint.
     */
    fun setEnable(enable: Boolean) {
        elevation = if (enable) toPixels(5) else 0f
        alpha = if (enable) 1f else 0.8f
        isEnabled = enable
        ViewUtils.tintView(this, if(enable) R.color.colorPrimaryButton else R.color.colorBrownGray)
    }

    /**
     * The colors here are color ints, not resource ids, and this tint list is applied after
     * setEnable's tint, so it replaces that tint.
     */
    fun setEnabled(enable: Boolean, color: Int, disabledColor: Int) {
        setEnable(enable)
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(if (!enable) disabledColor else color))
    }

    fun tint(enable: Boolean) {
        setEnable(enable)
    }

    /**
     * The tint from setEnable is set first and then replaced, so an enabled button ends up
     * yellow-gold.
     */
    fun tintOrange(enable: Boolean) {
        setEnable(enable)
        ViewUtils.tintView(this, if(enable) R.color.colorYellowGold else R.color.colorBrownGray)
    }

    fun tintDark(enable: Boolean) {
        setEnable(enable)
        ViewUtils.tintView(this, if(enable) R.color.colorPrimaryButton else R.color.colorBrownGray)
    }
}
