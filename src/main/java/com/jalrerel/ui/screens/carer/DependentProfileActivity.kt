/*
 * Shows a dependent's profile as one vertical list whose rows are built per item type. The
 * presenter owns the dependent, restored from the launching intent or saved state under the
 * "Dependent" key, and it pushes rows back through displayActionList. Row clicks and address
 * results from request code 1 go back to the presenter.
 */
package com.jalrerel.ui.screens.carer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.jalrerel.R
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.data.api.model.Address
import com.jalrerel.di.ActivityComponent
import com.jalrerel.ui.model.Action
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.me.ActionProfileItemView
import com.jalrerel.ui.screens.me.PharmacySmallView
import com.jalrerel.ui.screens.profile.UserProfileView
import com.jalrerel.ui.screens.profile.UserViewModel
import com.jalrerel.utils.DisplayMetricsUtils

open class DependentProfileActivity: BaseActivity<DependentProfilePresenter>(), DependentProfileView {
    override fun inject(activityComponent: ActivityComponent) {
       presenter = activityComponent.getDependentProfilePresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The action bar shadow is removed so the header blends with the list below it.
        actionBar.elevation = 0f
        showAsBackArrow()
        // The list is wired to an empty list before the dependent is assigned, and rows appear
        // only after displayActionList.
        onViewAttached()

        // A fresh launch reads the intent, while recreation reads the bundle written in
        // onSaveInstanceState under the same key.
        if (savedInstanceState == null) {
            presenter?.dependent = intent.getParcelableExtra("Dependent")
        } else {
            presenter?.dependent = savedInstanceState.getParcelable("Dependent")
        }
    }

    override fun updateTitle(dependentFullName: String) {
        setCentralisedTitle(dependentFullName)
    }

    override fun getLayoutId(): Int = R.layout.activity_dependent_profile

    protected fun onViewAttached() {

        val actionList: List<Item> = ArrayList()
            mSmartRecyclerViewProfile.setOnItemPositionClickListener { item: Item, position: Int ->
                presenter!!.onItemClicked(item)
            }
            mSmartRecyclerViewProfile.smartBinder(object : SmartRecyclerView.SmartMultipleViewBinder<Item, View>() {
                override fun bind(view: View, item: Item) {
                    // The base unit is 20dp in pixels. The profile header gets 40dp left, 10dp
                    // top, 20dp right and 40dp bottom padding.
                    val padding: Int = DisplayMetricsUtils.convertDpToPixel(20)
                    when (view) {
                        is UserProfileView -> {
                            view.bind(item as UserViewModel)
                            view.disableEdit()
                            view.setPadding(padding * 2, padding/2, padding, padding * 2)
                        }
                        is PharmacySmallView -> {
                            view.bind((item as Action))
                        }
                        is ActionProfileItemView -> {
                            view.bind((item as Action))
                            // Only the delete action is styled red, centred and given a 40dp top
                            // gap.
                            if (item.clickAction == DependentProfilePresenter.Actions.DELETE) {
                                view.changeColorToRed()
                                view.setPadding(0, padding * 2, 0, 0)
                                view.changeGravityToCenter()
                            }
                        }
                    }
                }

                override fun itemView(context: Context, type: Int): View? {
                    // Type -1 maps to PharmacySmallView and 18 to UserProfileView. Any other type
                    // builds an ActionProfileItemView that receives that type.
                    return when (type) {
                        -1 -> PharmacySmallView(context)
                        18 -> UserProfileView(context)
                        else -> ActionProfileItemView(context, type)
                    }
                }

                override fun getItemViewType(position: Int): Int {
                    // Every item's itemType drives both itemView and the casts in bind, so they
                    // must agree.
                    return mSmartRecyclerViewProfile.getItem(position)!!.itemType
                }
            }).vertically(actionList)

    }

    override fun displayActionList(items: List<Item>) {
        // The whole list is replaced and redrawn. Nothing happens if the adapter is not yet set.
        mSmartRecyclerViewProfile.baseAdapter?.setItems(items)
        mSmartRecyclerViewProfile.baseAdapter?.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Only successful results carrying data with request code 1 are forwarded as a
            // selected address.
            if (requestCode == 1) {
                presenter?.onAddressSelected(data.getParcelableExtra<Address>("Address"))
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This must use the same key that onCreate reads back.
        outState.putParcelable("Dependent", presenter!!.dependent)
    }

    /**
     * The view is looked up on every access instead of being cached.
     */
    val mSmartRecyclerViewProfile: SmartRecyclerView<Item, View>
        get() = findViewById(R.id.recyclerViewProfile)

}
