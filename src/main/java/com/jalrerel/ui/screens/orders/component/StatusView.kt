/*
 * Status row with a title and a coloured status label, filled by one of two bind overloads. Both
 * overloads take a colour resource id, not a resolved colour value.
 */
package com.jalrerel.ui.screens.orders.component

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatTextView
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseConstraintLayout
import com.jalrerel.extensions.setTextColorRes
import com.jalrerel.utils.ViewUtils

class StatusView : BaseConstraintLayout {

    constructor(context: Context) : super(context) {
        setWidthMatchParent()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setWidthMatchParent()
    }

    private val textStatus: AppCompatTextView
        get() = findViewById(R.id.textStatus)!!
    private val textStatusTitle: TextView
        get() = findViewById(R.id.textStatusTitle)!!

    override fun getLayoutId() = R.layout.view_payment_status

    /**
     * Title-cases the status through ViewUtils and leaves the title text as the layout set it.
     */
    fun bind(status: String?, @ColorRes color: Int) {
        textStatus.text = ViewUtils.toTitleCase(status)
        textStatus.setTextColorRes(color)
    }

    /**
     * Sets the title and shows the status text exactly as given, without title-casing.
     */
    fun bind(title: String, status: String?, @ColorRes color: Int) {
        textStatusTitle.text = title
        textStatus.text = status
        textStatus.setTextColorRes(color)
    }
}
