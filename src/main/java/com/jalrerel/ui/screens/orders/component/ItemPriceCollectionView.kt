/*
 * Price row for a prescription item that can be collected early, built only in code with a status
 * string and a flag for the info icon. After the parent binds the name and price, handleInfoClick
 * fills the status view and makes it open an explanatory dialog.
 */
package com.jalrerel.ui.screens.orders.component

import android.content.Context

import androidx.appcompat.widget.AppCompatTextView

import com.jalrerel.R
import com.jalrerel.extensions.showAlertDialog

class ItemPriceCollectionView(
        context: Context,
        val status: String?,
        private val showInfo: Boolean = true
) : ItemPriceView(context) {


    override fun bindPaid(name: String?, price: Float?) {
        super.bindPaid(name, price)
        handleInfoClick()
    }

    override fun bindMedicine(name: String?, approved: Boolean, price: Float?) {
        super.bindMedicine(name, approved, price)
        handleInfoClick()
    }

    private val readyForCollectionTextView: AppCompatTextView get() = findViewById(R.id.readyForCollectionTextView)

    /**
     * This layout has to hold the ids that ItemPriceView looks up, as well as
     * readyForCollectionTextView.
     */
    override fun getLayoutId() = R.layout.view_item_price_collection_ready

    fun handleInfoClick() {
        readyForCollectionTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if (showInfo) R.drawable.ic_information else 0, 0)
        readyForCollectionTextView.text = status
        readyForCollectionTextView.setOnClickListener {
            context.showAlertDialog(null, "This prescription item is ready to collect, while pharmacy may still be preparing for remaining item(s).You may collect early, or wait for the whole order.")
        }
    }
}
