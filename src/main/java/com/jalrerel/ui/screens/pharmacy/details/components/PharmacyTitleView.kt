/*
 * Shows a pharmacy header: the name goes straight into the text view, and loading the logo from a
 * URL is handed to GlideManager.
 */
package com.jalrerel.ui.screens.pharmacy.details.components

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import com.jalrerel.R
import com.jalrerel.base.ui.BaseConstraintLayout
import com.jalrerel.data.api.GlideManager

class PharmacyTitleView: BaseConstraintLayout {

    constructor(context: Context): super(context) {
        setWidthMatchParent()
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)

    private val textViewPharmacy: TextView
        get() = findViewById(R.id.textViewPharmacy)

    private val imagePharmacyLogo: ImageView
        get() = findViewById(R.id.imagePharmacyLogo)

    override fun getLayoutId(): Int = R.layout.view_pharmacy_header

    /**
     * Both arguments may be null; what a null URL does to the image depends on GlideManager.load.
     */
    fun bindPharmacyTitle(title: String?, url: String? ){
        textViewPharmacy.text = title
        GlideManager.load(url, imagePharmacyLogo)
    }
}
