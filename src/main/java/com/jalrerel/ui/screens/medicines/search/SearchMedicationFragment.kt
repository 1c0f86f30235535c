/*
 * Shows the medicine search screen and relays each user action to SearchMedicationPresenter, which
 * answers through view callbacks such as displayItems and setVisibleScanButtons. onViewAttached
 * looks up the views, wires list taps, query text and three scan controls, and installs a binder
 * that renders medicine rows or an add-manually row. Presenter subscriptions survive onStop and
 * are cleared only in onDestroyView, which also hides the keyboard.
 */
package com.jalrerel.ui.screens.medicines.search

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalrerel.R
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.color
import com.jalrerel.extensions.findViewById
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.setOnQueryTextListener
import com.jalrerel.extensions.setVisibleGone
import com.jalrerel.extensions.visible
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.widgets.ButtonPrimary
import com.jalrerel.utils.ViewUtils

open class SearchMedicationFragment : BaseFragment<SearchMedicationPresenter>(),
    SearchMedicationView {

    /**
     * The view fields are null until onViewAttached assigns them, so every use goes through safe
     * calls.
     */
    var scanLayout: LinearLayout? = null
    var layoutScanError: LinearLayout? = null

    var scanViewSmall: ConstraintLayout? = null
    var recyclerViewMedicines: SmartRecyclerView<Item, View>? = null
    var searchCardView: CardView? = null

    var medicineSearchView: SearchView? = null

    var textSearchMedicineInfo: TextView? = null
    var textScanBarCode: TextView? = null

    var textViewTitle: TextView? = null

    override fun getRecyclerView() = recyclerViewMedicines

    /**
     * Returning false keeps presenter subscriptions alive while the fragment is stopped;
     * onDestroyView clears them instead.
     */
    override fun shouldClearSubscriptionsOnStop() = false

    override fun onCreateViewId() = R.layout.fragment_search_medication

    override fun inject(fragmentComponent: FragmentComponent?) {
        presenter = fragmentComponent?.searchMedicationPresenter
    }

    /**
     * Looked up on each access rather than cached in a field.
     */
    val buttonScanMedicine: ButtonPrimary?
        get() = findViewById(R.id.buttonScanMedicine)

    override fun onViewAttached() {
        super.onViewAttached()
        setHeader()

        textViewTitle = view.findViewById(R.id.textViewTitle)
        textSearchMedicineInfo = view.findViewById(R.id.textSearchMedicineInfo)
        textScanBarCode = view.findViewById(R.id.textScanBarCode)
        medicineSearchView = view.findViewById(R.id.medicineSearchView)
        layoutScanError = view.findViewById(R.id.layoutScanError)
        scanViewSmall = view.findViewById(R.id.scanViewSmall)
        scanLayout = view.findViewById(R.id.scanLayout)

        searchCardView = view.findViewById(R.id.searchCardView)

        recyclerViewMedicines = view.findViewById(R.id.medicineList)

        // Each tapped row's Item is handed straight to the presenter.
        recyclerViewMedicines?.setOnItemClickListener {
            presenter?.onItemSelected(it)
        }

        // The binder is installed with an empty list, and displayItems later passes each result
        // set to vertically.
        recyclerViewMedicines?.smartBinder(object : SmartRecyclerView.SmartMultipleViewBinder<Item, View>() {
            // Rows take their view type from the item; a missing item yields 0, which the factory
            // below turns into an add-manually row.
            override fun getItemViewType(i: Int) = recyclerViewMedicines?.getItem(i)?.getItemType() ?: 0

            // View type 11 is a medicine row; any other type is the add-manually row
            override fun itemView(context: Context, type: Int)
                    = if (type == 11) MedicationSearchItemView(context) else MedicineAddManualView(context)

            override fun bind(view: View, item: Item) {
                when (view) {
                    is MedicationSearchItemView -> view.bind(item as Medicine)
                    is MedicineAddManualView -> view.bind {
                        presenter?.addManually()
                    }
                }
            }

        })?.vertically(ArrayList())

        medicineSearchView?.requestFocus()
        medicineSearchView?.setOnQueryTextListener {
            presenter?.onSearchTextChanged(it)
        }

        // The large scan layout, the scan button and the small scan view all lead to scan(), which
        // also hides the keyboard.
        scanLayout?.setOnClickListener {
            scan()
        }

        buttonScanMedicine?.makeGrey1Button()
        // The grey text colour is applied only while the fragment has a context.
        context?.color(R.color.grey5)?.let { buttonScanMedicine?.setTextColor(it) }
        buttonScanMedicine?.startDrawable(R.drawable.ic_barcode, R.color.grey5)
        buttonScanMedicine?.setOnClickListener {
            scan()
        }

        scanViewSmall?.setOnClickListener {
            scan()
        }

    }

    override fun displayItems(items: List<Item>) {
        recyclerViewMedicines?.vertically(items)
    }

    override fun setHeader() {
        activity.title = getString(R.string.add_medicine)
    }

    /**
     * When true, the scan layout and its label show and the result list hides; false does the
     * reverse.
     */
    override fun setVisibleScanButtons(isVisible: Boolean) {
        setVisibleGone(isVisible, scanLayout, textScanBarCode)
        setVisibleGone(!isVisible, recyclerViewMedicines)

        // The small scan view is switched opposite to isVisible only when the presenter's
        // medicineBarcodeScanner is true; false or null leaves it as it was.
        presenter?.medicineBarcodeScanner?.takeIf { it }?.let {
            setVisibleGone(!isVisible, scanViewSmall)
        }

    }

    /**
     * Unlike setVisibleScanButtons, this leaves the list and the small scan view untouched.
     */
    override fun setCompleteScanButtonsVisibility(medicineBarcodeScanner: Boolean) {
        setVisibleGone(medicineBarcodeScanner, scanLayout, textScanBarCode)
    }

    override fun setMedicineOnlyView() {
        layoutScanError?.visible()
        scanLayout?.gone()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        hideKeyboard()
        presenter?.clearSubscriptions()
    }

    fun scan() {
        presenter?.onScanBarcodeClicked()
        hideKeyboard()
    }

    override fun hideKeyboard() {
        ViewUtils.hideKeyboard(viewContext, medicineSearchView)
    }

    override fun showForDependent(name: String) {
        textViewTitle?.visibility = View.VISIBLE
        val title = SpannableString(getString(R.string.you_are_adding_medicine_for, name))
        // The colour covers the last name.length characters, so a 30-character title with name
        // "Ann" is coloured from index 27 to 30; it lands on the name only when the formatted text
        // ends with it.
        title.setSpan(ForegroundColorSpan(ViewUtils.getColor(viewContext, R.color.colorPrimary)),
                title.length - name.length, title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textViewTitle?.text = title
    }
}
