/*
 * Shows the prompt offering to switch a repeat order from collection to delivery, with the order's
 * approved medicines listed below. Button clicks and the home action are passed to the presenter,
 * which loads the order and decides where to go next. The presenter calls displayMedicines back
 * once the order has loaded.
 */
package com.jalrerel.ui.screens.orders.todelivery

import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseButtonActivity
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.html
import com.jalrerel.ui.screens.orders.component.OrderMedicinesCardView
import com.jalrerel.ui.screens.orders.component.RepeatOrderViewModel

class SwitchToDeliveryActivity : BaseButtonActivity<SwitchToDeliveryActivityPresenter>(),
    SwitchToDeliveryView {

  /**
   * These views are looked up with findViewById on every access rather than cached, so use them
   * only after the content view exists.
   */
  private val textViewSwitchToDelivery: TextView get() = findViewById(R.id.textViewSwitchToDelivery)
  private val viewMedicines: OrderMedicinesCardView get() = findViewById(R.id.viewMedicines)

  override fun inject(activityComponent: ActivityComponent) {
    presenter = activityComponent.switchToDeliveryActivityPresenter
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    removeActionBarShadow()
    setTitleColor(R.color.black)
    // The secondary button is shown because this screen offers a dismiss choice next to switching.
    // An empty centred title keeps the bar free of text.
    showSecondaryButton()
    setCentralisedTitle("")

    textViewSwitchToDelivery.text = getString(R.string.text_switch_delivery).html()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      android.R.id.home -> {
        // Leaving through the home action records the skip, the same as dismissing, before going
        // back.
        presenter?.onSkip()
        super.onBackPressed()
        true
      }

      else -> super.onOptionsItemSelected(item)
    }
  }

  override fun onPrimaryButtonClicked() {
    presenter?.switchToDelivery()
  }

  override fun onSecondaryButtonClicked() {
    // The secondary button is labelled dismiss. It records the skip and closes this screen without
    // switching.
    presenter?.continueWithCollection()
  }

  override fun displayMedicines(repeatOrderViewModel: RepeatOrderViewModel) {
    viewMedicines.bindApprovedItems(repeatOrderViewModel)
  }

  override fun getContentLayoutId(): Int = R.layout.activity_switch_to_delivery

  override fun primaryButtonText(): Int = R.string.switch_to_delivery

  override fun secondaryButtonText(): Int = R.string.dismiss
}
