/*
 * Shows the home feed as one mixed RecyclerView list. The presenter pushes a `List<Item>` into
 * `displayItems`, and a multiple-view binder turns each item's integer `itemType` into a matching
 * custom view, binds it, and routes taps back to presenter methods. A shimmer placeholder covers
 * the screen between `showProgress` and `dismissProgress`. `recyclerViewHome` is `lateinit` and is
 * only assigned in `onViewAttached`, so `displayItems` and the `recyclerView` getter must run
 * after that call. The notifications menu item's visibility follows the fragment's own visibility
 * and back-stack moves.
 */
package com.jalrerel.ui.screens.home

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import com.facebook.shimmer.ShimmerFrameLayout
import com.jalrerel.R
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.data.ads.Ad
import com.jalrerel.data.api.isNull
import com.jalrerel.data.api.model.response.HomeSectionViewModel
import com.jalrerel.data.api.model.response.HomeTreatmentItem
import com.jalrerel.data.api.model.response.Order
import com.jalrerel.data.api.model.response.OrderProgressItem
import com.jalrerel.data.api.model.response.OrderSchedule
import com.jalrerel.data.api.model.response.OrderScheduleHomeItem
import com.jalrerel.data.api.model.response.PatientAdherence
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.clickTextEffect
import com.jalrerel.extensions.fromHtml
import com.jalrerel.extensions.getExtra
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.linearLayoutParams
import com.jalrerel.extensions.removeDrawable
import com.jalrerel.extensions.setBackgroundColorRes
import com.jalrerel.extensions.setEndDrawable
import com.jalrerel.extensions.setMarginDp
import com.jalrerel.extensions.setPaddingDp
import com.jalrerel.extensions.setTextColorRes
import com.jalrerel.extensions.setWidthMatchParent
import com.jalrerel.extensions.toPixels
import com.jalrerel.extensions.visible
import com.jalrerel.ui.model.Action
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.MainActivity
import com.jalrerel.ui.screens.base.ConfirmationDialogWithImage
import com.jalrerel.ui.screens.base.OnActionListener
import com.jalrerel.ui.screens.home.adherences.AlarmCardHomeView
import com.jalrerel.ui.screens.home.adherences.AlarmProgressView
import com.jalrerel.ui.screens.home.adherences.AppointmentViewModel
import com.jalrerel.ui.screens.home.adherences.EmptyState
import com.jalrerel.ui.screens.home.adherences.HomeAppointmentView
import com.jalrerel.ui.screens.home.adherences.ProgressItem
import com.jalrerel.ui.screens.home.adherences.TreatmentCardsView
import com.jalrerel.ui.screens.home.component.AdView
import com.jalrerel.ui.screens.home.component.EmptyStateAlarmHomeView
import com.jalrerel.ui.screens.home.component.EmptyStateHomeView
import com.jalrerel.ui.screens.home.component.HomeAlertView
import com.jalrerel.ui.screens.home.component.HomeCDModel
import com.jalrerel.ui.screens.home.component.HomeItemPagerView
import com.jalrerel.ui.screens.home.component.HomeLocationView
import com.jalrerel.ui.screens.home.component.HomeMedicineAlarmView
import com.jalrerel.ui.screens.home.component.HomeNotificationData
import com.jalrerel.ui.screens.home.component.HomeOrdersCardView
import com.jalrerel.ui.screens.home.component.HomeOrdersCardViewModel
import com.jalrerel.ui.screens.home.component.Suggestions
import com.jalrerel.ui.screens.home.component.SuggestionsView
import com.jalrerel.ui.widgets.ListItemResource
import com.jalrerel.ui.widgets.SectionHeader
import com.jalrerel.ui.widgets.SectionHeaderView
import com.jalrerel.utils.DisplayMetricsUtils
import com.jalrerel.utils.ViewUtils

/**
 * Rendering side of `HomePresenter`: view-creation and binding happen here, and every user action
 * is handed to the presenter.
 */
