/*
 * Renders one medicine row in the search list. `init` looks up the child views once, and each
 * `bind` call restyles them from a `Medicine`. A selected medicine shows the selection icon on a
 * grey background, and the `controlled` flag shows or hides its own icon.
 */
package com.jalrerel.ui.screens.medicines.search

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseConstraintLayout
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.extensions.visibleGone

class MedicationSearchItemView(context: Context) : BaseConstraintLayout(context) {
    var textViewMedicineName: TextView? = null
    var textViewGenericName: TextView? = null
    var imageViewControlled: ImageView? = null
    var imageViewSelection: ImageView? = null
    var viewLine: View? = null

    init {
        setWidthMatchParent()
    }

    override fun getLayoutId(): Int
        = R.layout.layout_search_medicine

    /**
     * The child views are nullable fields, so `bind` skips any view whose id the inflated layout
     * lacks instead of throwing.
     */
    override fun init(context: Context) {
        super.init(context)
        textViewMedicineName = findViewById(R.id.textViewMedicineName)
        textViewGenericName = findViewById(R.id.textViewGenericName)
        imageViewControlled = findViewById(R.id.imageViewControlled)
        imageViewSelection = findViewById(R.id.imageViewSelection)
        viewLine = findViewById(R.id.viewLine)
    }

    fun bind(medicine: Medicine) {
        imageViewSelection?.visibility = if (medicine.isSelected) VISIBLE else GONE
        // Both branches set a colour, so binding a different medicine replaces any earlier
        // selection highlight.
        setBackgroundColor(context.getColor(if (medicine.isSelected) R.color.greyCardBackground else R.color.white))

        textViewMedicineName?.text = medicine.medicineName
        textViewGenericName?.text = medicine.genericName
        textViewGenericName?.visibleGone()

        imageViewControlled?.visibility = if (medicine.controlled) VISIBLE else GONE
    }
}
