/*
 * Renders the home-screen location strip: a leading icon, a title, and a trailing arrow or button,
 * set up by one of three bind methods. bindPostcode shows a plain postcode with a down arrow.
 * bindPharmacy shows a pharmacy name and hides the arrow. bindChangePostcode turns the strip into
 * a bordered card with formatted text and a button wired to the caller's listener.
 */
package com.jalrerel.ui.screens.home.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseConstraintLayout
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.html
import com.jalrerel.extensions.setMarginDp
import com.jalrerel.extensions.visible
import com.jalrerel.ui.widgets.ButtonPrimary

class HomeLocationView : BaseConstraintLayout {

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews(context)
    }

    /**
     * Called after the base constructor in both constructors to make the view full width and set
     * the background colour.
     */
    fun initViews(context: Context) {
        setWidthMatchParent()
        setBackgroundResource(R.color.colorBackground)
    }

    override fun getLayoutId(): Int = R.layout.view_home_location

    /**
     * These getters call findViewById on every access and do not cache the view.
     */
    val imageStart: AppCompatImageView
        get() = findViewById(R.id.imageViewStart)

    val textTitle: AppCompatTextView
        get() = findViewById(R.id.textViewTitle)

    val imageEnd: AppCompatImageView
        get() = findViewById(R.id.imageViewEnd)

    val buttonPrimary: ButtonPrimary
        get() = findViewById(R.id.buttonPrimary)

    fun bindPostcode(postcode: CharSequence?) {
        val text = postcode
        textTitle.setText(text)
        imageStart.setImageResource(R.drawable.ic_home_location)
        imageEnd.visible()
        imageEnd.setImageResource(R.drawable.ic_arrow_down)
    }

    fun bindPharmacy(pharmacy: Pharmacy?) {
        // A null pharmacy leaves the view unchanged.
        pharmacy?.let {
            textTitle.setText(pharmacy.pharmacyName)
            imageStart.setImageResource(R.drawable.ic_heart_pharmacy_primary)
            imageEnd.gone()
        }
    }

    fun bindChangePostcode(postcode: CharSequence?, onClickListener: OnClickListener) {
        with(buttonPrimary) {
            makePrimaryLightButton()
            visible()
        }
        setMarginDp(12, 0, 12, 0)
        // The postcode is formatted into the my_location string, then passed through html() before
        // being set as the title.
        val text = context.getString(R.string.my_location, postcode)
        textTitle.setText(text.html())
        // Replaces the plain colour background from initViews with a rounded bordered shape,
        // matching the 12dp side margins set above.
        setBackgroundResource(R.drawable.shape_round_white_border_grey)
        textTitle.setTextAppearance(R.style.StyleDefaultBodySemiBoldText)
        imageStart.setImageResource(R.drawable.ic_home_location)
        imageEnd.gone()
        buttonPrimary.setOnClickListener(onClickListener)
    }
}
