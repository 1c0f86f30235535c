/*
 * Renders one rounded, elevated card for a HomeTreatmentItem: initViews looks up the child views
 * and sets the card's corner radius, elevation and default margins, then bindEvent fills them from
 * the item. Text colours come from the item's own hex colours, with a theme colour picked from the
 * item id as the fallback. Sizing depends on the weight argument: a weight of 1 makes the card
 * fill the parent, while any other weight gives it a fixed width of 75 percent of the screen.
 */
package com.jalrerel.ui.screens.home.adherences

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.Consumer
import com.jalrerel.R
import com.jalrerel.data.api.GlideManager
import com.jalrerel.data.api.model.response.HomeTreatmentItem
import com.jalrerel.extensions.hexToColor
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.invisible
import com.jalrerel.extensions.setHeightMatchParent
import com.jalrerel.extensions.setMarginDp
import com.jalrerel.extensions.setTextColorRes
import com.jalrerel.extensions.toPixels
import com.jalrerel.extensions.visible
import com.jalrerel.extensions.visibleInvisible
import com.jalrerel.utils.DisplayMetricsUtils

@Deprecated("HomeShopServiceCardView")
class TreatmentCardView : ActionEventView {

    private var textViewTreatmentName: TextView? = null
    private var textViewTreatmentDescription: TextView? = null
    private var textViewAction: TextView? = null
    private var imageLayoutBackground: AppCompatImageView? = null
    private var layoutLarge: ConstraintLayout? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun getLayoutId(): Int {
        return R.layout.view_treatment_card
    }

    override fun initViews() {
        super.initViews()
        // The lookups below need the inflated layout, so they come after super.initViews().
        setHeightMatchParent()

        textViewTreatmentName = findViewById(R.id.textViewTreatmentName)
        textViewTreatmentDescription = findViewById(R.id.textViewTreatmentDescription)
        textViewAction = findViewById(R.id.textViewAction)
        imageLayoutBackground = findViewById(R.id.imageLayoutBackground)
        layoutLarge = findViewById(R.id.layoutLarge)

        setCardElevation(toPixels(2))
        // Corner radius of 12 and elevation of 2 are converted to pixels before use. The margins
        // set here are only defaults, because every bindEvent call sets them again.
        radius = toPixels(12)
        setMarginDp(4, 4, 16, 4)
    }

    fun bindEvent(
        actionEvent: HomeTreatmentItem,
        onClose: Consumer<HomeTreatmentItem>?,
        onClickListener: View.OnClickListener,
        weight: Int = 1,
        backgroundHeight: Int = 120
    ) {
        // The background image loads into imageLayoutBackground, using the item's icon as the
        // placeholder, or shape_placeholder when the item has no icon.
        GlideManager.load(
            actionEvent.background,
            imageLayoutBackground,
            actionEvent.icon ?: R.drawable.shape_placeholder
        )
        textViewTreatmentName?.text = actionEvent.title
        textViewAction?.text = actionEvent.action
        // Visibility changes only when action is non-null: an empty string hides the action text
        // but keeps its space. A null action leaves the visibility as the previous bind set it.
        actionEvent.action?.let { action ->
            textViewAction?.visibleInvisible(action.isNotEmpty())
        }

        // The "pharmacy_shop" item gets dark text and every other item gets white text. This
        // colour is used wherever the item supplies no colour of its own.
        val theme =
            if (actionEvent.id == "pharmacy_shop")
                R.color.dark
            else
                R.color.white

        // When colors exists, each text view uses its own hex value and falls back to the theme
        // colour only for a field that is null. When colors is null, all three views get the theme
        // colour resource.
        actionEvent.colors?.let { color ->
            textViewTreatmentName?.setTextColor(
                color.title?.hexToColor ?: context.getColor(theme)
            )
            textViewAction?.setTextColor(
                color.action?.hexToColor ?: context.getColor(theme)
            )
            textViewTreatmentDescription?.setTextColor(
                color.description?.hexToColor ?: context.getColor(theme)
            )

        } ?: run {
            textViewTreatmentName?.setTextColorRes(theme)
            textViewAction?.setTextColorRes(theme)
            textViewTreatmentDescription?.setTextColorRes(theme)
        }

        textViewTreatmentDescription?.invisible()
        // A non-null description is shown even when it is empty. A null description removes the
        // view from the layout (gone) instead of just hiding it.
        val description = actionEvent.description
        if (description != null) {
            textViewTreatmentDescription?.visible()
            textViewTreatmentDescription?.text = description
        } else {
            textViewTreatmentDescription?.gone()
        }

        setOnClickListener(onClickListener)

       // Item type 57 gets vertical-position margins of 16 and every other type gets 4. The value
       // goes into the second and fourth arguments of setMarginDp.
       val margin = when (actionEvent.itemType) {
            57 -> 16
            else -> 4
        }

        // For example, itemType 57 with weight 2 gives setMarginDp(4, 16, 16, 16) and a width of
        // 75 percent of the screen. With weight 1 it gives setMarginDp(4, 16, 4, 16) and
        // match-parent width.
        if (weight != 1) {
            setMarginDp(4, margin, 16, margin)
            val width = DisplayMetricsUtils.getWidthPercentage(75)
            setWidth(width)
        } else {
            setMarginDp(4, margin, 4, margin)
            setWidthMatchParent()
        }
    }
}
