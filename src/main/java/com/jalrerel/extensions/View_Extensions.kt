/*
 * Extension functions for Android views that cover layout params and margins, dp-to-pixel sizing,
 * visibility, text colour and drawables, spans, press effects, keyboard control, text-input
 * listeners and lazy view lookup. Every margin helper ends in the four-argument pixel setMargin,
 * after converting dp through DisplayMetricsUtils or dimension resources through Resources or
 * ViewUtils. The press-effect helpers each install a touch listener that returns false, so the
 * view's normal click handling still runs after the colour or tint change. No state is shared
 * between functions, apart from the listeners and layout params they store on the view itself.
 */
package com.jalrerel.extensions

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.util.Pair
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SearchView
import androidx.core.view.ViewCompat
import androidx.core.view.children

import com.google.android.material.textfield.TextInputEditText
import com.jalrerel.R
import com.jalrerel.ui.screens.base.OnActionListener
import com.jalrerel.utils.DisplayMetricsUtils
import com.jalrerel.utils.ViewUtils

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

fun View.setBackgroundTint(color: Int) {
    ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(color))
}

/**
 * The height is taken in dp and converted with toPixels. Params are created first when missing, so
 * the width and height writes are not lost on an unattached view.
 */
fun View.setWidthMatchParent(height: Int) {
    if (layoutParams == null) {
        setLayoutParams()
    }
    layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
    layoutParams?.height = this.toPixels(height).toInt()
}

fun View.setWidthMatchParent() {
    if (layoutParams == null) {
        setLayoutParams()
    }
    layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
}

/**
 * Unlike setWidthMatchParent, this creates no params, so a view without layoutParams is left
 * unchanged.
 */
fun View.setHeightMatchParent() {
    layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
}

/**
 * Wrap-content FrameLayout params serve as a default when a view has none yet. They are used by
 * setWidthMatchParent before it writes width or height.
 */
fun View.setLayoutParams() {
    layoutParams = FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
    )
}

/**
 * Returns the params it installs so the caller can go on to set margins or weight on the same
 * object.
 */
fun View.setLinearLayoutParams(): LinearLayout.LayoutParams {
    val params = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT,
    )
    layoutParams = params
    return params
}

/**
 * Null when the view has no params or its params are of another LayoutParams type.
 */
val View.linearLayoutParams: LinearLayout.LayoutParams?
    get() = layoutParams as? LinearLayout.LayoutParams

/**
 * Each argument is a dimension resource id resolved to pixels. An id of zero or below gives a
 * margin of 0 on that side.
 */
fun View.setMarginAll(idL: Int = 0, idT: Int = 0, idR: Int = 0, idB: Int = 0) {
    val l = if (idL > 0) resources.getDimensionPixelSize(idL) else 0
    val t = if (idT > 0) resources.getDimensionPixelSize(idT) else 0
    val r = if (idR > 0) resources.getDimensionPixelSize(idR) else 0
    val b = if (idB > 0) resources.getDimensionPixelSize(idB) else 0

    setMargin(l, t, r, b)
}

/**
 * The single Int is a dimension resource id, read through ViewUtils.getDimen and applied to all
 * four sides.
 */
fun View.setMargin(id: Int) {
    val margin = ViewUtils.getDimen(context, id)
    this.setMargin(margin, margin, margin, margin)
}

fun View.setMarginDp(dp: Int) {
    val pixel = DisplayMetricsUtils.convertDpToPixel(dp.toFloat()).toInt()
    this.setMargin(pixel, pixel, pixel, pixel)
}

/**
 * Both arguments are dp, not pixels. For example, at a DisplayMetricsUtils density factor of 2,
 * setMargin(8, 4) applies 16, 8, 16, 8 pixels.
 */