class HomeFragment : BaseFragment<HomePresenter>(), MarketplaceHomeView {
    /**
     * Nullable and only ever accessed through `?.`, so every visibility change is a no-op while it
     * is null.
     */
    private var menuItemNotifications: MenuItem? = null
    /**
     * Assigned in `onViewAttached`; reading it earlier throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var recyclerViewHome: SmartRecyclerView<Item, View>

    /**
     * Looked up through `view.findViewById` on every access rather than cached, so it only works
     * while the fragment's view exists.
     */
    private val shimmerViewContainer: ShimmerFrameLayout
        get() = view.findViewById(R.id.shimmerViewContainer)

    /**
     * Empty on purpose here; `onTitleChanged` applies an image-style title through the activity
     * instead.
     */
    override fun getTitle(): String {
        return ""
    }

    override fun getViewBackground(): Int {
        return ViewUtils.getColor(viewContext, R.color.screenBackground)
    }

    /**
     * Exposes the `lateinit` list to the base class, so this getter also must not be read before
     * `onViewAttached`.
     */
    override val recyclerView get() = recyclerViewHome

    /**
     * Flags the host activity before the presenter is taken from the component; the cast throws
     * `ClassCastException` if the host is not `MainActivity`.
     */
    override fun inject(fragmentComponent: FragmentComponent) {
        (activity as MainActivity).shouldShowAsHome = true
        presenter = fragmentComponent.marketplaceHomePresenter
    }

    override fun onCreateViewId(): Int {
        return R.layout.fragment_home
    }

    /**
     * Starts the animation before showing the container so the placeholder never appears static;
     * `dismissProgress` undoes both steps in the same order.
     */
    override fun showProgress() {
        shimmerViewContainer.startShimmer()
        shimmerViewContainer.visible()
    }

    override fun dismissProgress() {
        shimmerViewContainer.stopShimmer()
        shimmerViewContainer.gone()
    }

    /**
     * Reapplies the activity's title styling and shows the notifications item every time the title
     * changes.
     */
    override fun onTitleChanged() {
        activity?.setHealtheraImageTitleColorBackgroundLeft()
        menuVisibility(true)
    }

