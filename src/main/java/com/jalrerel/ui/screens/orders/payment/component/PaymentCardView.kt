/*
 * Binds one PaymentCard to a row that shows its icon, a "type number" label, a selection checkbox
 * and a change-card text. The three bindCard variants decide whether the change text and checkbox
 * are shown, then all call bind, which fills in the shared content and click handling. Child views
 * are looked up by id from the view_payment_card layout that getLayoutId returns.
 */
package com.jalrerel.ui.screens.orders.payment.component

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseConstraintLayout
import com.jalrerel.data.payment.PaymentCard
import com.jalrerel.extensions.setRightDrawable
import com.jalrerel.utils.ViewUtils

class PaymentCardView : BaseConstraintLayout {

    /**
     * Each of these getters calls findViewById on every access, so no view reference is cached
     * between calls.
     */
    private val textViewChangeCard: TextView get() = findViewById(R.id.textViewChangeCard)
    private val cardSelection: AppCompatCheckBox get() = findViewById(R.id.cardSelection)
    private val imageCardIcon: AppCompatImageView get() = findViewById(R.id.imageCardIcon)
    private val textViewCardName: AppCompatTextView get() = findViewById(R.id.textViewCardName)

    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : super(context, attrs)

    override fun init(context: Context) {
        super.init(context)
        setWidthMatchParent()
    }

    fun bindCard(paymentCard: PaymentCard, clickListener: OnClickListener) {
        // The change-card text appears only in edit mode.
        ViewUtils.setVisibleGone(paymentCard.editMode, textViewChangeCard)
        ViewUtils.setVisibleGone(cardSelection)
        bind(paymentCard, clickListener)
    }

    fun bindCardSelection(paymentCard: PaymentCard, clickListener: OnClickListener) {
        ViewUtils.setVisibleGone(paymentCard.editMode, textViewChangeCard)
        // The checkbox shows only outside edit mode, so exactly one of the two controls is
        // visible.
        ViewUtils.setVisibleGone(!paymentCard.editMode, cardSelection)
        bind(paymentCard, clickListener)
    }

    fun bindCardEdit(paymentCard: PaymentCard, clickListener: OnClickListener? = null) {
        // The label is cleared so the change control shows only the right arrow.
        textViewChangeCard.text = ""
        textViewChangeCard.setRightDrawable(R.drawable.ic_arrow_filled_right, R.color.grey4)
        // The change control is made visible whatever editMode holds.
        ViewUtils.setVisible(textViewChangeCard)
        bind(paymentCard, clickListener)
    }

    /**
     * When clickListener is null, any earlier listener is removed from the change text.
     */
    fun bind(paymentCard: PaymentCard, clickListener: OnClickListener?) {
        textViewChangeCard.setOnClickListener(clickListener)
        imageCardIcon.setImageResource(paymentCard.iconResource)
        // For example, type "VISA" with cardNumber "**** 4242" gives "VISA **** 4242".
        textViewCardName.text = "${paymentCard.type} ${paymentCard.cardNumber}"
        cardSelection.isChecked = paymentCard.isSelected
    }

    override fun getLayoutId() = R.layout.view_payment_card
}
