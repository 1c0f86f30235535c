/*
 * Fills a map info window with a marker's name and address. For pharmacy markers, it also toggles
 * the delivery row from repeatDelivery.
 */
package com.jalrerel.ui.widgets

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

import com.jalrerel.R
import com.jalrerel.base.ui.BasicFrameLayout
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.ui.screens.search.MapMarker
import com.jalrerel.utils.ViewUtils

class MapInfoWindow :BasicFrameLayout{

    constructor(context: Context):super(context)

    private val layoutCanDeliver get() = findViewById<LinearLayout>(R.id.layoutCanDeliver)

    private val pharmacyName get() = findViewById<TextView>(R.id.textViewPharmacyName)

    private val pharmacyAddress get() = findViewById<TextView>(R.id.textViewPharmacyAddress)


    override fun getLayoutResId(): Int? = R.layout.view_map_info_window

    fun bind(mapMarker: MapMarker?): Boolean {
        // The return inside run exits bind with true; a null marker skips the block and returns
        // false, leaving the views unchanged.
        mapMarker?.run {
            // For markers that are not a Pharmacy, the delivery row keeps whatever visibility an
            // earlier bind left.
            if(this is Pharmacy)
                ViewUtils.setVisibleGone(layoutCanDeliver, this.repeatDelivery)
            pharmacyName.text = this.name
            pharmacyAddress.text = this.address
            return true
        }
        return false
    }
}