    override fun onViewAttached() {
        super.onViewAttached()
        recyclerViewHome = view.findViewById(R.id.recyclerViewHome)
        // The binder has three jobs: `getItemViewType` picks the key, `itemView` builds a view for
        // that key, and `bind` fills it; all three must agree on the same numeric keys.
        recyclerViewHome.smartBinder(object : SmartRecyclerView.SmartMultipleViewBinder<Item, View>() {
            override fun getItemViewType(index: Int): Int {
                // A null item list or a null entry yields type 0, which has no explicit branch and
                // therefore gets a `SectionHeaderView`.
                return recyclerViewHome.items?.get(index)?.itemType ?: 0
            }

            override fun itemView(context: Context, type: Int): View {

                // Several keys share one view class, for example 5, 26 and 63 all build a
                // `HomeAlertView`. Any key not listed falls to `SectionHeaderView`, which `bind`'s
                // `else` branch expects.
                return when (type) {
                    -2 -> {
                        TextView(context)
                    }

                    5, 26, 63 -> {
                        HomeAlertView(context)
                    }

                    6 -> {
                        AlarmCardHomeView(context)
                    }

                    // A bare `View` that `bind` turns into a thin rounded strip.
                    45 -> {
                        View(context)
                    }

                    44 -> {
                        HomeMedicineAlarmView(context)
                    }

                    9 -> {
                        HomeAppointmentView(context)
                    }

                    28 -> {
                        HomeOrdersCardView(context)
                    }

                    11 -> {
                        EmptyStateHomeView(context)
                    }

                    54 -> {
                        AdView(context)
                    }

                    21, 43, 65 -> {
                        TreatmentCardsView(context)
                    }

                    // Types 49 and 57 build the same full-width pager; they differ only in how
                    // `bind` handles taps.
                    49 -> {
                        HomeItemPagerView(context).apply {
                            setWidthMatchParent()
                        }
                    }

                    57 -> {
                        HomeItemPagerView(context).apply {
                            setWidthMatchParent()
                        }
                    }

                    13, 56 -> {
                        HomeLocationView(context)
                    }

                    4 -> {
                        EmptyStateAlarmHomeView(context)
                    }

                    61 -> {
                        AlarmProgressView(context)
                    }

                    64 -> {
                        SuggestionsView(context)
                    }

                    else -> {
                        SectionHeaderView(context)
                    }
                }
            }

            override fun bind(view: View, item: Item) {
                // Dispatches on the same `itemType` used by `itemView`, so each cast view has the
                // class built for that key. Branches using `as` throw `ClassCastException` if the
                // item is of another class, while branches using `as?` just leave the view
                // unbound.
                when (item.itemType) {
                    -2 -> {
                        (view as TextView).apply {
                            // Layout params are reset on every bind because `itemView` created the
                            // view without any.
                            layoutParams =
                                ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                            val padding = DisplayMetricsUtils.convertDpToPixel(16)
                            // The item is force-cast to `Action`. `VerticalPadding` is read from
                            // `dataMap` in dp and defaults to 0, so a value of 8 gives 8dp top and
                            // bottom, while a missing map gives none.
                            val verticalPadding =
                                if ((item as Action).dataMap != null) {
                                    item.dataMap.getInt("VerticalPadding", 0)
                                } else 0
                            setPadding(
                                padding,
                                DisplayMetricsUtils.convertDpToPixel(verticalPadding),
                                padding,
                                DisplayMetricsUtils.convertDpToPixel(verticalPadding)
                            )
                            setWidthMatchParent()
                            setBackgroundResource(R.color.colorBackground)
                            setTextColorRes(R.color.dark)
                            textSize = 15f
                            gravity = Gravity.START
                            // `value` is rendered through the `fromHtml` extension, so markup in
                            // the string is styled rather than shown literally.
                            text = item.value.fromHtml()
                        }
                    }

                    // `presenter!!` throws if the presenter has already been cleared when a row is
                    // bound.
                    9 -> {
                        (view as HomeAppointmentView).appointmentView.bind(
                            item as AppointmentViewModel,
                            presenter!!.appointmentActionListener()
                        )
                    }

                    // `as?` on the item means `bind` receives null when the item is not a
                    // `ListItemResource`.
                    5, 26, 63 -> {
                        (view as? HomeAlertView)?.bind(item as? ListItemResource)
                    }

                    // Taps on a treatment card go to `onTreatmentAction`; the row is left unbound
                    // if either cast fails.
                    21, 43, 65 -> {
                        (item as? HomeSectionViewModel)?.let { model ->
                            (view as? TreatmentCardsView)?.bind(model, OnActionListener<HomeTreatmentItem> { _item ->
                                presenter?.onTreatmentAction(_item)
                            })
                        }
                    }

                    // The click lambda casts `item` again on each tap and sends the empty state's
                    // `action` to `onEventClicked`.
                    11 -> {
                        (view as EmptyStateHomeView).apply {
                            bind(item as EmptyState)
                            setOnClickListener {
                                presenter!!.onEventClicked((item as EmptyState).action)
                            }
                        }
                    }

                    // Same handling as type 11, but for the alarm-specific empty-state view.
                    4 -> {
                        (view as EmptyStateAlarmHomeView).apply {
                            bind(item as EmptyState)
                            setOnClickListener {
                                presenter!!.onEventClicked((item as EmptyState).action)
                            }
                        }
                    }

                    // Passes a 6dp pixel value to `setWidthMatchParent` and applies a background
                    // shape with rounded bottom corners.
                    45 -> {
                        view.setWidthMatchParent(DisplayMetricsUtils.convertDpToPixel(6))
                        view.setBackgroundResource(R.drawable.shape_round_white_bottom_side_double_radius)
                    }

                    // Only the nested `homeAlertView` is bound, not the outer container.
                    44 -> {
                        (view as? HomeMedicineAlarmView)?.homeAlertView?.bind(item as? ListItemResource)
                    }

                    // The pharmacy is read as an extra from the first resource's data. Setting a
                    // null `clickListener` clears any listener left over from a recycled row.
                    13 -> {
                        (view as? HomeLocationView)?.let { itemView ->

                            (item as? ListItemResource)?.let {
                                itemView.bindPharmacy(
                                    it.resourceFirst?.data?.getExtra(Pharmacy::class.java)
                                )
                                itemView.setOnClickListener(it.resourceFirst?.clickListener)
                            }
                        }
                    }

                    // Shares `HomeLocationView` with type 13 but shows a postcode string instead
                    // of a pharmacy.
                    56 -> {
                        (view as? HomeLocationView)?.let { itemView ->

                            (item as? ListItemResource)?.let {
                                itemView.bindPostcode(it.resourceFirst?.value?.value)
                                itemView.setOnClickListener(it.resourceFirst?.clickListener)
                            }
                        }
                    }

                    // Binds the adherence card with the presenter's shared action listener; both
                    // `item` and `presenter` are force-unwrapped here.
                    6 -> {
                        (view as? AlarmCardHomeView)?.let { alarmCardHomeView ->
                            alarmCardHomeView.alarmCardView.bind(
                                item as PatientAdherence,
                                presenter!!.actionListener()
                            )
                        }
                    }

                    61 -> {
                        (view as? AlarmProgressView)?.let { progressView ->
                            (item as? ProgressItem)?.let { progressView.bind(it) }
                        }
                    }

                    28 -> {
                        (view as HomeOrdersCardView).bind(item as HomeOrdersCardViewModel)
                    }

                    // Each tapped pager entry is routed by its runtime class.
                    // `OrderScheduleHomeItem` and `OrderSchedule` both go to
                    // `orderScheduleDetails`, and an entry matching none of the checks does
                    // nothing.
                    49 -> {
                        (item as? HomeCDModel)?.let { model ->
                            (view as? HomeItemPagerView)?.onItemsLoaded(model.items) { _item ->
                                if (_item is HomeNotificationData) {
                                    presenter?.prescriptions()
                                } else if (_item is OrderScheduleHomeItem) {
                                    presenter?.orderScheduleDetails(_item)
                                } else if (_item is OrderProgressItem) {
                                    presenter?.orderProgressCardClicked(_item)
                                } else if (_item is Order) {
                                    presenter?.orderHelp(_item)
                                } else if (_item is OrderSchedule) {
                                    presenter?.orderScheduleDetails(_item)
                                }

                            }
                        }
                    }

                    // Expects a `HomeSectionViewModel`, unlike type 49's `HomeCDModel`. Only
                    // `HomeNotificationData` taps act, opening `browseServices`; all other entries
                    // ignore taps.
                    57 -> {
                        (item as? HomeSectionViewModel)?.let { model ->
                            (view as? HomeItemPagerView)?.onItemsLoaded(model.items) { _item ->
                                if (_item is HomeNotificationData) {
                                    presenter?.browseServices()
                                }
                            }
                        }
                    }

                    54 -> {
                        (view as? AdView)?.let { adView ->
                            (item as? Ad)?.let { adView.bind(it) }
                        }
                    }

                    // Passes the inner `suggestions` list to the view; each tap reaches
                    // `suggestionClicked`.
                    64 -> {
                        (item as? Suggestions)?.let { suggestions ->
                            (view as? SuggestionsView)?.bind(suggestions.suggestions) { suggestion ->
                                presenter?.suggestionClicked(suggestion)
                            }
                        }
                    }

                    else -> {
                        (item as? SectionHeader)?.let { header ->
                            (view as? SectionHeaderView)?.apply {
                                // Header rows are white so they join visually with the rounded
                                // strip and cards around them.
                                view.setBackgroundColorRes(R.color.white)
                                // Top corners are rounded and an 8dp top margin is added unless
                                // `valueEnd` is present and contains "Add Location". For example,
                                // a null `valueEnd` or "See all" gets the rounded style, while
                                // "Add Location" skips it.
                                if (!header.valueEnd.isNull()) {
                                    if (header.valueEnd?.contains("Add Location") == false) {
                                        roundTopCorners()
                                        view.setMarginDp(0, 8, 0, 0)
                                    }
                                } else {
                                    roundTopCorners()
                                    view.setMarginDp(0, 8, 0, 0)
                                }
                                textViewHeader2?.setTextAppearance(R.style.StyleSubheadSemiBold)
                                // With a click listener, the end text gets a primary-colored click
                                // effect and forwards taps. Without one, the listener is set to
                                // null so a recycled header does not keep an older row's action.
                                header.valueEndClickListener?.let {
                                    textViewHeader2?.clickTextEffect(R.color.colorPrimary)
                                    textViewHeader2?.setOnClickListener { _view ->
                                        it.onClick(_view)
                                    }
                                } ?: textViewHeader2?.setOnClickListener(null)

                                // Must run before the block below, which styles `textViewHeader2`
                                // according to the text set here.
                                setText(header.valueStart, header.valueEnd)
                                // Background and drawable are reset first on every bind, so a
                                // recycled view does not carry the chip styling of a previous row.
                                textViewHeader2?.text?.let { text ->

                                    textViewHeader2?.setBackgroundColor(
                                        view.context.getColor(
                                            R.color.transparent
                                        )
                                    )
                                    textViewHeader2?.removeDrawable()

                                    // Any non-empty end text gets the end drawable, a 12dp end
                                    // margin and a negative drawable padding that pulls the icon
                                    // toward the text.
                                    if (text.isNotEmpty()) {

                                        textViewHeader2?.setEndDrawable(header.endResourceDrawable?.drawableRes)
                                        textViewHeader2?.setMarginDp(0, 0, 12, 0)
                                        textViewHeader2?.setCompoundDrawablePadding(
                                            view.toPixels(-8).toInt()
                                        )
                                        // End text longer than two characters is styled as a chip
                                        // with weight 0.3, 6dp padding, primary text color and a
                                        // light rounded background. For example, "Add" becomes a
                                        // chip, while "2" only gets the tighter -16 drawable
                                        // padding.
                                        if (text.length > 2) {
                                            textViewHeader2?.linearLayoutParams?.weight = 0.3f
                                            textViewHeader2?.setPaddingDp(6)
                                            textViewHeader2?.setTextColor(
                                                view.context.getColor(
                                                    R.color.colorPrimary
                                                )
                                            )
                                            textViewHeader2?.setBackgroundResource(R.drawable.shape_round_primary_light)
                                        } else {
                                            textViewHeader2?.setCompoundDrawablePadding(
                                                view.toPixels(-16).toInt()
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        })

        // Each time a new last-visible item is reported, it is passed to `scrolledToItem`;
        // `presenter!!` throws if the presenter is gone.
        recyclerViewHome.setLastVisibleItemListener { item ->
            presenter!!.scrolledToItem(item)
        }
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // The menu item is shown only when the menu is requested and the fragment is currently
        // visible.
        menuVisibility(menuVisible && isVisible)
    }

    private fun menuVisibility(visible: Boolean) {
        menuItemNotifications?.isVisible = visible
    }

    override fun menuOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            // The notifications action is handled here, but the return value still comes from the
            // superclass handler.
            R.id.action_notification -> presenter?.notifications()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun movedToBackStack() {
        // Hidden when another screen covers this one; `onTitleChanged` shows it again.
        menuItemNotifications?.isVisible = false
    }

    override fun displayItems(items: List<Item>) {
        // The new list goes through `verticallySavingState`, and item change animations are then
        // disabled. Turning off `supportsChangeAnimations` on `DefaultItemAnimator` stops rows
        // from cross-fading each time the presenter pushes an updated list.
        recyclerViewHome.verticallySavingState(items)

         recyclerViewHome.itemAnimator?.changeDuration = 0
         (recyclerViewHome.itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false
    }


    override fun showAppointmentsComingSoon() {
        // `activity!!` throws if the fragment is detached. The dialog has an empty title and a
        // pharmacy icon, and its button callback dismisses it.
        val dialog = ConfirmationDialogWithImage(activity!!)
        dialog.showAlert(
            "", getString(R.string.services_available_soon),
            R.drawable.ic_local_pharmacy,
            null,
            { dialog.dismiss() }
        )
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the title styling only when the activity's current fragment is a
        // `HomeFragment`, so a covering screen keeps its own title.
        if (activity?.currentFragment is HomeFragment) {
            activity?.setHealtheraImageTitleColorBackgroundLeft()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Activity results are passed to the social login manager reached through the presenter
        // chain; if any link is null, the result is dropped.
        presenter?.mainPresenter?.socialLoginManager?.onActivityResult(requestCode, resultCode, data)
    }
}
