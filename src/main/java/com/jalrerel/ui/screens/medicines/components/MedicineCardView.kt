/*
 * Shows one medicine as a rounded card with its name, type icon, instruction line and order or
 * supply status, and configures the selection checkbox and details arrow. Child views are looked
 * up once in init, and bind then refills them from a Medicine and the ordering flag. Each bind
 * first hides the optional rows and then shows only those that match the medicine's schedule,
 * suspension and order state. toSimpleNameView and hideArrow restyle a card afterwards, and a
 * later bind re-shows rows they hide.
 */
package com.jalrerel.ui.screens.medicines.components

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.data.api.GlideManager
import com.jalrerel.data.api.isNull
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.data.api.notNull
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.removeStrikeThrough
import com.jalrerel.extensions.setMarginDp
import com.jalrerel.extensions.setPaddingDp
import com.jalrerel.extensions.setTextColorRes
import com.jalrerel.extensions.strikeThrough
import com.jalrerel.extensions.toPixels
import com.jalrerel.extensions.visible
import com.jalrerel.extensions.visibleGone
import com.jalrerel.utils.TimeUtils
import com.jalrerel.utils.ViewUtils

class MedicineCardView : BaseCardLayout {

    var mRemedyNameText: AppCompatTextView? = null
    var textViewOrderScheduleRemedyDescription: AppCompatTextView? = null
    var textViewInstruction: AppCompatTextView? = null
    var textViewSetReminders: TextView? = null
    var textViewOrderStatus: TextView? = null
    var textOrderSchedule: AppCompatTextView? = null
    var imageViewMedicineType: ImageView? = null
    var checkSelectMedicine: AppCompatCheckBox? = null
    var imageDetailsArrow: AppCompatImageView? = null
    var cardConstraintLayout: ConstraintLayout? = null

