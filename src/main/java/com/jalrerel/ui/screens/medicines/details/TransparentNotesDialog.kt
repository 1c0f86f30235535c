/*
 * Opens a transparent dialog holding an AddNotesView bound to the medicine name, the existing
 * note, a title that defaults to "Notes", and a save listener.
 */
package com.jalrerel.ui.screens.medicines.details

import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.ui.screens.base.OnActionListener
import com.jalrerel.ui.screens.base.TransparentDialog

class TransparentNotesDialog(activity: BaseActivity<*>) : TransparentDialog(activity) {

    fun show(medicineName: String, note: CharSequence?, title: String = "Notes", onSaveActionListener: OnActionListener<String>) {
        val view = AddNotesView(activity.viewContext)
        view.bind(medicineName, note, onSaveActionListener, title)
        super.show(view)
    }
}
