/*
 * Card-styled button for choosing a pharmacy, with a details area that shows a pharmacy type
 * label. Both constructors apply the card styling: full width, 5dp elevation, default margins on
 * every side and a 26dp corner radius. bind fills the label and hides the details area when the
 * type is null or empty.
 */
package com.jalrerel.ui.screens.pharmacy.selection.components

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.utils.DisplayMetricsUtils
import com.jalrerel.utils.ViewUtils

class SelectPharmacyButtonView : BaseCardLayout {

    override fun getLayoutId(): Int = R.layout.view_button_select_pharmacy
    private val textPharmacyType: TextView = findViewById(R.id.textPharmacyType)
    private val layoutDetails: ConstraintLayout = findViewById(R.id.layoutDetails)
    private val layoutButton: ConstraintLayout = findViewById(R.id.layoutButton)
    private val buttonSelect: AppCompatTextView = findViewById(R.id.buttonSelect)

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    private fun initViews() {
        setWidthMatchParent()
        cardElevation = DisplayMetricsUtils.convertDpToPixel(5).toFloat()
        ViewUtils.setMarginAll(this, R.dimen.default_margin_padding, R.dimen.default_margin_padding,
                R.dimen.default_margin_padding, R.dimen.default_margin_padding)
        radius = DisplayMetricsUtils.convertDpToPixel(26).toFloat()
        // Content is not padded inward to keep clear of the rounded corners.
        preventCornerOverlap = false
    }

    /**
     * The colour goes to the inner button layout rather than the card itself.
     */
    override fun setBackgroundColor(color: Int) {
        layoutButton.setBackgroundColor(color)
    }

    fun bind(pharmacyType: String?) {
        textPharmacyType.text = pharmacyType
        // With no type, the button gets a transparent background and 16sp text. Binding a
        // non-empty type later does not undo these changes.
        if (pharmacyType.isNullOrEmpty()) {
            buttonSelect.setBackgroundResource(R.color.transparent)
            buttonSelect.textSize = 16F
        }
        ViewUtils.setVisibleGone(layoutDetails, pharmacyType.isNullOrEmpty().not())
    }
}
