/*
 * Shows a notice for orders containing controlled medicines, stating who collects the
 * prescription, and opens ControlledMedicineActivity from its learn-more link. displayCollectionBy
 * hides the whole view for null. Otherwise it picks a string resource, fills in the primary
 * colour, parses the result as HTML and sets it on the text view.
 */
package com.jalrerel.ui.screens.orders.details.component

import android.content.Context
import android.content.Intent
import android.text.Spanned
import android.util.AttributeSet
import android.widget.TextView

import com.jalrerel.R
import com.jalrerel.base.ui.BaseLinearLayout
import com.jalrerel.extensions.colorString
import com.jalrerel.extensions.fromHtml
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.visible
import com.jalrerel.ui.screens.orders.details.ControlledMedicineActivity

class ContainsControlledMedicineView : BaseLinearLayout {

    /**
     * Looked up through findViewById on every read rather than cached.
     */
    private val textViewCollectionBy: TextView get() = findViewById(R.id.textViewCollectionBy)
    private val textLearnMore: TextView get() = findViewById(R.id.textLearnMore)

    /**
     * Only this constructor shows the learn-more link and attaches its click handler; the
     * attribute-set constructor does neither.
     */
    constructor(context: Context) : super(context) {
        setWidthMatchParent()
        textLearnMore.visible()
        textLearnMore.setOnClickListener {
            onLearnMoreClick()
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun getLayoutId(): Int {
        return R.layout.view_contains_controlled_medicines
    }

    private fun displayCollectionBy(collectionBy: Spanned) {
        textViewCollectionBy.text = collectionBy
    }

    fun displayCollectionBy(prescriptionCollectionBy: String?) {
        if (prescriptionCollectionBy != null) {
            visible()
            // Only the exact value "pharmacy" picks the pharmacy wording; any other non-null value
            // gets the user wording.
            val resource = if (prescriptionCollectionBy == "pharmacy") {
                R.string.text_controlled_medicine_collection_by_pharmacy
            } else {
                R.string.text_controlled_medicine_collection_by_user
            }
            displayCollectionBy(context.getString(resource, context.colorString(R.color.colorPrimary)).fromHtml())
        } else {
            gone()
        }
    }

    fun onLearnMoreClick() {
        val intent = Intent(context, ControlledMedicineActivity::class.java)
        context.startActivity(intent)
    }
}
