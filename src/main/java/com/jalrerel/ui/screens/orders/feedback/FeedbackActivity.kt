/*
 * Hosts the order rating screen: the activity wires the rating bar, the selectable reason list,
 * the free-text box and the proceed button to FeedbackActivityPresenter, and leaves every decision
 * to it. The presenter calls back through FeedbackActivityView to fill the medicines card, the
 * option list, the title and the image, and to toggle the button. Views are found through
 * findViewById getters on each access, so they can be read only after the layout from getLayoutId
 * is set. The presenter is assigned in inject and is nullable, so each forward to it uses a safe
 * call.
 */
package com.jalrerel.ui.screens.orders.feedback

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRatingBar
import com.jalrerel.R
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.base.ui.BaseRecycledAdapter
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.di.ActivityComponent
import com.jalrerel.ui.model.Action
import com.jalrerel.ui.screens.base.ConfirmationDialogWithImage
import com.jalrerel.ui.screens.orders.component.OrderMedicinesCardView
import com.jalrerel.ui.screens.orders.component.RepeatOrderViewModel
import com.jalrerel.ui.widgets.ButtonPrimary

class FeedbackActivity : BaseActivity<FeedbackActivityPresenter>(), FeedbackActivityView {

    /**
     * Kept as a field, unlike the other views, because the presenter reads it back through
     * getRecyclerView to refresh rows after the selection changes.
     */
    private var feedbackRecyclerView: SmartRecyclerView<Action, FeedbackItemView>? = null

    /**
     * Each of these getters runs findViewById again on every read; nothing is cached.
     */
    private val ratingBar : AppCompatRatingBar get() = findViewById(R.id.ratingBar)
    private val editTextReason : EditText get() = findViewById(R.id.editTextReason)
    private val buttonProceed : ButtonPrimary get() = findViewById(R.id.buttonProceed)
    private val viewMedicines: OrderMedicinesCardView get() = findViewById(R.id.viewMedicines)
    private val textViewQuestion: TextView get() = findViewById(R.id.textViewQuestion)
    private val imageViewFeedback: AppCompatImageView get() = findViewById(R.id.imageViewFeedback)

    override fun getLayoutId(): Int = R.layout.activity_feedback


    override fun inject(activityComponent: ActivityComponent) {
        activityComponent.getFeedbackActivityPresenter().let {
            presenter = it
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        removeActionBarShadow()
        setCentralisedTitle("")

        // Every rating change goes to the presenter, which stores it, enables proceed only above
        // zero, and may add or remove the last reason option.
        ratingBar.setOnRatingBarChangeListener { _, value, _ ->
            presenter?.setRating(value)
        }

        feedbackRecyclerView = findViewById(R.id.feedbackOptions)
        // Only the Action is passed on; the position is ignored, and the presenter finds the row
        // by equality.
        feedbackRecyclerView?.setOnItemPositionClickListener(BaseRecycledAdapter.OnItemPositionClickListener<Action> { action, _ ->
            presenter?.onItemSelected(action)
        })

        // Each row is a new FeedbackItemView whose tick and bold text follow the Action's
        // isSelected flag.
        feedbackRecyclerView?.smartBinder(object : SmartRecyclerView.SmartViewBinder<Action, FeedbackItemView>() {
            override fun itemView(context: Context): FeedbackItemView {
                return FeedbackItemView(context)
            }

            override fun bind(view: FeedbackItemView, item: Action) {
                view.bind(item)
            }

        })

        // Prevent scrollView from intercepting editText scrolling
        editTextReason.setOnTouchListener { view, event ->
            if (view.id == R.id.editTextReason) {
                // Claims the gesture for the text box as soon as it is touched, so the enclosing
                // scroll container cannot take over vertical drags inside it.
                view.parent.requestDisallowInterceptTouchEvent(true)
                when (event.action and MotionEvent.ACTION_MASK) {
                    // On ACTION_UP scrolling is handed back to the parent once the finger lifts.
                    MotionEvent.ACTION_UP -> view.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            // Returning false leaves the event unconsumed, so the EditText still handles cursor
            // placement and its own scrolling.
            false
        }

        // initialise reads the order id from the intent and loads the order; it runs after the
        // binder is set, so displayOptions finds a bound list.
        presenter?.initialise()

        buttonProceed.setOnClickListener {
            presenter?.proceed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Tapping up records the skip in preferences before leaving; other menu items fall
            // through to the default handling.
            presenter?.onSkipFeedback()
            super.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Reports the rating step as the current analytics screen on every resume.
        setScreenName(getString(R.string.screenname_rating_selection))
    }

    override fun displayMedicines(repeatOrderViewModel: RepeatOrderViewModel) {
        viewMedicines.bindApprovedItems(repeatOrderViewModel)
    }

    override fun displayOptions(feedbackList: ArrayList<Action>) {
        feedbackRecyclerView?.vertically(feedbackList)
    }

    override fun getRecyclerView(): SmartRecyclerView<Action, FeedbackItemView>? {
        return this.feedbackRecyclerView
    }

    override fun enableProceed(enable: Boolean) {
        buttonProceed.setEnable(enable)
    }

    override fun showConfirmationDialog() {
        val dialog = ConfirmationDialogWithImage(this)
        // Switches the reported screen name to the confirmation step before the dialog appears.
        setScreenName(getString(R.string.screenname_rating_confirmation))
        // Done dismisses the dialog and asks the presenter to close the screen.
        dialog.show(
            getString(R.string.feedback_thank_you),
            "",
            R.drawable.ic_success,
            getString(R.string.done),
            onPrimaryClickLister = {
                dialog.dismiss()
                presenter?.finish()
            },
            titleColor = R.color.black
        )
    }

    override fun getFeedbackText(): String {
        // Returns the raw text; the presenter turns an empty result into a null review.
        return editTextReason.text.toString()
    }

    override fun setRatingTitle(title: String) {
        textViewQuestion.text = title
    }

    override fun setImage(icon: Int) {
        // icon is a drawable resource id.
        imageViewFeedback.setImageResource(icon)
    }


}
