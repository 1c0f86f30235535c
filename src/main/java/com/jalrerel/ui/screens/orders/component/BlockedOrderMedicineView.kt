/*
 * Renders a BlockedOrderViewModel by listing each blocked medicine's name on its own line, with
 * the model's details and a clickable action text wired to the model's listener.
 */
package com.jalrerel.ui.screens.orders.component

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseConstraintLayout

class BlockedOrderMedicineView : BaseConstraintLayout {

    private val textItemList get() = findViewById<TextView>(R.id.textItemList)
    private val actionText get() = findViewById<TextView>(R.id.actionText)
    private val detailsText get() = findViewById<TextView>(R.id.detailsText)

    constructor(context: Context) : super(context) {
        setWidthMatchParent()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setWidthMatchParent()
    }

    override fun getLayoutId() = R.layout.view_blocked_medicine

    fun bind(model: BlockedOrderViewModel) {
        val blockedRemedies = model.blockedRemedies

        // The text is cleared before appending, so rebinding does not add to old names. Remedies
        // "A" and "B" give "A\nB\n", and an empty list leaves the text empty.
        textItemList.text = ""
        blockedRemedies.forEach { remedy -> textItemList.append("${remedy.medicineName}\n") }

        actionText.text = model.actionText
        // A null listener in the model removes any earlier click handler.
        actionText.setOnClickListener(model.clickListener)
        detailsText.text = model.details
    }
}
