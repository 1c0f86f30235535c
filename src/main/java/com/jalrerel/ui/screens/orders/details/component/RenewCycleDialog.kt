/*
 * Shows a freshly built RenewCycleView inside a transparent dialog with its close button hidden.
 * The two show overloads differ only in which RenewCycleView.bind they call. The longer one also
 * wires the ask-later and don't-ask handlers, while the shorter one wires only the confirm
 * handler.
 */
package com.jalrerel.ui.screens.orders.details.component

import android.view.View

import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.ui.screens.base.OnActionListener
import com.jalrerel.ui.screens.base.TransparentDialog

class RenewCycleDialog(activity: BaseActivity<*>) : TransparentDialog(activity) {

    fun show(medicineName: String, values: Array<String>, onAskLaterListener: OnActionListener<Any>, onConfirmListener: OnActionListener<Int>, onDontAskListener: View.OnClickListener) {
        val view = RenewCycleView(activity)
        hideCloseButton()
        view.bind(medicineName, values, onAskLaterListener, onConfirmListener, onDontAskListener)
        show(view)
    }

    fun show(medicineName: String, values: Array<String>, onConfirmListener: OnActionListener<Int>) {
        val view = RenewCycleView(activity)
        hideCloseButton()
        view.bind(medicineName, values, onConfirmListener)
        show(view)
    }

}
