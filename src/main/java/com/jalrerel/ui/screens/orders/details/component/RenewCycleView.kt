/*
 * A card that lets the user pick one value from a single-column picker and confirm it, optionally
 * with ask-later and don't-ask buttons. The picker callback keeps the latest choice in selection,
 * and the confirm button passes that value to the caller's listener.
 */
package com.jalrerel.ui.screens.orders.details.component

import android.content.Context
import android.view.View
import android.widget.TextView

import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.ui.screens.base.OnActionListener
import com.jalrerel.ui.screens.medicines.PickerView
import com.jalrerel.ui.widgets.ButtonPrimary
import com.jalrerel.utils.DisplayMetricsUtils

class RenewCycleView(context: Context) : BaseCardLayout(context) {

    override fun getLayoutId(): Int = R.layout.view_renew_cycle

    private var selection: Int = 0

    /**
     * These initializers run after the base constructor returns, so the views must already be in
     * the hierarchy by then.
     */
    private var buttonConfirm: ButtonPrimary = findViewById(R.id.buttonConfirm)

    private var pickerView: PickerView = findViewById(R.id.multiPickerLayout)

    private var textMedicineName: TextView = findViewById(R.id.textMedicineName)

    private var buttonAskLater: TextView = findViewById(R.id.buttonAskLater)

    private var buttonDontAsk: TextView = findViewById(R.id.buttonDontAsk)


    override fun init(context: Context) {
        super.init(context)
        setWidthMatchParent()
        setRadius(DisplayMetricsUtils.convertDpToPixel(16f))
    }

    fun bind(medicineName: String, values: Array<String>, onAskLaterListener: OnActionListener<Any>, onConfirmListener: OnActionListener<Int>, onDontAskListener: View.OnClickListener) {
        // Reuses the short bind for the name, picker and confirm button, then adds the two extra
        // handlers; the ask-later listener receives null.
        bind(medicineName, values, onConfirmListener)
        buttonAskLater.setOnClickListener {
            onAskLaterListener.onAction(null)
        }
        buttonDontAsk.setOnClickListener(onDontAskListener)
    }

    fun bind(medicineName: String, values: Array<String>, onConfirmListener: OnActionListener<Int>) {
        textMedicineName.text = medicineName
        // The picker takes parallel arrays with one entry per column. Here there is one column,
        // whose starting value is the current selection, which is 0 for a new view.
        pickerView.bind(
                arrayOf(values), arrayOf(selection), arrayOf(object : OnActionListener<Int> {
            override fun onAction(selection: Int) {
                // This is qualified because the lambda parameter shadows the field. For example,
                // if the picker reports 2, selection becomes 2, and a later confirm tap passes 2
                // to onConfirmListener.
                this@RenewCycleView.selection = selection
            }
        })
        )
        buttonConfirm.setOnClickListener {
            onConfirmListener.onAction(selection)
        }
    }

}
