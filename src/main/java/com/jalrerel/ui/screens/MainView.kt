/*
 * Describes what the main screen offers its presenter. It can replace or stack fragments and pop
 * the back stack. It sets badge counts on several sections and shows or hides the bottom
 * navigation and the menu. It also requests camera, location or storage permissions, each with an
 * OnPermissionGrantAction.
 */
package com.jalrerel.ui.screens

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jalrerel.base.presenter.BaseActivityView
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.base.ui.BaseFragment

interface MainView : BaseActivityView {

    /**
     * Nullable, so callers must cope with the view having no bottom navigation.
     */
    fun getBottomNavigationView(): BottomNavigationView?

    fun changeFragment(baseFragment: BaseFragment<*>)

    fun addToStackFragment(baseFragment: BaseFragment<*>)

    fun setBasketBadgeCount(count: Int)

    fun setPharmacyOrdersBadgeCount(count: Int)

    fun menuVisibility(visible: Boolean)

    fun popBackStack()

    fun popAllFromBackStack()

    fun setMedicineBadgeCount(badge: Int)

    fun setAlarmsBadgeCount(badge: Int)

    fun setOrderSchedulesBadgeCount(badge: Int)

    fun showChatMessageCount()

    fun requestCameraPermissions(onPermissionGrantAction: BaseActivity.OnPermissionGrantAction)

    fun requestLocationPermissions(onPermissionGrantAction: BaseActivity.OnPermissionGrantAction)

    fun requestWriteStoragePermissions(onPermissionGrantAction: BaseActivity.OnPermissionGrantAction)

    fun showBottomNavigationView()

    fun hideBottomNavigationView()
}
