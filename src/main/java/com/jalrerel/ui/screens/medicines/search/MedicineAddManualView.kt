/*
 * Draws the clickable row that offers manual entry when a search finds nothing. `bind` sets
 * vertical margins of 8 dp, fills the prompt from a string resource formatted with the primary
 * colour and parsed as HTML, and sends clicks on the whole row to the caller's listener.
 */
package com.jalrerel.ui.screens.medicines.search

import android.content.Context
import android.view.View
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseConstraintLayout
import com.jalrerel.extensions.getColorString
import com.jalrerel.extensions.html
import com.jalrerel.extensions.setMarginDp

class MedicineAddManualView(context: Context) : BaseConstraintLayout(context) {

    /**
     * The getter runs `findViewById` on each access rather than keeping a reference.
     */
    private val textViewCantFind: TextView
        get() = findViewById(R.id.textViewCantFind)

    init {
        setWidthMatchParent()
    }

    override fun getLayoutId(): Int
        = R.layout.layout_add_medicine_manually

    fun bind(clickListener: View.OnClickListener) {
        setMarginDp(0, 8, 0, 8)
        textViewCantFind.text =
            context.getString(R.string.can_t_find_your_medicine_you_can_add_it_manually, context.getColorString(R.color.colorPrimary)).html()
        setOnClickListener(clickListener)
    }
}
