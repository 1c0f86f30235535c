package com.jalrerel.ui.screens.home.adherences

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.data.api.model.response.PatientAdherence
import com.jalrerel.extensions.asTimeText
import com.jalrerel.extensions.setMarginAll
import com.jalrerel.extensions.setTextColorRes
import com.jalrerel.extensions.strikeThrough
import com.jalrerel.extensions.removeStrikeThrough
import com.jalrerel.extensions.toPixels
import com.jalrerel.extensions.visibleGone
import com.jalrerel.utils.FormatUtils

/**
 * Card for one dose: time, medicine, dose and state, with take and skip buttons while the dose is
 * unanswered, and a menu for a note or a delay. bind() replaces every listener on each call, so a
 * reused card never acts on an earlier dose.
 */
class AlarmCard : BaseCardLayout {

    override fun getLayoutId() = R.layout.view_alarm_card

    private val textViewTime get() = findViewById<TextView>(R.id.textViewTime)
    private val textViewMedicineName get() = findViewById<TextView>(R.id.textViewMedicineName)
    private val textViewDose get() = findViewById<TextView>(R.id.textViewDose)
    private val textViewStatus get() = findViewById<TextView>(R.id.textViewStatus)
    private val textViewNote get() = findViewById<TextView>(R.id.textViewNote)
    private val buttonTake get() = findViewById<Button>(R.id.buttonTake)
    private val buttonSkip get() = findViewById<Button>(R.id.buttonSkip)
    private val imageViewOptions get() = findViewById<ImageView>(R.id.imageViewOptions)

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    private fun initViews() {
        setWidthMatchParent()
        elevation = toPixels(5)
        radius = toPixels(12)
        setMarginAll(
            R.dimen.default_margin_padding_half_plus,
            R.dimen.default_margin_padding_quarter,
            R.dimen.default_margin_padding_half_plus,
            R.dimen.default_margin_padding_half_plus
        )
    }

    fun bind(adherence: PatientAdherence, listener: AdherenceAlarmClickListener) {
        textViewTime.text = adherence.alarmTime?.asTimeText()
        textViewMedicineName.text = adherence.medicine?.medicineName
        // mappedType already reads "<quantity> <type>" once the manager has mapped the dose
        textViewDose.text = adherence.mappedType ?: FormatUtils.cleanFloat(adherence.doseQuantity)
        textViewNote.text = adherence.note
        textViewNote.visibleGone(!adherence.note.isNullOrEmpty())

        // A skipped dose is struck through; taken and skipped doses have no buttons left.
        if (adherence.isSkipped) textViewMedicineName.strikeThrough() else textViewMedicineName.removeStrikeThrough()
        textViewStatus.text = when {
            adherence.isTaken -> context.getString(R.string.taken)
            adherence.isSkipped -> context.getString(R.string.skipped)
            adherence.isDelayed -> context.getString(R.string.delayed)
            else -> ""
        }
        textViewStatus.setTextColorRes(if (adherence.isTaken) R.color.colorPrimary else R.color.red)
        textViewStatus.visibleGone(adherence.isActioned)
        val open = !adherence.isTaken && !adherence.isSkipped
        buttonTake.visibleGone(open)
        buttonSkip.visibleGone(open)

        buttonTake.setOnClickListener {
            // The manager sends the dose's own action, so taking sets it first.
            adherence.action = PatientAdherence.Action.TAKEN
            listener.takeListener.onAction(adherence)
        }
        buttonSkip.setOnClickListener {
            // The skip is confirmed first; "no" is reported through the cancel-skip listener.
            AlertDialog.Builder(context, R.style.AlertDialogTheme)
                .setTitle(adherence.medicine?.medicineName)
                .setMessage(R.string.skip_dose_confirmation)
                .setPositiveButton(R.string.skip) { _, _ -> listener.skipListener.onAction(adherence) }
                .setNegativeButton(R.string.no) { _, _ -> listener.onCancelSkipListener.onClick(it) }
                .show()
        }
        imageViewOptions.setOnClickListener {
            listener.onActionMoreListener.onClick(it)
            val builder = AlertDialog.Builder(context, R.style.AlertDialogTheme)
                .setTitle(adherence.medicine?.medicineName)
                .setPositiveButton(R.string.add_note) { _, _ -> listener.noteListener.onAction(adherence) }
            // Only a dose still to be taken can be delayed.
            if (open)
                builder.setNegativeButton(R.string.delay) { _, _ -> listener.rescheduleListener.onAction(adherence) }
            builder.show()
        }
    }
}
