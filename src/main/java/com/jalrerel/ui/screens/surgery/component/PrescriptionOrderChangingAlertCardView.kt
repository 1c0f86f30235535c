/*
 * A card alerting about a change to prescription ordering, filled from a
 * PrescriptionOrderChangingAlertCardViewModel. Both constructors run initViews, which finds the
 * child views and applies the orange default styling. bind writes the expiry-date message and
 * attaches any listeners the model carries. bindWithSecondarySkip first switches to the white
 * variant and decides whether the secondary button shows, then delegates to bind.
 */
package com.jalrerel.ui.screens.surgery.component

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.extensions.setMarginAll
import com.jalrerel.extensions.toOrdinalDayMonth
import com.jalrerel.extensions.visible
import com.jalrerel.extensions.visibleGone
import com.jalrerel.ui.widgets.CustomImageButton
import com.jalrerel.utils.ViewUtils

class PrescriptionOrderChangingAlertCardView : BaseCardLayout {

    lateinit var textViewDescription: TextView
    lateinit var nhsLoginButton: CustomImageButton
    lateinit var buttonSecondary: TextView

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    /**
     * Runs from both constructors, so the lateinit views are set before any bind call; touching
     * them earlier would throw.
     */
    private fun initViews() {
        setWidthMatchParent()
        textViewDescription = findViewById(R.id.textViewDescription)
        nhsLoginButton = findViewById(R.id.nhsLoginButton)
        buttonSecondary = findViewById(R.id.buttonSecondary)
        cardElevation = 0f

        setMarginAll(
            R.dimen.default_margin_padding,
            R.dimen.default_margin_padding,
            R.dimen.default_margin_padding,
            R.dimen.default_margin_padding
        )
        setCardBackgroundColor(ViewUtils.getColor(context, R.color.colorBackgroundOrange))
    }

    fun bind(model: PrescriptionOrderChangingAlertCardViewModel) {
        // With a null expiry date, null is passed as the format argument in place of the formatted
        // day.
        textViewDescription.text =
            context.getString(
                R.string.pod_alert_msg,
                model.gpExpiryDate?.toOrdinalDayMonth()
            )

        // A null listener leaves the button's visibility unchanged; it is never hidden here.
        model.primaryActionListener?.let {
            nhsLoginButton.visible()
            nhsLoginButton.setOnClickListener(it)
        }

        model.secondaryActionListener?.let {
            buttonSecondary.setOnClickListener(it)
        }
    }

    fun bindWithSecondarySkip(model: PrescriptionOrderChangingAlertCardViewModel) {
        nhsLoginButton.setType(CustomImageButton.ButtonType.NHS_Login.ordinal)

        setCardBackgroundColor(ViewUtils.getColor(context, R.color.white))

        // The two negations cancel, so this is isAfterNow on the expiry day's midnight: an expiry
        // of tomorrow gives true, while today or earlier, or a null date, gives false.
        buttonSecondary.visibleGone(model.gpExpiryDate != null && !model.gpExpiryDate.withTimeAtStartOfDay().isAfterNow.not())

        // Called last so the text and listeners apply on top of the white variant styling.
        bind(model)
    }

    override fun getLayoutId(): Int {
        return R.layout.view_prescription_order_changing_alert_card
    }
}
