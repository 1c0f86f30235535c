/*
 * Renders a rounded, bordered card that summarizes one medicine's reminder schedule. bind styles
 * the card, clears any earlier children and, when both inputs are present, builds a vertical
 * column. The column holds a padded inner column, followed by an optional renew button. The inner
 * column shows the days instruction, a divider, one row per scheduled time with its time and dose,
 * an optional meal-timing tag and the cycle start date. The private factories layout,
 * startTextView, endTextView and lineView create the child views, and layout rows use weightSum 2
 * so two weight-1 children split the width.
 */
package com.jalrerel.ui.screens.home.adherences

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.jalrerel.R
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.extensions.setBackgroundColorRes
import com.jalrerel.extensions.setLinearLayoutParams
import com.jalrerel.extensions.setMargin
import com.jalrerel.extensions.setMarginDp
import com.jalrerel.extensions.setPaddingDp
import com.jalrerel.extensions.setTextColorRes
import com.jalrerel.extensions.setWidthMatchParent
import com.jalrerel.extensions.toPixels
import com.jalrerel.ui.screens.medicines.ScheduleInput
import com.jalrerel.ui.screens.medicines.details.reminders.MealTagView
import com.jalrerel.ui.screens.medicines.details.reminders.MedicineRemindersPresenter
import com.jalrerel.ui.widgets.ButtonPrimary
import com.jalrerel.ui.widgets.Resource
import com.jalrerel.ui.widgets.ResourceDrawable
import com.jalrerel.ui.widgets.ResourceString

class AlarmDetailsCardView : CardView {
    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    /**
     * Both constructors call this, but the body is empty, so everything the card shows is produced
     * by bind.
     */
    fun initViews() {
    }


