/*
 * A compact, full-width row that shows one Action as a pharmacy name, an icon taken from the
 * action's resource id, and a tap hint rendered from HTML.
 */
package com.jalrerel.ui.screens.me

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import com.jalrerel.R
import com.jalrerel.base.ui.BaseConstraintLayout
import com.jalrerel.extensions.html
import com.jalrerel.ui.model.Action

class PharmacySmallView : BaseConstraintLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun getLayoutId() = R.layout.view_pharmacy_small

    override fun init(context: Context) {
        super.init(context)
        setWidthMatchParent()
    }

    fun bind(action: Action) {
        // Child views are looked up again on every bind call rather than cached.
        val pharmacyName = findViewById<TextView>(R.id.pharmacyName)
        val textTap = findViewById<TextView>(R.id.textTap)
        val imageIcon = findViewById<ImageView>(R.id.imageIcon)

        pharmacyName.text = action.value
        imageIcon.setImageResource(action.icon)
        textTap.text = action.value2.toString().html()
    }
}
