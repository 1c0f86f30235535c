/*
 * Shows a card telling the user to contact the pharmacy, with a button whose click goes to the
 * caller. init sets full width, 20 dp margins on every side and a 20 dp corner radius.
 */
package com.jalrerel.ui.screens.orders.component

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.extensions.fromHtml
import com.jalrerel.utils.DisplayMetricsUtils
import com.jalrerel.utils.ViewUtils

class DeliveryTimeInfoView @JvmOverloads constructor(context: Context) : BaseCardLayout(context) {

    private val textContactPharmacy = findViewById<TextView>(R.id.textContactPharmacy)
    private val buttonNoted = findViewById<Button>(R.id.buttonNoted)

    override fun getLayoutId() = R.layout.view_delivery_time_info

    override fun init(context: Context) {
        super.init(context)
        setWidthMatchParent()
        val margin = DisplayMetricsUtils.convertDpToPixel(20)
        ViewUtils.setMargin(this, margin, margin, margin, margin)
        radius = DisplayMetricsUtils.convertDpToPixel(20).toFloat()
    }

    fun bind(colorString: String, onClickListener: View.OnClickListener) {
        // colorString is put into the string resource and then parsed as HTML. Markup it contains
        // is therefore rendered rather than shown as text.
        val text = context.getString(R.string.text_contact_pharmacy, colorString)
        textContactPharmacy.text = text.fromHtml()
        buttonNoted.setOnClickListener(onClickListener)
    }
}
