/*
 * Shows the appointment-booking screen as one vertical recycler list whose rows are built from
 * Item objects supplied by the presenter. The presenter pushes the full list through display,
 * which picks a view class from each item's itemType and then binds by view class, casting the
 * item to the model that view expects. Afterwards the presenter patches single rows through
 * updatedServiceAvailabilities and updatePatient, and refreshes the bottom button through
 * updateButtonState. Taps on rows, date and slot choices, and the bottom button are forwarded back
 * to the presenter. When the presenter's applyEditionTheme flag is set, the pharmacy's colors
 * restyle the background, toolbar and button.
 */
package com.jalrerel.ui.screens.home.services.book

import android.content.Context
import android.view.View
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseButtonFragment
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.data.api.model.Patient
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.color
import com.jalrerel.extensions.setMargin
import com.jalrerel.extensions.setTextColorRes
import com.jalrerel.extensions.setWidthMatchParent
import com.jalrerel.extensions.viewById
import com.jalrerel.extensions.visibleGone
import com.jalrerel.ui.model.Action
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.base.ConfirmationViewWithImage
import com.jalrerel.ui.screens.home.services.ServicePharmacyDataModel
import com.jalrerel.ui.widgets.ListItemResource
import com.jalrerel.ui.widgets.SectionHeaderView
import com.jalrerel.ui.widgets.SelectableIconButton
import com.jalrerel.ui.widgets.SelectableItemView
import org.joda.time.DateTime