    /**
     * Rebuilds the whole card on each call, so it can be called again with new data;
     * renewClickListener alone decides whether the renew button exists.
     */
    fun bind(
        medicine: Medicine?,
        scheduleInput: ScheduleInput?,
        renewClickListener: View.OnClickListener? = null
    ) {
        setWidthMatchParent()
        setMargin(16, 8)
        radius = toPixels(12)
        elevation = 0f
        setBackgroundResource(R.drawable.shape_round_border_grey)
        // Drops the previous bind's children so repeated binds do not stack content.
        this.removeAllViews()
        // Styling runs before this check, so with a null medicine or schedule the card still gets
        // its border, radius and margins but stays empty.
        if (medicine == null || scheduleInput == null) return


        LinearLayout(context).apply {
            setWidthMatchParent()
            orientation = LinearLayout.VERTICAL

            LinearLayout(this.context).apply {
                setWidthMatchParent()
                orientation = LinearLayout.VERTICAL
                setPaddingDp(16)

                layout().apply {
                    addView(startTextView(scheduleInput.days.instruction).apply {
                        setTextAppearance(R.style.StyleDefaultTitleBold)
                    })
                }.also { addView(it) }
                addView(lineView())

                // Each time gets its own horizontal row; an empty times list leaves only the title
                // and divider above the tag and start date.
                for (time in scheduleInput.times) {
                    layout().apply {
                        orientation = LinearLayout.HORIZONTAL
                        val displayTime = time.toDisplayTime()
                        val doseQuantity = time.toDisplayDoseQuantity()

                        addView(
                            TextView(context).apply {
                                setTextAppearance(R.style.StyleDefaultBodySemiBoldText)
                                setPaddingDp(8)
                                // This text view and the dose view below each have weight 1 inside
                                // a weightSum 2 row, so each gets half the width; for a 300 px
                                // row, each gets 150 px.
                                setLinearLayoutParams().weight = 1f
                                setMargin(0, 4)
                                text = displayTime
                            }
                        )

                        addView(
                            TextView(context).apply {
                                setTextAppearance(R.style.StyleDefaultBodySemiBoldText)
                                setPaddingDp(8)
                                width = 0
                                setLinearLayoutParams().weight = 1f
                                gravity = Gravity.END
                                setMargin(0, 4)
                                text = doseQuantity
                            }
                        )
                    }.also { addView(it) }
                }
                // A null tag becomes "No answer", and that value skips the tag row, so a null tag
                // and a literal "No answer" both show no tag.
                val mealTimingTag: String = medicine.mealTimingTag ?: "No answer"
                if (mealTimingTag != "No answer") {
                    layout().apply {
                        setMarginDp(12)
                        gravity = Gravity.CENTER
                        setBackgroundResource(R.drawable.shape_round_card_grey_double)
                        addView(MealTagView(context).apply {
                            bind(
                                Resource(
                                    value = ResourceString(mealTimingTag as CharSequence),
                                    top = ResourceDrawable(MedicineRemindersPresenter.MealTag.resource(mealTimingTag)),
                                    itemSelected = true
                                )
                            )
                            // Clears the MealTagView's own card stroke and background so only the
                            // grey rounded container behind it is visible.
                            getCardView()?.strokeWidth = 0
                            getCardView()?.setCardBackgroundColor(context.getColor(R.color.transparent))
                            orientation = LinearLayout.HORIZONTAL
                            gravity = Gravity.END
                            getImageView()?.apply {
                                setMarginDp(8)
                                // The icon is sized to 20 dp converted to whole pixels; if the
                                // image view has no layout params yet, the size is not applied.
                                layoutParams?.width = toPixels(20).toInt()
                                layoutParams?.height = toPixels(20).toInt()
                            }
                            getTextView()?.apply {
                                setTextAppearance(R.style.StyleDefaultBodySemiBoldText)
                                setTextColorRes(R.color.black)

                                setSingleLine()
                            }
                        })
                    }.also { addView(it) }
                }


                layout().apply {

                    addView(endTextView("Start date: ${scheduleInput.cycleStartDateText}").apply {
                        // Overrides the END gravity that endTextView sets, so the start date is
                        // centred instead.
                        gravity = Gravity.CENTER
                        setMarginDp(8)
                    })
                }.also { addView(it) }


            }.also { addView(it) }
            if (renewClickListener != null) {
                ButtonPrimary(context).apply {
                    startDrawable(R.drawable.ic_renew_alarm)
                    makeTextButton(R.color.dark)
                    setText(R.string.rewnew_alarm)
                    setBackgroundColorRes(R.color.lightGreen)
                    setWidthMatchParent(50)
                    setMarginDp(16)
                    setOnClickListener(renewClickListener)
                }.also { addView(it) }
            }
        }.also { addView(it) }


    }

    /**
     * Rows use weightSum 2, so a single weight-1 child fills only half the row.
     */
    private fun layout(): LinearLayout {
        return LinearLayout(context).apply {

            setWidthMatchParent()
            weightSum = 2f
        }
    }

    /**
     * Width 0 with weight 1 lets the weight decide the size; the title row has only this child, so
     * the title fills half the row.
     */
    private fun startTextView(text: CharSequence): TextView {
        return TextView(context).apply {
            val params = setLinearLayoutParams()
            params.weight = 1f
            params.width = 0
            setTextAppearance(R.style.StyleDefaultRegularText)
            this.text = text
        }
    }

    /**
     * Fills the row width and right-aligns its text in black; callers may override the gravity.
     */
    private fun endTextView(text: CharSequence): TextView {
        return TextView(context).apply {
            val params = setLinearLayoutParams()
            params.width = LinearLayout.LayoutParams.MATCH_PARENT
            params.gravity = Gravity.CENTER_VERTICAL
            gravity = Gravity.END
            setTextAppearance(R.style.StyleDefaultRegularText)
            this.text = text
            setTextColorRes(R.color.black)
        }
    }

    /**
     * Builds a 1 px grey divider, but the height is only set when layout params are already
     * present.
     */
    private fun lineView(): View {
        return View(context).apply {
            setWidthMatchParent()
            layoutParams?.height = 1
            setBackgroundColorRes(R.color.grey5)
            setMargin(2, 8)
        }
    }
}
