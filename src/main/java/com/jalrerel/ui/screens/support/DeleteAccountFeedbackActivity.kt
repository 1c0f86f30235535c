/*
 * Shows the reasons a user can give for deleting their account and collects their choice. The
 * presenter supplies a list of SelectableItem; a multi-type binder turns each item into an image
 * header, a free-text field or a selectable button according to its itemType, and sends selection
 * changes back to the presenter. The primary button, labelled cancel, closes the screen; the
 * red-bordered secondary button, labelled delete, asks the presenter to delete. getReason rebuilds
 * the chosen reason text from the list's current state.
 */
package com.jalrerel.ui.screens.support

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.children
import com.jalrerel.R
import com.jalrerel.base.ui.BaseButtonActivity
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.setLayoutParams
import com.jalrerel.extensions.setMarginDp
import com.jalrerel.extensions.setPaddingDp
import com.jalrerel.extensions.setWidthMatchParent
import com.jalrerel.extensions.toPixels
import com.jalrerel.ui.model.Action
import com.jalrerel.ui.model.SelectableItem
import com.jalrerel.ui.widgets.SelectableButton

/**
 * Show reason options to delete account
 */
class DeleteAccountFeedbackActivity :
    BaseButtonActivity<@kotlin.jvm.JvmSuppressWildcards DeleteAccountFeedbackPresenter>(),
    DeleteAccountFeedbackView {

    /**
     * The presenter is taken from the activity component, not passed through a constructor.
     */
    override fun inject(activityComponent: ActivityComponent) {
        presenter = activityComponent.deleteAccountFeedbackPresenter
    }

    override fun getContentLayoutId() = R.layout.activity_smart_recyclerview

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setCentralisedTitle(getString(R.string.sorry_to_see_you_go))
        removeToolbarShadow()
        showSecondaryButton()
        makeBorderRedButtonSecondary()
        // The labels run against the button roles: the secondary button deletes, the primary one
        // cancels.
        buttonSecondary?.setText(R.string.delete)
        buttonPrimary?.setText(R.string.cancel)

        // Must be found before displayReasons is requested, because displayReasons does nothing
        // and getReason returns null while recyclerView is null.
        recyclerView = frameLayoutContent?.findViewById(R.id.smartRecyclerView)
        recyclerView?.setPaddingDp(16)

        presenter?.displayReasons()
    }

    override fun onPrimaryButtonClicked() {
        finish()
    }

    override fun onSecondaryButtonClicked() {
        presenter?.deleteAccount()
    }

    override fun getHorizontalButton() = true

    var recyclerView: SmartRecyclerView<SelectableItem, View>? = null

    override fun displayReasons(reasons: List<SelectableItem>) {
        recyclerView?.apply {

            smartBinder(object : SmartRecyclerView.SmartMultipleViewBinder<SelectableItem, View>() {

                override fun getItemViewType(index: Int): Int {
                    // Falls back to type 0, the image row, when the item cannot be read.
                    return recyclerView?.items?.get(index)?.itemType ?: 0
                }

                override fun itemView(context: Context, type: Int): View {
                    // Type 0 is an image header, type 1 is a free-text field, and any other type
                    // becomes a gray-themed selectable button.
                    return when (type) {
                        0 -> LinearLayout(context).apply {
                            setWidthMatchParent()
                            layoutParams
                            gravity = Gravity.CENTER
                            gravity = Gravity.CENTER

                            val imageView = ImageView(context).apply {
                                setLayoutParams()

                                // A 140 by 141 dp image size, converted to pixels for the layout
                                // params.
                                val widthInPixels = toPixels(140).toInt()
                                val heightInPixels = toPixels(141).toInt()

                                layoutParams.apply {
                                    width = widthInPixels
                                    height = heightInPixels
                                }
                            }
                            gravity = Gravity.CENTER
                            addView(imageView)
                        }

                        1 -> EditText(context).apply {
                            setWidthMatchParent()
                            setMarginDp(8)
                            minHeight = toPixels(80).toInt()
                            setPaddingDp(8)
                            setBackgroundResource(R.drawable.shape_round_border_grey)
                        }

                        else -> SelectableButton(ContextThemeWrapper(this@DeleteAccountFeedbackActivity, R.style.GraySelectableMaterialButton))
                    }
                }

                override fun bind(view: View, item: SelectableItem) {
                    // The view's class, which comes from its type above, decides what is bound:
                    // button text and checked state, the header icon, or the text field hint.
                    when (view) {
                        is SelectableButton -> view.apply {
                            text = (item as? Action)?.value
                            // The listener is cleared before isChecked is set, so restoring the
                            // state of a reused view does not report a click; a new listener for
                            // the current item is added after.
                            setOnCheckedChangeListener(null)
                            isChecked = item.isSelected
                            setWidthMatchParent()
                            setMarginDp(8)
                            setOnCheckedChangeListener { _, _ ->
                                presenter?.onItemClick(item)
                            }
                        }
                        is LinearLayout -> (view.children.firstOrNull() as? ImageView)?.apply {
                            // Uses the default delete icon when the item is not an Action or has
                            // no icon.
                            setImageResource((item as? Action)?.icon ?: R.drawable.ic_delete_account)
                        }
                        is EditText -> view.apply { hint = (item as? Action)?.value ?: "" }
                    }
                }
            })?.vertically(reasons)

            // When the selected option's value is "other" in any letter case, the list scrolls to
            // its end, where getReason expects the text field to be.
            val selectedItem = reasons.firstOrNull { it.isSelected } as? Action
            if (selectedItem?.value?.lowercase() == "other") {
                smoothScrollToPosition(reasons.size)
            }
            // Row clicks go to the presenter as well as button check changes.
            setOnItemClickListener {
                presenter.onItemClick(it)
            }
        }
    }

    override fun getReason(): String? {
        // Returns null when nothing is selected or the selected item is not an Action.
        val selectedOption = (recyclerView?.items?.firstOrNull { it.isSelected } as? Action)?.value ?: return null
        var result = selectedOption
        // Only the "other" option, in any case, takes typed text; it is read from the list's last
        // attached child, and only if that child is an EditText.
        if (selectedOption.lowercase() == "other") {
            recyclerView?.children?.lastOrNull()?.run {
                if (this is EditText) {
                    text?.toString().takeUnless { it.isNullOrEmpty() }?.also {
                        // For example, "Other" with typed text "too many emails" gives "Other -
                        // too many emails"; empty text leaves plain "Other".
                        result = "$selectedOption - $it"
                    }
                }
            }
        }
        return result
    }
}
