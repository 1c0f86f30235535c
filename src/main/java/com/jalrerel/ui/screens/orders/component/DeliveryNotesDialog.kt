/*
 * Builds an AddDeliveryNotesView from the activity's view context, binds it and shows it in a
 * transparent dialog.
 */
package com.jalrerel.ui.screens.orders.component

import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.ui.screens.base.OnActionListener
import com.jalrerel.ui.screens.base.TransparentDialog

class DeliveryNotesDialog(activity: BaseActivity<*>) : TransparentDialog(activity) {

    fun show(
        note: CharSequence,
        title: CharSequence,
        instructions: Array<String>? = null,
        onSaveActionListener: OnActionListener<String>
    ) {
        val view =
            AddDeliveryNotesView(activity.viewContext)
        // bind takes the listener before instructions, the opposite of this method's own parameter
        // order.
        view.bind(note, title, onSaveActionListener, instructions)
        show(view)
    }
}
