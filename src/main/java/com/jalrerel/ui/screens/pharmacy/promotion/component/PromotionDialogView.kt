/*
 * Card shown inside the promotion dialog, inflated from its own layout. Both constructors set
 * wrap-content width and a 16dp margin, and bind wires the OK button to the caller's listener.
 */
package com.jalrerel.ui.screens.pharmacy.promotion.component

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.extensions.setMarginDp
import com.jalrerel.ui.widgets.ButtonPrimary

open class PromotionDialogView : BaseCardLayout {

    /**
     * Each access looks the view up again rather than caching it.
     */
    val textDetails get() = findViewById<TextView>(R.id.textDetails)
    val buttonOK get() = findViewById<ButtonPrimary>(R.id.buttonOK)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setViews()
    }

    constructor(context: Context) : super(context) {
        setViews()
    }

    final override fun setViews() {
        setWidthWrapContent()
        setMarginDp(16)
    }

    override fun getLayoutId() = R.layout.view_otc_promotion_dialog

    fun bind(onClickListener: OnClickListener) {
        buttonOK.setOnClickListener(onClickListener)
    }
}
