/*
 * Reuses the flagged-reason layout as a declined-reason view. It swaps the label text, removes the
 * label's icons and hides the response label.
 */
package com.jalrerel.ui.screens.orders.component

import android.content.Context
import android.util.AttributeSet
import com.jalrerel.R
import com.jalrerel.extensions.gone

class DeclinedReasonView : FlaggedReasonView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun setViews() {
        // The parent's setup runs first, so these changes override it. Safe calls make each step a
        // no-op when that view is null.
        super.setViews()
        viewLabelFlaggedReason?.setText(R.string.declined_reason)
        viewLabelFlaggedReason?.setCompoundDrawables(null, null, null, null)
        viewLabelFlaggedResponse?.gone()
    }
}
