/*
 * Shows a saved address as a card, or in its other mode as an add-address button. bind fills the
 * card from an AddressViewModel: selection changes the fill and the stroke, an optional title
 * action replaces the edit icon, and optional callbacks drive whole-view clicks and the remove
 * label. bindAddAddress hides the card and wires the button instead.
 */
package com.jalrerel.ui.screens.address.component

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseLinearLayout
import com.jalrerel.extensions.clickTextEffect
import com.jalrerel.extensions.color
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.toPixels
import com.jalrerel.extensions.viewById
import com.jalrerel.extensions.visible
import com.jalrerel.extensions.visibleGone
import com.jalrerel.ui.screens.orders.component.EditItemView
import com.jalrerel.ui.widgets.ButtonPrimaryBorder

class RegisteredAddressView : BaseLinearLayout {
    /**
     * These lookups run once, in property initializers that execute after the superclass
     * constructor returns, so the views must already be present by then.
     */
    private val buttonAddress = findViewById<ButtonPrimaryBorder>(R.id.buttonAddress)
    private val editAddressView = findViewById<EditItemView>(R.id.editAddressView)
    private val registeredAddress = findViewById<TextView>(R.id.registeredAddress)
    private val layoutRegisteredAddress = findViewById<MaterialCardView>(R.id.layoutRegisteredAddress)
    /**
     * This is nullable, and every use below goes through ?., so a layout without this id simply
     * skips the remove label.
     */
    private val textViewRemove: TextView? by viewById(R.id.textViewRemove)
    private val imageViewEdit: ImageView = findViewById(R.id.imageViewEdit)


    constructor(context: Context) : super(context) {
        setWidthMatchParent()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun getLayoutId(): Int {
        return R.layout.view_registered_address
    }

    fun bind(model: AddressViewModel) {
        layoutRegisteredAddress.visible()
        buttonAddress.gone()
        imageViewEdit.visibleGone(model.isEditEnabled)
        registeredAddress.text = model.address.toString()
        // When selected, the card gets a lightBlueGreen fill and a toPixels(2) stroke. Otherwise
        // it gets a light fill and a zero stroke, so no border shows.
        if (model.isSelected) {
            layoutRegisteredAddress.setCardBackgroundColor(context.color(R.color.lightBlueGreen))
            layoutRegisteredAddress.strokeWidth = toPixels(2).toInt()
        } else {
            layoutRegisteredAddress.setCardBackgroundColor(context.color(R.color.light))
            layoutRegisteredAddress.strokeWidth = toPixels(0).toInt()
        }
        val titleActionItem = model.titleActionItem
        if (titleActionItem != null) {
            editAddressView.visible()
            editAddressView.bind(titleActionItem)
            // This overrides the isEditEnabled visibility set above: whenever a title action
            // exists, the edit icon is hidden.
            imageViewEdit.gone()
        } else {
            editAddressView.gone()
        }
        model.onExpandCollapse?.let {
            setOnClickListener(it)
        }
        // The label is visible only if onRemoveAddress is non-null at bind time, and the listener
        // reads that callback again when tapped.
        textViewRemove?.visibleGone(model.onRemoveAddress != null)
        textViewRemove?.clickTextEffect(R.color.red)
        textViewRemove?.setOnClickListener { view ->
            model.onRemoveAddress?.onClick(view)
        }
    }

    fun bindAddAddress(model: AddAddressModel) {
        layoutRegisteredAddress.gone()
        buttonAddress.visible()
        buttonAddress.text = model.title
        buttonAddress.setOnClickListener(model.onClickListener)
    }
}
