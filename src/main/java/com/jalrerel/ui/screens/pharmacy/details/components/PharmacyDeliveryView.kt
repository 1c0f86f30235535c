/*
 * Shows a pharmacy's delivery or collection line: a title, an optional distance in brackets and
 * optional criteria text, all taken from the result of deliveryCriteriaText.
 */
package com.jalrerel.ui.screens.pharmacy.details.components

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView

import com.jalrerel.R
import com.jalrerel.base.ui.BaseConstraintLayout
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.extensions.visibleGone

class PharmacyDeliveryView : BaseConstraintLayout {

    private val textViewTitle: TextView get() = findViewById(R.id.textViewTitle)

    private val textViewMiles: TextView get() = findViewById(R.id.textViewMiles)

    private val textViewCriteria: TextView get() = findViewById(R.id.textViewCriteria)

    override fun getLayoutId(): Int = R.layout.view_pharmacy_delivery

    /**
     * Only the constructor used from code forces match-parent width; the XML constructor keeps the
     * layout params set by its layout.
     */
    constructor(context: Context) : super(context) {
        setWidthMatchParent()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun bindPharmacyItem(pharmacy: Pharmacy) {
        pharmacy.deliveryCriteriaText(context).apply {
            val miles = this[0]
            val criteria = this[1]
            // Index 0 holds the distance text and index 1 the criteria. A null or empty distance,
            // with collection available and not only a postal partner, selects the collection
            // title and leaves the distance and criteria views untouched.
            if (TextUtils.isEmpty(miles) && pharmacy.hasCollection() && !pharmacy.isOnlyPostalPartner()) {
                textViewTitle.text = resources.getString(R.string.collection)
            } else {
                textViewTitle.text = resources.getString(R.string.delivery)
                // A distance x is shown as (x); when the distance is empty, the view keeps
                // whatever text it already had.
                if (!TextUtils.isEmpty(miles)) textViewMiles.text = String.format("(%s)", miles)
                textViewCriteria.apply {
                    text = criteria
                    visibleGone(criteria.isNullOrEmpty().not())
                }
            }
        }
    }
}
