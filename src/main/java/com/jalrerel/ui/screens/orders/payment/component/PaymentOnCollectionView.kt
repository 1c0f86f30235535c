/*
 * Shows a pay-on-collection option with a change text and a selection checkbox. bind controls the
 * change text, bindSelect turns the whole view into a tap target that toggles the checkbox, and
 * deselect clears the checkbox.
 */
package com.jalrerel.ui.screens.orders.payment.component

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import com.jalrerel.R
import com.jalrerel.base.ui.BaseConstraintLayout
import com.jalrerel.extensions.visible
import com.jalrerel.extensions.visibleGone
import com.jalrerel.ui.screens.base.OnActionListener

class PaymentOnCollectionView : BaseConstraintLayout {

    private val textViewChange: TextView get() = findViewById(R.id.textViewChange)
    private val cardSelection: AppCompatCheckBox get() = findViewById(R.id.cardSelection)

    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : super(context, attrs)

    override fun init(context: Context) {
        super.init(context)
        setWidthMatchParent()
    }

    fun bind(onClickListener: OnClickListener, editable: Boolean) {
        textViewChange.visibleGone(editable)
        // The listener is attached even when editable is false and the text is hidden.
        textViewChange.setOnClickListener(onClickListener)
    }

    /**
     * Replaces any earlier click listener on this view.
     */
    fun bindSelect(checked: Boolean = false, onActionListener: OnActionListener<Boolean>) {
        cardSelection.isChecked = checked
        cardSelection.visible()

        this.setOnClickListener {
            // Starting from checked = false, the first tap reports true and the second reports
            // false.
            cardSelection.isChecked = !cardSelection.isChecked
            onActionListener.onAction(cardSelection.isChecked)
        }
    }

    fun deselect() {
        // Unlike a tap, this does not notify the listener set by bindSelect.
        cardSelection.isChecked = false
    }

    override fun getLayoutId() = R.layout.view_pay_on_collection
}
