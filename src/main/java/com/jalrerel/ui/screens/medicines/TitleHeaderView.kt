/*
 * Header view that shows a title, an optional subtitle and, in one bind variant, a progress bar
 * tinted by refill state, with its content taken from the layout named in getLayoutId. Callers
 * choose a bind overload. The plain ones recolour the text, the bindTextBlack ones leave the title
 * colour as it is, and the five-argument one drives the progress bar.
 */
package com.jalrerel.ui.screens.medicines

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseLinearLayout
import com.jalrerel.extensions.setTextColorRes
import com.jalrerel.utils.DisplayMetricsUtils
import com.jalrerel.utils.ViewUtils

class TitleHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseLinearLayout(context, attrs) {

    /**
     * The child views are looked up once, when the instance is constructed, and every bind call
     * reuses them.
     */
    private val textTitle = findViewById<TextView>(R.id.textTitle)
    private val textSubTitle = findViewById<TextView>(R.id.textSubTitle)
    private val progressView = findViewById<ProgressBar>(R.id.medicineProgress)

    override fun init(context: Context) {
        super.init(context)
        orientation = LinearLayout.VERTICAL
        // 16 dp is converted to pixels so the padding scales with screen density.
        val padding = DisplayMetricsUtils.convertDpToPixel(16)
        setPadding(padding, padding, padding, padding)
        gravity = Gravity.CENTER
    }

    fun bind(title: String?) {
        textTitle.setTextColorRes(R.color.colorPrimary)
        this.setTitle(title)
    }

    private fun setTitle(title: String?) {
        textTitle.text = title
    }

    fun bind(title: String?, subTitle: CharSequence?) {
        textTitle.setTextColorRes(R.color.colorPrimary)
        textSubTitle.setTextColorRes(R.color.secondaryPlusText)
        this.setViews(title, subTitle)
    }

    private fun setViews(title: String?, subTitle: CharSequence?) {
        textTitle.text = title
        textSubTitle.text = subTitle
        ViewUtils.setVisibleInvisible(textSubTitle)
    }

    /**
     * Sets no title colour, so the title keeps the colour from the layout or from an earlier bind
     * on this same view.
     */
    fun bindTextBlack(title: String?) {
        this.setTitle(title)
    }

    fun bindTextBlack(title: String?, subTitle: CharSequence?) {
        textSubTitle.setTextColorRes(R.color.secondaryPlusText)
        this.setViews(title, subTitle)
    }

    /**
     * A call with only a title and subtitle resolves to the two-argument bind, because Kotlin
     * prefers the overload that needs no default values. This one runs only when a progress value
     * or flag is passed.
     */
    fun bind(
        title: String?,
        subTitle: CharSequence?,
        progress: Int = 0,
        isAboutToRefill: Boolean = false,
        isRepeat: Boolean = false
    ) {
        ViewUtils.setVisible(progressView)
        textTitle.text = title
        textSubTitle.text = subTitle
        progressView.progress = progress
        // Stretches the bar to one and a half times its normal height.
        progressView.scaleY = 1.5f
        ViewUtils.setVisibleGone(progressView, isRepeat)
        if (isAboutToRefill) {
            this.setProgressTint(R.color.selector_text_yellow_gold)
        } else {
            this.setProgressTint(R.color.colorPrimary)
        }
    }

    /**
     * Takes a colour resource id, not a colour value. It is resolved through ViewUtils.getColor
     * and wrapped in a single-colour list, so every state uses it.
     */
    private fun setProgressTint(color: Int) {
        progressView.progressTintList = ColorStateList.valueOf(ViewUtils.getColor(context, color))
    }

    override fun getLayoutId(): Int {
        return R.layout.view_header_progress_title
    }
}
