/*
 * Renders one title and value row of pharmacy details, with a bottom divider that callers switch
 * through lineVisibility.
 */
package com.jalrerel.ui.screens.pharmacy.details.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import com.jalrerel.R
import com.jalrerel.base.ui.BaseConstraintLayout
import com.jalrerel.extensions.html
import com.jalrerel.utils.ViewUtils

class PharmacyDetailItemView : BaseConstraintLayout {

    private val textViewTitle: TextView get() = findViewById(R.id.textViewTitle)

    private val textViewValue: TextView get() = findViewById(R.id.textViewValue)

    private val bottomLine: View get() = findViewById(R.id.bottomLine)

    override fun getLayoutId(): Int = R.layout.view_pharmacy_detail_item

    constructor(context: Context) : super(context) {
        setWidthMatchParent()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun bindPharmacyItem(title: String?, value: String?) {
        textViewTitle.text = title
        textViewValue.text = value
    }

    /**
     * Wraps the value in underline and blue font markup and converts it with the html extension,
     * so the value reads like a link; the value is inserted into the markup as is.
     */
    fun bindPharmacyItemHtml(title: String?, value: String) {
        textViewTitle.text = title
        textViewValue.text = "<u> <font color=#037bff>$value</font></u>".html()
    }

    fun lineVisibility(visible: Boolean) {
        ViewUtils.setVisibleGone(bottomLine, visible)
    }

    /**
     * For a String argument Kotlin picks the String overload above, so this one handles other
     * CharSequence values such as styled text. It also turns off single-line mode so the value can
     * wrap.
     */
    fun bindPharmacyItem(title: String?, value: CharSequence?) {
        textViewTitle.text = title
        textViewValue.apply {
            isSingleLine = false
            text = value
        }
    }
}
