/*
 * Renders one MasterService as a full-width white card row whose background shape and divider line
 * follow its RoundEdge value, so stacked cards can read as one rounded group. init applies the
 * fixed size, colour and side margins once. Each bind call first resets the radius, background and
 * divider, then applies the service, so a card bound again does not keep the shape or hidden
 * divider of an earlier service.
 */
package com.jalrerel.ui.screens.home.services.master

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.extensions.color
import com.jalrerel.extensions.fromHtml
import com.jalrerel.extensions.invisible
import com.jalrerel.extensions.loadImage
import com.jalrerel.extensions.setMarginDp
import com.jalrerel.extensions.viewById
import com.jalrerel.extensions.visible
import com.jalrerel.extensions.visibleGone
import com.jalrerel.ui.screens.home.services.MasterService
import com.jalrerel.ui.screens.home.services.RoundEdge

class MasterServiceCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseCardLayout(context, attrs) {

    private val titleTextView: AppCompatTextView? by viewById(R.id.title_service)

    private val descriptionTextView: TextView? by viewById(R.id.text_description)

    private val textYouPharmacy: TextView? by viewById(R.id.textYouPharmacy)

    private val iconImage: ImageView? by viewById(R.id.icon)

    /**
     * Looked up on every call rather than cached; returns null when the inflated layout has no
     * such view.
     */
    fun getLineView(): View? = findViewById(R.id.lineView)

    override fun getLayoutId(): Int = R.layout.view_master_service_card

    override fun init(context: Context) {
        super.init(context)
        setWidthMatchParent()
        setCardBackground(R.color.white)
        setRadius(0f)
        setMarginDp(16, 0, 16, 0)
    }

    /**
     * The icon tint defaults to colorPrimary from the context. A null service leaves the card in
     * its reset state (square, white, divider visible) and does not touch the text.
     */
    fun bind(masterService: MasterService?, primaryColor: Int = context.color(R.color.colorPrimary)) {
        setRadius(0f)
        setBackgroundResource(R.color.white)
        getLineView()?.visible()
        masterService?.run {
            // For example, TOP rounds the upper corners and keeps the divider, while BOTTOM and
            // ALL hide it. INVISIBLE still takes up layout space.
            when (round) {
                RoundEdge.NONE -> {
                    setRadius(0f)
                }
                RoundEdge.TOP -> {
                    setBackgroundResource(R.drawable.shape_round_white_top_side)
                }
                RoundEdge.BOTTOM -> {
                    setBackgroundResource(R.drawable.shape_round_white_bottom_side)

                    getLineView()?.invisible()
                }
                RoundEdge.ALL -> {
                    setBackgroundResource(R.drawable.shape_round_white)

                    getLineView()?.invisible()
                }
            }

            titleTextView?.text = serviceName
            descriptionTextView?.text = serviceDescription?.fromHtml()
            // A null or empty description is hidden with INVISIBLE rather than GONE, so the view
            // keeps its space.
            descriptionTextView?.visibility = if (serviceDescription.isNullOrEmpty()) INVISIBLE else VISIBLE
            iconImage?.loadImage(serviceIcon, placeHolder)
            iconImage?.setColorFilter(primaryColor)

            // A null myPharmacy counts as false here.
            textYouPharmacy?.visibleGone(myPharmacy == true)
        }

    }

}