fun View.setMargin(horizontal: Int, vertical: Int) {
    val horizontalPixel = DisplayMetricsUtils.convertDpToPixel(horizontal.toFloat()).toInt()
    val verticalPixel = DisplayMetricsUtils.convertDpToPixel(vertical.toFloat()).toInt()
    this.setMargin(horizontalPixel, verticalPixel, horizontalPixel, verticalPixel)
}

fun View.setPaddingDp(dp: Int) {
    val pixel = DisplayMetricsUtils.convertDpToPixel(dp.toFloat()).toInt()
    setPadding(pixel, pixel, pixel, pixel)
}

fun View.setPaddingDp(left: Int, top: Int, right: Int, bottom: Int) {
    setPadding(
        DisplayMetricsUtils.convertDpToPixel(left.toFloat()).toInt(),
        DisplayMetricsUtils.convertDpToPixel(top.toFloat()).toInt(),
        DisplayMetricsUtils.convertDpToPixel(right.toFloat()).toInt(),
        DisplayMetricsUtils.convertDpToPixel(bottom.toFloat()).toInt()
    )
}

fun View.setMarginDp(left: Int, top: Int, right: Int, bottom: Int) {
    this.setMargin(
        DisplayMetricsUtils.convertDpToPixel(left.toFloat()).toInt(),
        DisplayMetricsUtils.convertDpToPixel(top.toFloat()).toInt(),
        DisplayMetricsUtils.convertDpToPixel(right.toFloat()).toInt(),
        DisplayMetricsUtils.convertDpToPixel(bottom.toFloat()).toInt()
    )
}

/**
 * Takes pixels. Params that are not MarginLayoutParams, and null params, are left unchanged; the
 * margins are written onto the existing params object.
 */
fun View.setMargin(left: Int, top: Int, right: Int, bottom: Int) {
    val currentLayoutParam = this.layoutParams
    when (currentLayoutParam) {
        is ViewGroup.MarginLayoutParams -> currentLayoutParam.setMargins(left, top, right, bottom)
        is LinearLayout.LayoutParams -> currentLayoutParam.setMargins(left, top, right, bottom)
        is RelativeLayout.LayoutParams -> currentLayoutParam.setMargins(left, top, right, bottom)
        is FrameLayout.LayoutParams -> currentLayoutParam.setMargins(left, top, right, bottom)
    }
}

/**
 * Scales by densityDpi over 160. For example, densityDpi 480 gives 3.0, so 16 dp becomes 48.0 px.
 */
fun View.toPixels(dp: Float) =
    context.resources.displayMetrics.densityDpi.div(160f) * dp

fun View.toPixels(dp: Int) = toPixels(dp.toFloat())

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.visibleInvisible(visible: Boolean) = if (visible) visible() else invisible()

fun View.visibleGone(visible: Boolean) = if (visible) visible() else gone()

/**
 * Applies the same flag to every view, and null entries are skipped.
 */
fun setVisibleGone(selected: Boolean, vararg views: View?) {
    for (view in views) {
        view?.visibleGone(selected)
    }
}

fun View.setBackgroundColorRes(@ColorRes color: Int) {
    setBackgroundColor(ViewUtils.getColor(context, color))
}

fun TextView.setTextColorRes(@ColorRes color: Int) {
    setTextColor(ViewUtils.getColor(context, color))
}

fun TextView.setLinkTextColorRes(@ColorRes color: Int) {
    setLinkTextColor(ViewUtils.getColor(context, color))
}

/**
 * Assigns this one flag as the whole paintFlags value, so any other paint flags set before are
 * cleared.
 */
fun TextView.strikeThrough() {
    paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
}

fun TextView.underLine() {
    paintFlags = Paint.UNDERLINE_TEXT_FLAG
}

/**
 * Clears only the strike-through bit and keeps every other flag.
 */
fun TextView.removeStrikeThrough() {
    paintFlags = paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
}

/**
 * The result is trimmed, so text that is only whitespace reads as an empty string.
 */
fun TextView.text() = text.toString().trim()

