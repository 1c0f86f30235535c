/*
 * Shows a pharmacy's opening hours in a dialog with a title built from the pharmacy name, one text
 * row per opening hour and a back button that dismisses it. The PharmacyBase overload looks up the
 * views, binds them and opens the dialog. The Pharmacy overload runs it first, then tints the
 * title and button with the pharmacy's primary color when isEdition() is true.
 */
package com.jalrerel.ui.screens.pharmacy.details.components

import android.content.Context
import android.widget.Button
import android.widget.TextView

import com.jalrerel.R
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.base.ui.BasicDialog
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.base.ui.SmartRecyclerView.SmartViewBinder
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.data.api.model.response.Pharmacy.OpeningHour
import com.jalrerel.data.api.model.response.PharmacyBase
import com.jalrerel.utils.DisplayMetricsUtils
import com.jalrerel.utils.ViewUtils

class OpeningHoursDialog(context: BaseActivity<*>) : BasicDialog(context) {

    /**
     * Null until show runs, because the views are looked up there and not at construction; the
     * other view fields follow the same rule.
     */
    var recyclerViewOpeningHours: SmartRecyclerView<OpeningHour, TextView>? = null
    private var buttonBack: Button? = null
    private var textTitlePharmacy: TextView? = null

    override fun getLayoutId(): Int? = R.layout.dialog_opening_hours

    fun show(pharmacy: PharmacyBase) {
        recyclerViewOpeningHours = findViewById(R.id.recyclerViewOpeningHours)
        buttonBack = findViewById(R.id.buttonBack)
        textTitlePharmacy = findViewById(R.id.textTitlePharmacy)
        buttonBack?.setOnClickListener { dismiss() }
        textTitlePharmacy?.text = context.getString(R.string.s_pharmacy_opening_hours, pharmacy.pharmacyName)
        // Each opening hour gets a new TextView with dp_normal padding on every side and 16sp text
        // from displayText(). The rows are laid out vertically from pharmacy.openingHours.
        recyclerViewOpeningHours?.smartBinder(object : SmartViewBinder<OpeningHour, TextView>() {
            override fun itemView(context: Context): TextView {
                return TextView(context)
            }

            override fun bind(
                view: TextView,
                openingHour: OpeningHour
            ) {
                view.apply {
                    val padding = DisplayMetricsUtils.getPixels(R.dimen.dp_normal)
                    setPadding(padding, padding, padding, padding)
                    textSize = 16f
                    text = openingHour.displayText()
                }
            }
        })?.vertically(pharmacy.openingHours)
        show()
    }

    fun show(pharmacy: Pharmacy) {
        // The cast makes this call resolve to the PharmacyBase overload; passing the Pharmacy
        // directly would pick this same method again. It must run first so that textTitlePharmacy
        // and buttonBack are found before they are styled.
        show(pharmacy as PharmacyBase)
        if (pharmacy.isEdition()) {
            val primaryColor = pharmacy.getPrimaryColor(context)
            ViewUtils.setDialogTitleBackground(textTitlePharmacy, primaryColor)
            ViewUtils.setButtonBorder(buttonBack, primaryColor)
            ViewUtils.clickButtonEffect(buttonBack, primaryColor)
        }
    }
}
