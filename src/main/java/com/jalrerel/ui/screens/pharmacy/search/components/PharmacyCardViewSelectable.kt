/*
 * Open PharmacyCardView subclass that adds no behavior, since its bind override only calls the
 * parent.
 */
package com.jalrerel.ui.screens.pharmacy.search.components

import android.content.Context
import android.util.AttributeSet

open class PharmacyCardViewSelectable : PharmacyCardView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun bind(pharmacyViewModel: PharmacyViewModel) {
        super.bind(pharmacyViewModel)
    }
}