/**
 * Shown only when the text has at least one non-whitespace character, otherwise gone.
 */
fun TextView.visibleGone() {
    visibleGone(!text.isNullOrBlank())
}

/**
 * The drawable and the optional tint are both passed through context.drawable and context.color.
 * The drawable goes in the absolute right slot.
 */
fun TextView.setRightDrawable(@DrawableRes drawable: Int?, tint: Int? = null) {
    setCompoundDrawablesWithIntrinsicBounds(
        null,
        null,
        context.drawable(drawable, context.color(tint)),
        null
    )
}

/**
 * Delegates to the absolute right slot, so in a right-to-left layout the drawable still sits on
 * the right rather than at the end.
 */
fun TextView.setEndDrawable(@DrawableRes drawable: Int?, tint: Int? = null) {
    setRightDrawable(drawable, tint)
}

fun TextView.setLeftDrawable(@DrawableRes drawable: Int?, tint: Int? = null) {
    setCompoundDrawablesWithIntrinsicBounds(
        context.drawable(drawable, context.color(tint)),
        null,
        null,
        null
    )
}

fun TextView.removeDrawable() {
    setCompoundDrawablesWithIntrinsicBounds(
        null,
        null,
        null,
        null
    )
}

/**
 * LinkMovementMethod is required for link spans in the converted text to react to taps. A null
 * text sets null.
 */
fun TextView.textWithLinks(text: String?) {
    movementMethod = LinkMovementMethod.getInstance()
    setLinkTextColor(Color.BLUE)

    this.text = text?.html()
}

//Click Text Effect
fun TextView.clickTextEffect(
    primaryTextColor: Int,
    touchListener: OnActionListener<Boolean>? = null
) {
    // primaryTextColor is passed through context.color before it becomes the colour restored on
    // release.
    clickTextEffectColor(context.color(primaryTextColor), touchListener)
}

/**
 * Applies a press effect to a TextView by switching its text color while touched.
 */
fun TextView.clickTextEffectColor(color: Int, touchListener: OnActionListener<Boolean>? = null) {
    // Down switches to R.color.disabled and reports true; up or cancel restores color and reports
    // false. Returning false leaves the event unconsumed, so click listeners still fire.
    setOnTouchListener { view, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                (view as TextView).setTextColor(context.color(R.color.disabled))
                touchListener?.onAction(true)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                (view as TextView).setTextColor(color)
                touchListener?.onAction(false)
            }
        }
        false
    }
}

/**
 * The pressed colour is derived from color by ViewUtils.getColorWithAlpha with 50F. Up or cancel
 * restores color unchanged.
 */
fun AppCompatButton.clickTextEffectColor(color: Int, touchListener: ((Boolean) -> Unit)? = null) {
    setOnTouchListener { view, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                (view as AppCompatButton).setTextColor(ViewUtils.getColorWithAlpha(color, 50F))
                touchListener?.invoke(true)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                (view as AppCompatButton).setTextColor(color)
                touchListener?.invoke(false)
            }
        }
        false
    }
}

//Click Effect
fun ImageView.tint(color: Int) {
    setColorFilter(context.color(color))
}

/**
 * Pressing tints with color; release tints with R.color.transparent instead of clearing the
 * filter.
 */
fun ImageView.clickEffect(
    touched: Boolean,
    color: Int = R.color.disabled,
) {
    if (touched)
        tint(color)
    else
        tint(R.color.transparent)
}

fun ImageView.clickEffect(
    color: Int = R.color.disabled,
    touchListener: ((Boolean) -> Unit)? = null
) {
    // Events other than down, up and cancel change nothing. Returning false keeps the normal click
    // behaviour.
    setOnTouchListener { _, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                clickEffect(true, color)
                touchListener?.invoke(true)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                clickEffect(false, color)
                touchListener?.invoke(false)
            }
        }
        false
    }
}

