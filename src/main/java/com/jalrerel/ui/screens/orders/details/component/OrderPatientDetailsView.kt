/*
 * Displays a patient's name, optional dependent relation, surgery name, GP note and avatar inside
 * a grey rounded card. Both constructors call init, which sets the card's orientation, width,
 * background and margins and then fills the view fields. bind must come after that, because it
 * writes into those lateinit fields. bind takes a PatientOrderDetails from the order details
 * presenter and shows or hides the optional parts depending on which values are present.
 */
package com.jalrerel.ui.screens.orders.details.component

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.jalrerel.R
import com.jalrerel.base.ui.BaseLinearLayout
import com.jalrerel.data.api.GlideManager
import com.jalrerel.extensions.fromHtml
import com.jalrerel.extensions.setMarginDp
import com.jalrerel.extensions.toTitleCase
import com.jalrerel.extensions.visible
import com.jalrerel.extensions.visibleGone
import com.jalrerel.ui.screens.orders.details.OrderDetailsActivityPresenter
import com.jalrerel.utils.ViewUtils

class OrderPatientDetailsView : BaseLinearLayout {
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    override fun getLayoutId(): Int = R.layout.view_order_patient_details

    lateinit var textUserName: TextView

    lateinit var textViewGpNote: TextView

    lateinit var textViewSurgeryName: TextView

    lateinit var layoutSurgeryLayout: LinearLayout

    lateinit var imageUserAvatar: ImageView

    /**
     * Fills the lateinit view fields from this view's hierarchy; reading any of them before this
     * runs throws.
     */
    private fun init() {
        orientation = VERTICAL
        setWidthMatchParent()
        setBackgroundResource(R.drawable.shape_round_border_grey)
        setMarginDp(16, 0, 16, 16)
        textUserName = findViewById(R.id.textUserName)
        textViewGpNote = findViewById(R.id.textViewGpNote)
        textViewSurgeryName = findViewById(R.id.textViewSurgeryName)
        layoutSurgeryLayout = findViewById(R.id.layoutSurgeryLayout)
        imageUserAvatar = findViewById(R.id.imageUserAvatar)
    }

    fun bind(patientOrderDetails: OrderDetailsActivityPresenter.PatientOrderDetails) {
        textUserName.text = patientOrderDetails.patientName

        // A present relation turns the name to the primary colour and appends it after a space, in
        // brackets, passed through toTitleCase first.
        patientOrderDetails.dependentRelation?.let {
            textUserName.setTextColor(ViewUtils.getColor(context, R.color.colorPrimary))
            textUserName.append(" ")
            textUserName.append("(${it.toTitleCase()})")
        }


        // The surgery row is made visible only when the name is non-null and not blank, and its
        // text is title-cased.
        patientOrderDetails.surgeryName?.let {
            if (!it.isBlank()) {
                layoutSurgeryLayout.visible()
                textViewSurgeryName.text = it.toTitleCase()
            }
        }

        // The note is substituted into the gp_note string resource and parsed as HTML, so markup
        // in either is rendered; the note view is hidden when the note is null or blank.
        val string = context.getString(R.string.gp_note, patientOrderDetails.gpNote)
        textViewGpNote.text = string.fromHtml()

        textViewGpNote.visibleGone(!patientOrderDetails.gpNote.isNullOrBlank())

        // The avatar URL is loaded into the image view, with ic_avatar_default passed as the
        // default drawable.
        GlideManager.load(patientOrderDetails.patientAvatarUrl, imageUserAvatar, R.drawable.ic_avatar_default)
    }
}
