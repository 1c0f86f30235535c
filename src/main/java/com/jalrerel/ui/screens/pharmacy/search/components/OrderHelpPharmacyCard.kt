/*
 * Renders a pharmacy's name, phone, opening status and a call button in a linear layout with an
 * 8dp margin. The pharmacy bind sets the texts and visibility and attaches the call listener. When
 * opening hours exist, it formats them and hands the result to the second bind overload, which
 * writes only the status text.
 */
package com.jalrerel.ui.screens.pharmacy.search.components

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseLinearLayout
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.extensions.setMarginDp
import com.jalrerel.extensions.visibleGone
import com.jalrerel.ui.screens.orders.details.component.OpeningHoursViewModel
import com.jalrerel.ui.widgets.ButtonPrimary

class OrderHelpPharmacyCard : BaseLinearLayout {

    private val textViewPharmacyName: TextView
        get() = findViewById(R.id.textViewPharmacyName)

    private val textViewPharmacyOpeningStatus: TextView
        get() = findViewById(R.id.textViewPharmacyOpeningStatus)

    private val textViewPharmacyPhone: TextView
        get() = findViewById(R.id.textViewPharmacyPhone)

    private val buttonCallPharmacy: ButtonPrimary
        get() = findViewById(R.id.buttonCallPharmacy)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun init(context: Context) {
        super.init(context)
        setWidthMatchParent()
        setMarginDp(8)
    }

    fun bind(
        pharmacy: Pharmacy,
        onCallClickListener: OnClickListener?
    ) {
        textViewPharmacyName.text = pharmacy.pharmacyName
        textViewPharmacyPhone.text = pharmacy.telephone
        // This must run before the next line, because the call button's visibility is copied from
        // the phone view's visibility. The button appears only when the phone view does.
        textViewPharmacyPhone.visibleGone()
        buttonCallPharmacy.visibleGone(textViewPharmacyPhone.visibility == VISIBLE)
        buttonCallPharmacy.setOnClickListener(onCallClickListener)

        // With null or empty opening hours, the status text and its visibility are left untouched
        // from any previous bind.
        if (!pharmacy.openingHours.isNullOrEmpty()) {
            pharmacy.getOpeningHours(context).also { openingHour ->
                bind(
                    OpeningHoursViewModel(
                        openingHour = openingHour
                    )
                )
                textViewPharmacyOpeningStatus.visibleGone()
            }
        }
    }

    fun bind(viewModel: OpeningHoursViewModel) {
        textViewPharmacyOpeningStatus.text = viewModel.openingHour
    }

    override fun getLayoutId(): Int = R.layout.view_pharmacy_card_order_help
}
