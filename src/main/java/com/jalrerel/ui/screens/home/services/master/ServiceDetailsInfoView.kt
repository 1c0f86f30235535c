/*
 * A full-width info block with a title and a primary button. bindChange turns it into a white box
 * with a grey border and a light button that runs the caller's listener.
 */
package com.jalrerel.ui.screens.home.services.master

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.jalrerel.R
import com.jalrerel.base.ui.BaseConstraintLayout
import com.jalrerel.extensions.setMarginDp
import com.jalrerel.extensions.visible
import com.jalrerel.ui.widgets.ButtonPrimary

class ServiceDetailsInfoView : BaseConstraintLayout {

    /**
     * Both constructors apply the same width and background after super.
     */
    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    fun initViews(context: Context) {
        setWidthMatchParent()
        setBackgroundResource(R.color.colorBackground)
    }

    override fun getLayoutId(): Int = R.layout.view_service_details_info

    /**
     * Found again on each access. The types are non-null, so the layout must hold these ids.
     */
    val textTitle: AppCompatTextView
        get() = findViewById(R.id.textViewTitle)

    val buttonPrimary: ButtonPrimary
        get() = findViewById(R.id.buttonPrimary)

    /**
     * Calling this again just reapplies the same styling and replaces the listener. Nothing here
     * restores the first background.
     */
    fun bindChange(text: CharSequence?, onClickListener: View.OnClickListener) {
        buttonPrimary.makePrimaryLightButton()
        buttonPrimary.visible()
        setMarginDp(12, 0, 12, 12)
        setBackgroundResource(
                R.drawable.shape_round_white_border_grey
        )
        textTitle.text = text
        textTitle.setTextAppearance(R.style.StyleDefaultBodySemiBoldText)
        buttonPrimary.setOnClickListener(onClickListener)
    }
}