open class BookAppointmentFragment : BaseButtonFragment<BookAppointmentFragmentPresenter>(),
    BookAppointmentFragmentView {
    /**
     * Nullable and looked up by id; every use in this class goes through ?. so calls made while it
     * is absent do nothing.
     */
    private val smartRecyclerView: SmartRecyclerView<Item, View>? by viewById(R.id.smartRecyclerView)

    override fun getContentLayoutId(): Int = R.layout.fragment_book_service
    override fun getTitle(): String
        = getString(R.string.book_appointment)

    override fun inject(fragmentComponent: FragmentComponent?) {
        // With a null component the presenter is set to null, and every presenter?. call in this
        // class then does nothing.
        presenter = fragmentComponent?.bookAppointmentFragmentPresenter
    }

    override fun buttonText(): Int {
        // Falls back to continue_text when the presenter or its buttonText is null.
        return presenter?.buttonText ?: R.string.continue_text
    }

    @Suppress("UNCHECKED_CAST")
    override fun display(items: List<Item>) {
        // The binder is rebuilt on each display call and captures this items list, so
        // getItemViewType indexes into the list passed here.
        smartRecyclerView?.smartBinder(object :
            SmartRecyclerView.SmartMultipleViewBinder<Item, View>() {
            override fun getItemViewType(index: Int): Int {
                return items[index].itemType
            }

            // Maps Item.itemType values to the view used for them
            override fun itemView(context: Context, type: Int): View {
                return when (type) {

                    13 -> {
                        PharmacyAndServiceCardView(context)
                    }

                    9 -> {
                        ServiceSlotsView(context)
                    }

                    1 -> {
                        CalendarCardView(context)
                    }

                    // Three item types share one button row, and tapping any of them asks the
                    // presenter to select a patient, whatever data is bound.
                    16, 18, 53 -> {
                        SelectableIconButton(context).apply {
                            setWidthMatchParent()
                            setMargin(16, 8)
                            setOnClickListener {
                                presenter?.selectPatient()
                            }
                        }
                    }

                    7 -> {
                        SelectableItemView(context).apply {
                            setWidthMatchParent()
                            setMargin(16, 8)
                            setOnClickListener {
                                (presenter)?.callPharmacy()
                            }
                        }
                    }

                    0 -> {
                        SectionHeaderView(context)
                    }
                    46 -> {
                        ConfirmationViewWithImage(context)
                    }
                    else -> TextView(context)
                }

            }

            override fun bind(view: View, item: Item) {

                // Dispatch is on the view class made in itemView, not on itemType, so each type
                // must carry the model its view expects; a hard as cast throws ClassCastException
                // on a mismatch, while an as? row just stays unbound.
                when (view) {
                    is PharmacyAndServiceCardView -> {
                        (item as ServicePharmacyDataModel).run {
                            view.bind(
                                this,
                                pharmacy.getPrimaryDarkColor(view.context)
                            )
                            view.makeCard()
                        }
                    }

                    is CalendarCardView -> {
                        view.calendarView?.run {

                            // The date is read from the Action's dataMap under the key
                            // DateTime::class.simpleName; without a dataMap the calendar keeps the
                            // date it already had.
                            val dataMap = (item as Action).dataMap
                            dataMap?.let {
                                date = dataMap.getLong(DateTime::class.simpleName)
                            }
                            // minDate takes that same date, so days before it cannot be picked.
                            minDate = date
                            this.setOnDateChangeListener { _, year, month, dayOfMonth ->
                                presenter?.run {
                                    // CalendarView months are zero-based and Joda's are one-based:
                                    // picking 5 March gives month 2, passed as withDate(year, 3,
                                    // 5), and the time of day comes from now().
                                    onDateSelected(
                                        DateTime.now()
                                            .withDate(year, month + 1, dayOfMonth)
                                    )
                                }
                            }
                        }
                    }
                    is ServiceSlotsView -> {
                        view.bind(
                            presenter?.pharmacy,
                            item as ServiceAvailabilities,
                            presenter?.onServiceAvailabilitySelected
                        )
                    }
                    is SelectableIconButton -> {
                        (item as? Patient)?.apply {
                            // Reset before binding so a reused view does not keep an earlier
                            // checked state.
                            view.setChecked(false)
                            // The third argument is true only when the presenter's
                            // servicePharmacyDataModel has no appointment, or when presenter or
                            // that model is null.
                            view.bind(
                                iconUrl,
                                fullName,
                                presenter?.servicePharmacyDataModel?.appointment == null
                            )
                        }
                    }

                    is SectionHeaderView -> {

                        (item as? Action)?.apply {
                            view.setText(value)
                            view.textViewHeader?.run {
                                // The Action's color is a resource id, resolved through the view's
                                // context.
                                setTextColor(view.context.color(this@apply.color))
                            }
                        }

                    }

                    is SelectableItemView -> {
                        // Items that are not ListItemResource, or that have no resourceFirst,
                        // leave the row as it was last bound.
                        if (item is ListItemResource)
                            item.resourceFirst?.run {
                                view.bind(this)
                            }
                    }

                    is ConfirmationViewWithImage -> {
                        // The margin, elevation and background are applied on every bind, before
                        // and independently of the content.
                        view.setMargin(16, 16)
                        view.cardElevation = 0f
                        view.setCardBackground(R.color.grey2)
                        (item as? ListItemResource)?.resourceFirst?.run {
                            view.bind(
                                title = value.value,
                                details = valueEnd?.value,
                                image = top?.drawableRes
                            )
                            (view.textViewTitle as TextView).setTextColorRes(value.color)
                        }
                    }
                }
            }
        })?.vertically(items)
    }

    private fun applyPharmacyTheme(pharmacy: Pharmacy?) {
        pharmacy?.run {
            val primaryColor = getPrimaryColor(viewContext)
            view?.setBackgroundColor(primaryColor)
            // Overscroll effects are turned off only when the pharmacy defines its own primary
            // color.
            view.overScrollMode =
                if (pharmacy.hasPrimaryColor()) View.OVER_SCROLL_NEVER else View.OVER_SCROLL_ALWAYS
            activity.setToolBarColor(primaryColor)

        }
    }

    override fun onTitleChanged() {
        super.onTitleChanged()
        // The theme is reapplied on each title change, but only when applyEditionTheme is true; a
        // null pharmacy changes nothing.
        if (presenter?.applyEditionTheme == true) {
            applyPharmacyTheme(presenter?.pharmacy)
        }
    }

    override fun updatedServiceAvailabilities(serviceAvailabilities: ServiceAvailabilities) {

        // This acts only when the list already holds a row with itemType 9 that is a
        // ServiceAvailabilities; otherwise the new data is dropped.
        smartRecyclerView?.items?.firstOrNull { it.itemType == 9 }
            ?.let {
                if ((it as? ServiceAvailabilities) != null) {
                    smartRecyclerView?.baseAdapter?.addOrUpdateAndNotify(serviceAvailabilities)
                }

            }
    }

    override fun updatePatient(patient: Patient) {
        (smartRecyclerView?.items
            ?.firstOrNull {
                // These are the same three types that itemView renders as the patient button row.
                it.itemType == 53
                        || it.itemType == 18
                        || it.itemType == 16
            })?.let {
            if ((it as? Patient) != null) {
                smartRecyclerView?.apply {
                    // The swap always works on position 1, so the patient row is expected to be
                    // the second item: the old item is removed, the new patient is inserted there,
                    // and then the whole list is redrawn.
                    items?.removeAt(1)
                    notifyItemChange(1)
                    baseAdapter?.addAndNotify(1, patient)
                    notifyDataSetChanged()
                }
            }
        }
    }

    override fun onBottomButtonClicked() {
        presenter?.onButtonClicked()
    }

    override fun updateButtonState() {
        val isEdition = presenter?.pharmacy?.isEdition == true
        // The edition-themed branch passes an explicit color from getButtonColor; the other branch
        // uses setEnable with only the flag.
        if (isEdition && presenter?.applyEditionTheme == true) {
            (buttonPrimary)?.setEnabled(presenter?.isButtonEnabled == true, getButtonColor())
        } else {
            (buttonPrimary)?.setEnable(presenter?.isButtonEnabled == true)
        }
        // Visibility follows buttonVisibility, and a null presenter counts as false.
        buttonPrimary?.visibleGone(presenter?.buttonVisibility == true)
    }

    /**
     * Also sets the button text color as a side effect: under the edition theme the text takes the
     * pharmacy's dark primary color and white is returned; otherwise the text is white and
     * colorPrimary is returned.
     */
    private fun getButtonColor(): Int {
        val isEdition = presenter?.pharmacy?.isEdition == true
        if (isEdition && presenter?.applyEditionTheme == true) {
            presenter?.pharmacy?.run {
                buttonPrimary?.setTextColor(getPrimaryDarkColor(viewContext))
            }
            return viewContext.getColor(R.color.white)
        }
        buttonPrimary?.run {
            setTextColor(viewContext.color(R.color.white))
        }
        return viewContext.getColor(R.color.colorPrimary)
    }

}
