/*
 * Shows a card with an order title, details and a contact telephone, all filled from a
 * PodViewModel by bind. The init override sets full width, a 16dp margin on every side and the
 * card background.
 */
package com.jalrerel.ui.screens.orders.details.component

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.jalrerel.R
import com.jalrerel.base.ui.BaseConstraintLayout
import com.jalrerel.ui.screens.profile.ProfileActivity
import com.jalrerel.utils.DisplayMetricsUtils

class PodView : BaseConstraintLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Each of these getters calls findViewById on every access instead of holding the view in a
     * field.
     */
    private val textViewPODOrderTitle: TextView
        get() = findViewById(R.id.textViewPODOrderTitle)

    private val textViewPODOrderDetails: TextView
        get() = findViewById(R.id.textViewPODOrderDetails)

    private val textContactPod: TextView
        get() = findViewById(R.id.textContactPod)

    override fun init(context: Context) {
        super.init(context)

        setWidthMatchParent()
        setAllMargin(DisplayMetricsUtils.convertDpToPixel(16))
        setBackgroundResource(R.drawable.background_pod_card)
    }

    override fun getLayoutId(): Int = R.layout.view_pod

    fun bind(item: PodViewModel) {
        textViewPODOrderTitle.text = item.title
        textViewPODOrderDetails.text = item.details
        // The phone mask watcher is added before the text is assigned, so the assignment of
        // podTelephone passes through it.
        textContactPod.addTextChangedListener(ProfileActivity.buildPhoneNumberMask())
        textContactPod.text = item.podTelephone

        // The listener may be null, in which case the contact line gets no click handler.
        textContactPod.setOnClickListener(item.clickListener)
    }
}
