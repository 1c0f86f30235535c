/*
 * Draws one pharmacy in a service list as a white card. The RoundEdge value of the data decides
 * which corners are shaped and whether the divider shows. The availability line comes from the
 * next appointment or, if there is none, from how the service can be booked. init sets the full
 * width, white background, zero radius and 16dp side margins once. bind resets the background,
 * tint and divider on every call before it applies the data, so a reused card does not keep the
 * look of the item it showed before.
 */
package com.jalrerel.ui.screens.home.services.master

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView

import com.google.android.material.textview.MaterialTextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.extensions.color
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.invisible
import com.jalrerel.extensions.removeDrawable
import com.jalrerel.extensions.setBackgroundTint
import com.jalrerel.extensions.setLeftDrawable
import com.jalrerel.extensions.setMarginDp
import com.jalrerel.extensions.setTextColorRes
import com.jalrerel.extensions.toTimeDayDateMonth
import com.jalrerel.extensions.viewById
import com.jalrerel.extensions.visible
import com.jalrerel.extensions.visibleGone
import com.jalrerel.ui.screens.home.services.RoundEdge
import com.jalrerel.ui.screens.home.services.ServicePharmacyDataModel

class MasterServicePharmacyCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BaseCardLayout(context, attrs) {
	override fun init(context: Context) {
		super.init(context)
		setWidthMatchParent()
		setCardBackground(R.color.white)
		setRadius(0f)
		setMarginDp(16, 0, 16, 0)
	}

	override fun getLayoutId(): Int = R.layout.view_master_service_pharmacy_card

	/**
	 * Every view type here is nullable and every use is a safe call, so a layout without one of
	 * these ids just skips that field.
	 */
	private val titleTextView by viewById<AppCompatTextView?>(R.id.title_service)
	private val textAddress by viewById<TextView?>(R.id.textAddress)
	private val textAvailability by viewById<TextView?>(R.id.textAvailability)
	private val textDistance by viewById<MaterialTextView?>(R.id.textDistance)
	/**
	 * Unlike the fields around it, the divider is found again on each access instead of through
	 * viewById.
	 */
	private val lineView: View?
		get() = findViewById(R.id.lineView)

	private val textYouPharmacy: TextView? by viewById(R.id.textYouPharmacy)

	fun bind(
		servicePharmacy: ServicePharmacyDataModel?,
		@ColorInt primaryColor: Int = context.color(R.color.colorPrimary)
	) {
		// Resets the card to plain white, square and divided. Each RoundEdge branch then changes
		// only what differs, and a null model leaves the card in this state.
		setRadius(0f)
		setBackgroundResource(R.color.white)
		setBackgroundTint(context.color(R.color.white))
		lineView?.visible()
		servicePharmacy?.also { data ->
			when(data.round){
				RoundEdge.NONE -> {
					setRadius(0f)
				}
				// A card rounded on all sides stands alone, so it hides its divider. Only this
				// branch applies the green tint for the user's own pharmacy: with isMyPharmacy
				// true and round TOP, the card stays white.
				RoundEdge.ALL -> {
					setBackgroundResource(R.drawable.shape_round_white)
					if (servicePharmacy.isMyPharmacy == true){
						setBackgroundTint(context.color(R.color.lightGreen))
					}
					lineView?.invisible()
				}
				// The bottom card hides its divider, while the TOP branch leaves the divider
				// visible.
				RoundEdge.BOTTOM -> {
					setBackgroundResource(R.drawable.shape_round_white_bottom_side)
					lineView?.invisible()
				}
				RoundEdge.TOP -> setBackgroundResource(R.drawable.shape_round_white_top_side)
			}

			// isMyPharmacy is nullable, and only an explicit true shows the label.
			textYouPharmacy?.visibleGone(servicePharmacy.isMyPharmacy == true)

			titleTextView?.text = data.pharmacy.pharmacyName
			textAddress?.text = data.pharmacy.addressWithPostCode()
			textAddress?.visibleGone()
			textDistance?.text = data.pharmacy.distance
			textDistance?.visibleGone()
			// Restores the default colour and visibility, because the booking branches below
			// change the colour and may hide the view.
			textAvailability?.setTextColorRes(R.color.blue3)
			textAvailability?.visible()
			// A known next appointment wins over the booking mode and clears any icon left from an
			// earlier bind.
			if(data.nextAppointment != null) {
				val nextAppointment = data.nextAppointment
				textAvailability?.text = "${context.getText(R.string.next_available)} ${nextAppointment?.toTimeDayDateMonth()}"
				textAvailability?.removeDrawable()
			} else {
				val bookingBy = data.service.bookingBy
				// The == false and == true checks send a null bookingBy or null flags to the last
				// branch, which hides the line. For example, online null with phone true hides it.
				if (bookingBy?.online == false && bookingBy?.phone == true) {
					textAvailability?.setTextColorRes(R.color.orangePrimaryLight)
					textAvailability?.text = "Booking by phone only"
					textAvailability?.setLeftDrawable(R.drawable.ic_call, R.color.orangePrimaryLight)
				} else if (bookingBy?.online == false && bookingBy?.phone == false){
					textAvailability?.setTextColorRes(R.color.red)
					textAvailability?.text = "Not available to book"
					textAvailability?.setLeftDrawable(R.drawable.ic_close2, R.color.red)
				} else {
					textAvailability?.gone()
				}
			}
		}
	}
}