fun AppCompatButton.clickEffect(color: Int = R.color.disabled) {
    // SRC_IN replaces the background's colour with the given colour while keeping its alpha shape.
    // The filter stays on the background until cleared.
    background.setColorFilter(context.getColor(color), PorterDuff.Mode.SRC_IN)
}

fun AppCompatButton.clickTintEffect(color: Int = R.color.disabled) {
    setOnTouchListener { _, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                this.clickEffect(color)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Clearing the filter restores the original background after the press ends.
                background.clearColorFilter()
            }
        }
        false
    }
}

/**
 * Each call adds another watcher rather than replacing one, so repeated calls invoke every
 * callback.
 */
fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            afterTextChanged.invoke(editable.toString())
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    })
}

/**
 * The callback's result tells the framework whether the action was handled. Other action ids
 * return false so default handling applies.
 */
fun EditText.editorActionDone(action: () -> Boolean) {
    this.setOnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) action() else false
    }
}

/**
 * This replaces any listener set by editorActionDone, because a view keeps one editor action
 * listener.
 */
fun EditText.editorActionNext(action: () -> Boolean) {
    this.setOnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_NEXT) action() else false
    }
}

@SuppressLint("ClickableViewAccessibility")
fun EditText.setOnTouchListener() {
    // The parent is asked not to intercept on every event, so a scrolling container does not take
    // the gesture away from the text field. It is released again on ACTION_UP.
    this.setOnTouchListener { view, event ->
        view.parent.requestDisallowInterceptTouchEvent(true)
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_UP -> view.parent.requestDisallowInterceptTouchEvent(false)
        }
        false
    }
}

/**
 * Receives the full current text on every change, not just the changed range.
 */
fun EditText.onTextChanged(onTextChanged: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            onTextChanged.invoke(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        override fun afterTextChanged(s: Editable?) {}
    })
}

/**
 * Focus is requested before the keyboard is shown, because showSoftInput acts on the focused view.
 */
fun EditText.showKeyboardRequestingFocus() {
    requestFocus()
    showKeyboard()
}

fun View.showKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, 0)
}