    constructor(context: Context) : super(context)
    /**
     * When XML attributes are given, styleable indices 0, 1 and 2 seed the icon, the name and the
     * instruction, with the first-aid-kit drawable as the default icon.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        attributeSet?.let {
            val attributeArray = this.context.obtainStyledAttributes(it, R.styleable.MedicineCardView, 0, 0)
            imageViewMedicineType?.setImageResource(attributeArray.getResourceId(0, R.drawable.ic_first_aid_kit))
            mRemedyNameText?.text = attributeArray.getText(1)
            textViewInstruction?.text = attributeArray.getText(2)
            // The typed array is recycled once the three values are read.
            attributeArray.recycle()
        }
        textViewSetReminders?.gone()
    }

    override fun init(context: Context) {
        super.init(context)
        mRemedyNameText = findViewById(R.id.textViewRemedy)
        textViewOrderScheduleRemedyDescription = findViewById(R.id.textViewOrderScheduleRemedyDescription)
        textViewInstruction = findViewById(R.id.textViewInstruction)
        textViewSetReminders = findViewById(R.id.textViewSetReminders)
        textViewOrderStatus = findViewById(R.id.textViewOrderStatus)
        imageViewMedicineType = findViewById(R.id.imageViewMedicineType)
        textOrderSchedule = findViewById(R.id.textOrderSchedule)
        checkSelectMedicine = findViewById(R.id.checkSelectMedicine)
        imageDetailsArrow = findViewById(R.id.imageDetailsArrow)
        cardConstraintLayout = findViewById(R.id.cardConstraintLayout)
        setWidthMatchParent()
        setMarginDp(16, 8, 16, 8)

        // Elevation is a raw 8 pixels, while the 10 dp radius goes through toPixels.
        cardElevation = 8.0F
        radius = toPixels(10)
    }

    /**
     * The checkbox shows only when the medicine allows selection, and the arrow only when neither
     * selection nor ordering applies.
     */
    fun bind(medicine: Medicine, isOrdering: Boolean) {
        mRemedyNameText?.text = medicine.medicineName
        checkSelectMedicine?.visibleGone(medicine.enableSelection)
        imageDetailsArrow?.visibleGone(!medicine.enableSelection && !isOrdering)
        checkSelectMedicine?.isChecked = medicine.isSelected
        // Every optional row is hidden and the strike-through cleared first, so state from an
        // earlier bind on this same view does not carry over.
        textViewInstruction?.gone()
        textViewOrderScheduleRemedyDescription?.gone()
        textViewSetReminders?.gone()
        textViewOrderStatus?.gone()
        textViewInstruction?.removeStrikeThrough()
        try {
            if (!medicine.isAsNeeded) {
                // Only the part of the instruction before "from" is shown
                val split = medicine.instruction.split("from".toRegex())
                if (split.isNotEmpty()) {
                    textViewInstruction?.text = split[0].trim { it <= ' ' }
                } else {
                    textViewInstruction?.text = ""
                }
            } else {
                textViewInstruction?.text = medicine.instruction
            }
        } catch (e: Exception) {
            e.printStackTrace()
            textViewInstruction?.text = medicine.instruction
        }
        // The instruction stays visible when there is no order schedule, when schedules exist, or
        // when the medicine is suspended.
        textViewInstruction?.visibleGone(medicine.orderSchedule.isNull() || medicine.hasSchedules() || medicine.isSuspended)
        if (medicine.medicineType != null)
            GlideManager.load(
                medicine.medicineType.avatarUrl,
                imageViewMedicineType,
                R.drawable.ic_default_medicine
            )
        else
            imageViewMedicineType?.setImageResource(R.drawable.ic_default_medicine)
        // With no schedules, a suspended medicine gets its instruction struck through, and any
        // other medicine shows the set-reminders prompt instead.
        if (medicine.schedules.isNullOrEmpty() || medicine.isSuspended) {
            if (medicine.isSuspended) textViewInstruction?.strikeThrough()
            else textViewSetReminders?.visible()
        }
        // In ordering mode the reminders prompt is always hidden, and non-empty details replace
        // the instruction text.
        if (isOrdering) {
            textViewSetReminders?.gone()
            if (!medicine.details.isNullOrEmpty()) {
                textViewInstruction?.text = medicine.details
                textViewInstruction?.visibleGone()
            }
        }
        // With an order schedule, the card description shows red when orderNow is true and gray
        // otherwise, and the cycle length fills textOrderSchedule.
        if (medicine.orderSchedule.notNull) {
            if (!medicine.orderSchedule?.cardRemedyDescription.isNullOrEmpty()) {
                textViewOrderScheduleRemedyDescription?.text = medicine.orderSchedule?.cardRemedyDescription
                if (medicine.orderSchedule?.orderNow == true)
                    textViewOrderScheduleRemedyDescription?.setTextColorRes(R.color.red)
                else
                    textViewOrderScheduleRemedyDescription?.setTextColorRes(R.color.textColorSecondaryGray)
                textViewOrderScheduleRemedyDescription?.visible()
            }
            textOrderSchedule?.text = medicine.orderSchedule?.cycleLength?.toString()
            textOrderSchedule?.visible()
        } else {
            // Without an order schedule, a placed order shows a fixed status; otherwise an active
            // medicine with an end date shows how long its supply lasts.
            if (medicine.isOrderPlaced) {
                textViewOrderStatus?.setText(R.string.order_placed)
                textViewOrderStatus?.visible()
            } else if (medicine.endDate != null && !medicine.isInactive) {
                var nowLocalDate = TimeUtils.nowLocalNew()
                // Today is taken at the start of the day and passed through
                // TimeUtils.convertToUTC, so the count runs from midnight rather than from the
                // current time.
                nowLocalDate = TimeUtils.convertToUTC(nowLocalDate.withTimeAtStartOfDay())
                val daysDifference = TimeUtils.daysDifference(nowLocalDate, medicine.endDate)
                // For example, 20 days left uses the weeks plural, 5 days uses the days plural,
                // and 0 or fewer shows "ran out" if flagged, else an empty text.
                if (daysDifference >= 14) {
                    val weeksDifference = TimeUtils.weeksDifference(nowLocalDate, medicine.endDate)
                    textViewOrderStatus?.text = ViewUtils.getQuantityString(
                        context,
                        R.plurals.d_weeks_remaining,
                        weeksDifference,
                        weeksDifference
                    )
                } else if (daysDifference > 0) {
                    textViewOrderStatus?.text = ViewUtils.getQuantityString(
                        context,
                        R.plurals.d_days_remaining,
                        daysDifference,
                        daysDifference
                    )
                } else if (medicine.isRanOut) {
                    textViewOrderStatus?.setText(R.string.ran_out)
                } else {
                    textViewOrderStatus?.text = ""
                }
                // Seven days or fewer turns the status red. isOrderPlaced is already false in this
                // branch, so only the day count decides.
                textViewOrderStatus?.setTextColor(
                    ViewUtils.getColor(
                        context,
                        if (daysDifference <= 7 && !medicine.isOrderPlaced) R.color.red else R.color.colorPrimary
                    )
                )
                // A start date later than now blanks the status text, whatever the day count
                // produced.
                if (medicine.startDate != null && medicine.startDate.withTimeAtStartOfDay()
                        .isAfterNow
                ) {
                    textViewOrderStatus?.text = ""
                }
                textViewOrderStatus?.visibleGone()
            }
            textOrderSchedule?.gone()
        }
    }

    /**
     * Gives the card a flat, compact look: grey background, 8 dp radius, no elevation, tighter
     * padding and a shifted icon. It only hides the rows once, so a later bind can show them
     * again.
     */
    fun toSimpleNameView() {
        textViewInstruction?.gone()
        textViewSetReminders?.gone()
        textOrderSchedule?.gone()
        textViewOrderStatus?.gone()
        setCardBackgroundColor(context.getColor(R.color.grey1))
        radius = toPixels(8)
        elevation = 0F
        cardConstraintLayout?.setPaddingDp(8)
        imageViewMedicineType?.setMarginDp(6, 16, 0, 8)
    }

    override fun getLayoutId(): Int {
        return R.layout.view_medicine_card
    }

    /**
     * bind sets the arrow's visibility again, so this must be called after bind for the arrow to
     * stay hidden.
     */
    fun hideArrow() {
        imageDetailsArrow?.gone()
    }
}
