/*
 * Reuses the promotion dialog view with a caller-supplied description and button label.
 */
package com.jalrerel.ui.screens.home.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.jalrerel.ui.screens.pharmacy.promotion.component.PromotionDialogView

class AddMedicineDialogView : PromotionDialogView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context) : super(context)

    fun bind(description: String, actionText: String, onClickListener: View.OnClickListener) {
        // The parent bind runs first, so the texts set below are the last ones this call writes.
        super.bind(onClickListener)
        textDetails.text = description
        buttonOK.text = actionText
    }

}