fun EditText.hideKeyboard() {
    try {
        val imm =
            this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Any exception from the lookup or the hide call is printed and swallowed, so the caller
        // never sees a failure.
        imm.hideSoftInputFromWindow(this.windowToken, 0)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun EditText.disableEdit() {
    isFocusable = false
    isEnabled = false
    isCursorVisible = false
    keyListener = null
    setBackgroundColor(Color.TRANSPARENT)
}

/**
 * Handles every action id, hides the keyboard, then passes the field's text. Returning true always
 * consumes the action.
 */
fun EditText.setOnEditorActionListener(listener: OnActionListener<String>?) {
    setOnEditorActionListener { p0, _, _ ->
        hideKeyboard()
        listener?.onAction(p0.text.toString())
        true
    }
}

fun SearchView.setOnQueryTextListener(responseHandler: (String?) -> Unit) {
    setOnQueryTextListener(object : SearchView.OnQueryTextListener {
        // Returning true on submit marks the query handled. Both callbacks pass the trimmed query,
        // and a null query stays null.
        override fun onQueryTextSubmit(p0: String?): Boolean {
            responseHandler.invoke(p0?.trim())
            return true
        }

        override fun onQueryTextChange(p0: String?): Boolean {
            responseHandler.invoke(p0?.trim())
            // Returning false leaves the SearchView's own handling of text changes in place.
            return false
        }
    })
}

fun SearchView.setOnQueryTextSubmitListener(responseHandler: (String?) -> Unit) {
    setOnQueryTextListener(object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(p0: String?): Boolean {
            responseHandler.invoke(p0?.trim())
            return true
        }

        // Text changes are ignored, so the handler runs only on submit.
        override fun onQueryTextChange(p0: String?): Boolean {
            return false
        }
    })
}

/**
 * Same as the EditText version. For an EditText receiver, the more specific EditText extension is
 * chosen.
 */
fun View.hideKeyboard() {
    try {
        val imm =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(windowToken, 0)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

@Suppress("UNCHECKED_CAST")
fun <T> View.viewById(id: Int) = object : ReadOnlyProperty<View, T> {
    // The lookup runs once on first read and is then cached. The unchecked cast does not check T
    // at runtime, so a wrong type fails where the value is used; a missing id yields null.
    val obj: T by lazy { findViewById<View>(id) as T }

    override fun getValue(thisRef: View, property: KProperty<*>): T {
        return obj
    }
}

@Suppress("UNCHECKED_CAST")
fun <T, V : View> V.requireView(id: Int) = object : ReadOnlyProperty<V, T> {
    val obj: T by lazy { findView() }

    private fun findView(): T {
        val view = this@requireView.findViewById<View>(id)
            ?: throw IllegalArgumentException(
                "ID does not reference a View inside this View"
            )
        return view as T
    }

    override fun getValue(thisRef: V, property: KProperty<*>): T {
        return obj
    }
}

/**
 * Adds several clickable links to the TextView.
 */
fun TextView.addLinks(text: String, textLinks: ArrayList<Pair<String, View.OnClickListener>>) {
    val ss = SpannableString(text)

    for (item in textLinks) {
        val clickable = object : ClickableSpan() {
            override fun onClick(view: View) {
                item.second.onClick(view)
            }
        }
        // Only the first occurrence of each link text is linked. A link text that is not found
        // gives -1, which setSpan rejects with an exception. For example, in "Read terms", "terms"
        // spans 5 to 10.
        val startIndexOfLink = text.indexOf(item.first)
        ss.setSpan(
            clickable, startIndexOfLink, startIndexOfLink + item.first.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    // LinkMovementMethod is needed for ClickableSpan.onClick to receive taps.
    this.movementMethod = LinkMovementMethod.getInstance()
    this.setText(ss)
}

fun Spannable.image(
    context: Context,
    @DrawableRes drawableRes: Int,
    tint: Int? = null,
): Spannable {
    // ImageSpan needs bounds on its drawable, so bounds are set to the intrinsic size first. The
    // image covers the first "%icon%" placeholder, whose six characters stay in the text.
    context.drawable(drawableRes, context.color(tint)).apply {
        this?.setBounds(0, 0, this.intrinsicWidth, this.intrinsicHeight)
    }.let {
        setSpan(
            it?.let { img -> ImageSpan(img) },
            indexOf("%icon%"),
            indexOf("%icon%") + "%icon%".length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE,
        )
    }
    return this
}

fun Spannable.foreground(
    context: Context,
    @DrawableRes drawableRes: Int,
    tint: Int? = null,
): Spannable {
    // The image span is attached to the empty range 0 to 0. The inclusive flags let that range
    // grow when text is inserted at position 0.
    context.drawable(drawableRes, context.color(tint)).apply {
        this?.setBounds(0, 0, this.intrinsicWidth, this.intrinsicHeight)
    }.let {
        setSpan(
            it?.let { img -> ImageSpan(img) },
            0,
            0,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE,
        )
    }
    return this
}

/**
 * Makes the whole or a part of the text bold.
 * @return returns the bold spannable
 */
fun Spannable.bold(start: Int = 0, end: Int = this.length): Spannable {
    // With exclusive-exclusive flags, text later inserted at either edge is not bolded.
    this.setSpan(
        StyleSpan(Typeface.BOLD),
        start,
        end,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return this
}

fun TextView.span(
    text: CharSequence,
    spanText: String? = null,
    @ColorRes spanTextColor: Int,
    start: Int = -1,
    end: Int = -1,
    bold: Boolean = false
) {
    val spannable = SpannableString(text)
    var startIdx = start
    var endIdx = end
    // When spanText is given, the range is found by characters, not as a substring. The start is
    // the first position of spanText's first character, and the end is the first position of its
    // last character, used as an exclusive end. For example, in "Hi [Bob]" with "[Bob]", the
    // colour covers 3 to 7.
    if (spanText != null) {
        startIdx =
            text.indexOfFirst { currentChar ->
                currentChar == spanText.firstOrNull()
            }
        endIdx =
            text.indexOfFirst { currentChar ->
                currentChar == spanText.lastOrNull()
            }
    }
    // With the default -1 bounds, or an end before the start, no span is added, but the plain text
    // is still set.
    if (startIdx >= 0 && startIdx <= endIdx) {
        spannable.setSpan(
            ForegroundColorSpan(
                context.color(spanTextColor)
            ),
            startIdx,
            endIdx,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        if (bold) {
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                startIdx,
                endIdx,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
    this.setText(spannable)
}

/**
 * Sets the given [spanTextColor] to the specified range of characters in the string.
 * If start and end are not specified, the entire string is colored.
 */
fun Spannable.setColor(
    spanTextColor: Int,
    start: Int = 0,
    end: Int = this.length
): Spannable {
    // Unlike span, the colour is a colour value, not a resource id.
    setSpan(
        ForegroundColorSpan(spanTextColor),
        start,
        end,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return this
}

fun EditText.getTrimText(): String {
    val str = text.toString()
    var startIndex = 0
    // Characters with a code of 32 or below count as whitespace. The loop first advances
    // startIndex to the first other character, then moves endIndex back to the last one.
    var endIndex: Int = str.length - 1
    var startFound = false

    while (startIndex <= endIndex) {
        val char = str[if (!startFound) startIndex else endIndex]
        val isWhitespace = char.code <= 32

        if (!startFound) {
            if (!isWhitespace) {
                startFound = true
            } else {
                startIndex++
            }
        } else {
            if (isWhitespace) {
                endIndex--
            } else {
                break
            }
        }
    }

    // For example, "  ab " gives start 2 and end 3, so "ab". An all-whitespace or empty input ends
    // with startIndex past endIndex, so the result is "".
    return str.subSequence(startIndex, endIndex + 1).toString()
}

fun TextInputEditText.setTextAndCursorToEnd(text: String?) {
    setText(text)
    // text here is the parameter, not the view's property. A null parameter sets empty text and
    // skips moving the cursor.
    text?.length?.let { setSelection(it) }
}

fun View.clickEffect() {
    this.apply {
        // animate() changes no property here, so it acts only as a timer. The view is dimmed to
        // half alpha for the animator's default duration and restored on end or cancel.
        // setListener replaces any listener already on this view's animator.
        animate().setListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                alpha = 0.5f
            }

            override fun onAnimationEnd(animation: Animator) {
                alpha = 1.0f
            }

            override fun onAnimationCancel(animation: Animator) {
                alpha = 1.0f
            }

            override fun onAnimationRepeat(animation: Animator) {}
        }).start()
    }
}

fun ViewGroup.clickEffect() {
    // Only direct children are dimmed, not the group itself or deeper descendants.
    children.forEach {
        it.clickEffect()
    }
}

fun ViewGroup.setWidth(width: Int) {
    kotlin.runCatching {
        // Existing params are reused. Missing params are replaced by new FrameLayout params with
        // wrap-content height, and failures are dropped by runCatching.
        val params = layoutParams
            ?: FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.width = width
        layoutParams = params
    }
}

/**
 * Takes pixels, with no dp conversion. Reassigning layoutParams makes the view lay out again, and
 * any exception is dropped by runCatching.
 */
fun View.setWidth(width: Int) {
    kotlin.runCatching {
        val params = layoutParams
            ?: FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.width = width
        layoutParams = params
    }
}

/**
 * The view's params when its parent is a LinearLayout, else null.
 */
@JvmName("linearLayoutParamsOf")
fun View.getLinearLayoutParams(): LinearLayout.LayoutParams? = layoutParams as? LinearLayout.LayoutParams
