/*
 * Shows a flagged order's reason and response text on an elevated, rounded card with 16dp margins
 * on every side. The four text views are looked up once when the card is built, and bind then
 * copies the two strings into the value views. The label views are public so that callers can
 * change them directly.
 */
package com.jalrerel.ui.screens.orders.component

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.data.api.model.response.FlaggedReason
import com.jalrerel.extensions.setMarginDp
import com.jalrerel.extensions.toPixels

open class FlaggedReasonView : BaseCardLayout {

    var viewLabelFlaggedReason: AppCompatTextView? = null
    var viewLabelFlaggedResponse: AppCompatTextView? = null
    private var textViewFlaggedReason: AppCompatTextView? = null
    private var textViewFlaggedResponse: AppCompatTextView? = null

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    private fun initViews() {
        viewLabelFlaggedReason = findViewById(R.id.viewLabelFlaggedReason)
        viewLabelFlaggedResponse = findViewById(R.id.viewLabelFlaggedResponse)
        textViewFlaggedReason = findViewById(R.id.textViewFlaggedReason)
        textViewFlaggedResponse = findViewById(R.id.textViewFlaggedResponse)

        setViews()
        setMarginDp(16, 16, 16, 16)
        cardElevation = 8f
        radius = toPixels(10)
    }

    override fun getLayoutId() = R.layout.view_flagged_reason

    /**
     * Only the value views change; the labels keep the text from the layout unless a caller sets
     * them.
     */
    fun bind(flaggedReason: FlaggedReason) {
        textViewFlaggedReason?.text = flaggedReason.reason
        textViewFlaggedResponse?.text = flaggedReason.response

    }

}
