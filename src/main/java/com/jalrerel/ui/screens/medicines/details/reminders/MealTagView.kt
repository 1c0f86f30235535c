/*
 * Shows one meal tag as a card with a label and an optional icon. bind takes the label, icon,
 * selected styling and click listener from a Resource. Each getter looks up its child by id in the
 * inflated view_meal_tag layout every time it is called.
 */
package com.jalrerel.ui.screens.medicines.details.reminders

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseLinearLayout
import com.jalrerel.extensions.color
import com.jalrerel.extensions.toPixels
import com.jalrerel.ui.widgets.Resource

class MealTagView: BaseLinearLayout {

    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet): super(context, attrs)

    protected override fun getLayoutId() = R.layout.view_meal_tag

    fun getCardView() = findViewById<MaterialCardView>(R.id.cardView)
    fun getTextView() = findViewById<TextView>(R.id.textView)
    fun getImageView() = findViewById<ImageView>(R.id.imageView)


    fun bind(resource: Resource){
        this.orientation = VERTICAL
        getTextView()?.text = resource.value.value

        // The image is only set when a drawable is present. Otherwise the image from any earlier
        // bind stays in place.
        resource.top?.drawableRes?.let {
            getImageView()?.setImageResource(it)
        }

        getCardView()?.elevation = 0f

        // The selected style adds a toPixels(2) stroke and blue-green colours. The other branch
        // resets the stroke to zero and restores the grey and dark colours, so a rebound view does
        // not keep the selected look.
        if (resource.itemSelected){
            getCardView()?.setCardBackgroundColor(context.color(R.color.lightBlueGreen))
            getCardView()?.strokeWidth = toPixels(2).toInt()
            getTextView()?.setTextColor(context.color(R.color.blueGreen))
        }else{
            getCardView()?.setCardBackgroundColor(context.color(R.color.grey1))
            getCardView()?.strokeWidth = toPixels(0).toInt()
            getTextView()?.setTextColor(context.color(R.color.dark))
        }

        // The click listener goes on the whole view, not only the card, so taps on the label or
        // padding also trigger it.
        setOnClickListener (resource.clickListener)
    }
}
