/*
 * Card for a medpoint collection: a status title, an optional collection window and the collection
 * PIN drawn as one box per character. The PIN is kept in the pin field so the eye icon can rebuild
 * the boxes, masked or shown, without a new bind. The icon's tag holds the current shown state as
 * a Boolean, starting false.
 */
package com.jalrerel.ui.screens.orders.component

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.google.android.flexbox.FlexboxLayout
import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.data.api.model.response.Collection
import com.jalrerel.extensions.*

open class OrderCollectionMedpointView : BaseCardLayout {

    private val viewTitle: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.viewTitle)
    val textViewCollectionWindow: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.textViewCollectionWindow)
    val textViewCollectionPin: TextView get() = findViewById<TextView>(R.id.textViewCollectionPin)
    val layoutCollectionPinView: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.layoutCollectionPinView)
    val layoutPinView: FlexboxLayout get() = findViewById<FlexboxLayout>(R.id.layoutPinView)
    val imageVisibility: ImageView get() = findViewById<ImageView>(R.id.imageVisibility)

    // Set only by the three-argument bind; the visibility toggle reads it to redraw.
    var pin: String? = null

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    private fun initViews() {
        setViews()
        setCardBackground(R.color.lightBlueGreen)
        // The tag must be a Boolean before the click listener runs, since the listener casts it
        // with as Boolean.
        imageVisibility.tag = false
        imageVisibility.clickEffect()
        imageVisibility.setImageResource(if (imageVisibility.tag == true) R.drawable.ic_visibility_on else R.drawable.ic_visibility_off)
        imageVisibility.setOnClickListener {
            // Each tap flips the flag, swaps the icon and redraws the same PIN; the first tap
            // reveals the characters.
            it.tag = !(it.tag as Boolean)
            imageVisibility.setImageResource(if (it.tag == true) R.drawable.ic_visibility_on else R.drawable.ic_visibility_off)
            setupPin(pin, it.tag as Boolean)
        }
    }

    fun bind(collection: Collection) {
        // A removed collection hides the PIN and window and shows a fixed text; the pin field is
        // not cleared here.
        if (collection.status == "removed") {
            layoutCollectionPinView.gone()
            textViewCollectionWindow.gone()
            viewTitle.text = context.getString(R.string.medpoint_order_status_removed_text)
        } else {
            val status = context.getString(R.string.medpoint_order_status, collection.status, collection.machine)
            bind(status.html(), collection.timeWindow, collection.pin)
        }
    }

    fun bind(readyStatus: CharSequence?, timeWindow: String?, pin: String?) {
        viewTitle.text = readyStatus
        // The window text is formatted even when timeWindow is null, but the view is hidden
        // whenever timeWindow is null or empty.
        textViewCollectionWindow.text = context.getString(R.string.collection_window, timeWindow)
        textViewCollectionWindow.visibleGone(!timeWindow.isNullOrEmpty())
        this.pin = pin
        setupPin(pin)
    }

    fun setupPin(pin: String?, pinVisible: Boolean = false) {
        // A null pin returns without touching the views, so earlier boxes and layout visibility
        // stay.
        pin?.let {
            layoutCollectionPinView.visible()
            textViewCollectionPin.visible()
            // Clearing first keeps repeated calls from stacking boxes; for pin "4821" each call
            // leaves exactly four.
            layoutPinView.removeAllViews()
            repeat(pin.length) {
                val char = pin[it]
                TextView(context).apply {
                    setLayoutParams()
                    // Each box is 20 by 28 as converted by toPixels, with a 2 dp margin and 18 sp
                    // text.
                    width = this@OrderCollectionMedpointView.toPixels(20).toInt()
                    height = this@OrderCollectionMedpointView.toPixels(28).toInt()

                    text = char.toString()
                    gravity = Gravity.CENTER
                    setTypeface(ResourcesCompat.getFont(context, R.font.avenir_medium), Typeface.NORMAL)
                    textSize = 18f
                    setTextColorRes(R.color.black)
                    setMarginDp(2)
                    setBackgroundResource(R.drawable.shape_round_grey)
                    // Hidden pin digits are shown as a dot icon
                    if (!pinVisible) {
                        text = SpannableString("%icon%").image(context, R.drawable.ic_dot)
                    }
                    layoutPinView.addView(this)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.view_medpoint_collection
    }
}
