/*
 * Shows how many of today's alarms are marked, as a progress bar plus a formatted text, inflated
 * from the layout that getLayoutId returns. Both constructors apply the background, full width and
 * vertical padding. bind writes the same two numbers into the bar and the string.
 */
package com.jalrerel.ui.screens.home.adherences

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseConstraintLayout
import com.jalrerel.extensions.setPaddingDp

class AlarmProgressView : BaseConstraintLayout {

    /**
     * Found by id on each access instead of being cached in a field.
     */
    private val textViewProgress: TextView
        get() = findViewById(R.id.textViewProgress)
    private val progressBar: ProgressBar
        get() = findViewById(R.id.progressBar)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setViews()
    }

    constructor(context: Context) : super(context) {
        setViews()
    }

    fun setViews() {
        setBackgroundResource(R.color.colorBackground)
        setWidthMatchParent()
        setPaddingDp(0, 8, 0, 8)
    }

    fun bind(progressItem: ProgressItem) {
        // Unpacks the item and passes it to the two-number overload.
        bind(progressItem.progress, progressItem.total)
    }

    fun bind(progress: Int, total: Int) {
        progressBar.progress = progress
        progressBar.max = total
        // The string is formatted with progress first, then total.
        textViewProgress.text = context.getString(R.string.alarms_marked_today, progress, total)
    }

    override fun getLayoutId(): Int {
        return R.layout.view_alarm_progress_home
    }
}
