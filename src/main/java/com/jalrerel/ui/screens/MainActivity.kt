/*
 * Hosts the main screen: a toolbar with basket and chat action views, a bottom navigation bar with
 * count badges on its first four tabs, and a content container whose fragments are swapped or
 * stacked on request from the presenter. Most decisions go through MainActivityPresenter, which is
 * injected, created in onCreate and then reports counts back through the set…BadgeCount methods.
 * Listeners are registered in onResume and removed in onPause. The options menu views are
 * recreated on each onCreateOptionsMenu, so badge text and icon theme are reapplied there.
 */
package com.jalrerel.ui.screens

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jalrerel.R
import com.jalrerel.logDebug
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.base.ui.setConnectionChangeHandler
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.data.api.model.UserPreferences
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.data.api.model.response.PatientAdherence
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.isWhite
import com.jalrerel.extensions.getExtra
import com.jalrerel.extensions.parseInt
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.visibleGone
import com.jalrerel.extensions.visibleInvisible
import com.jalrerel.notifications.BaseNotification
import com.jalrerel.notifications.NotificationListener
import com.jalrerel.ui.screens.base.OnActionListener
import com.jalrerel.ui.screens.basket.BasketFragment
import com.jalrerel.ui.screens.home.HomeFragment
import com.jalrerel.ui.screens.medicines.order.ActionModeHelper
import com.jalrerel.ui.screens.pharmacy.PharmacyHomeFragment
import com.jalrerel.utils.ViewUtils

import java.lang.reflect.Field

class MainActivity : BaseActivity<MainActivityPresenter>(), MainView, ActionModeHelper {

    /**
     * When true, onCloseIconShown shows the bottom navigation instead of hiding the toolbar.
     */
    var shouldShowAsHome: Boolean = false
    private var bottomNavigation: BottomNavigationView? = null
    private var viewBottomLine: View? = null
    override fun getBottomNavigationView(): BottomNavigationView? = bottomNavigation
    var menu: Menu? = null
    /**
     * Badge views inflated in onCreate and added to tab items 1, 0, 2 and 3 of the bottom
     * navigation menu, in that order of declaration.
     */
    private var medicinesBadge: View? = null
    private var alarmsBadge: View? = null
    private var orderSchedulesBadge: View? = null
    private var pharmacyOrdersBadge: View? = null

    /**
     * True for every fragment except PharmacyHomeFragment. For that fragment it is true only when
     * a preferred pharmacy exists and its primary colour is white, so a missing pharmacy gives
     * false.
     */
    private val isWhiteAppBar: Boolean
        get() = if (currentFragment is PharmacyHomeFragment) {
            val preferredPharmacy =
                presenter?.userPreferences?.preferredPharmacy
            preferredPharmacy != null && preferredPharmacy.getPrimaryColor(getViewContext())
                .isWhite()
        } else true

    private var mChatMessageLayout: RelativeLayout? = null
    private var mUnreadMessagesCount: TextView? = null

    private var menuBasketLayout: RelativeLayout? = null
    private var textViewBasketCount: TextView? = null
    private var menuItemBasket: MenuItem? = null
    private var menuItemMessage: MenuItem? = null
    /**
     * Exposed to ActionModeHelper callers through getActionMode/setActionMode; the activity itself
     * only stores it.
     */
    var appActionMode: ActionMode? = null
    /**
     * Reset to an empty list whenever setOnTabChangeListener is called with null, as onCreate
     * does.
     */
    private var onTabChangeListeners: MutableList<OnActionListener<Int>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bottomNavigation = findViewById(R.id.bottom_navigation)
        viewBottomLine = findViewById(R.id.viewBottomLine)
        val v = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(v)
        hideHomeIcon()
        // Runs before the badges are attached, so its loop over menu children sees only the tab
        // item views.
        disableShiftMode(bottomNavigation)
        // The non-null assertion throws if the bottom navigation has no menu view as its first
        // child.
        val menuView =
            bottomNavigation?.getChildAt(0) as BottomNavigationMenuView?
        val view = menuView!!.getChildAt(1)
        val itemView = view as BottomNavigationItemView
        medicinesBadge = LayoutInflater.from(this)
            .inflate(R.layout.layout_schedules_menu_item_home, menuView, false)
        itemView.addView(medicinesBadge)
        ViewUtils.setGone(medicinesBadge)
        val alarmsItemView = menuView.getChildAt(0) as BottomNavigationItemView
        alarmsBadge = LayoutInflater.from(this)
            .inflate(R.layout.layout_schedules_menu_item_home, menuView, false)
        alarmsItemView.addView(alarmsBadge)
        ViewUtils.setGone(alarmsBadge)
        // Soft cast, so this badge is attached only when child 2 is an item view; the other tab
        // casts are hard and throw otherwise.
        val orderSchedulesItemView =
            menuView.getChildAt(2) as? BottomNavigationItemView
        orderSchedulesBadge =
            LayoutInflater.from(this)
                .inflate(R.layout.layout_schedules_menu_item_home, menuView, false)
        orderSchedulesItemView?.addView(orderSchedulesBadge)
        orderSchedulesBadge?.gone()
        val pharmacyOrdersItemView = menuView.getChildAt(3) as BottomNavigationItemView
        pharmacyOrdersBadge = LayoutInflater.from(this)
            .inflate(R.layout.layout_schedules_menu_item_home, menuView, false)
        pharmacyOrdersItemView.addView(pharmacyOrdersBadge)
        ViewUtils.setGone(pharmacyOrdersBadge)
        // Creates the empty tab listener list and installs the item-selected handler; later
        // registrations must come after this call, since a null argument replaces the list.
        setOnTabChangeListener(null)

        presenter?.onCreate(savedInstanceState)
        // The adherence extra may be absent from the intent; it is passed on as it is in either
        // case.
        val missedAdherence =
            intent.getExtra(PatientAdherence::class.java)
        presenter?.onMissedAdherence(missedAdherence)
    }

    override fun setMedicineBadgeCount(count: Int) {
        setBadgeCount(medicinesBadge, count)
    }

    override fun setAlarmsBadgeCount(count: Int) {
        setBadgeCount(alarmsBadge, count)
    }

    /**
     * Does nothing until onCreateOptionsMenu has created textViewBasketCount, so a count set
     * before the menu exists is not shown.
     */
    override fun setBasketBadgeCount(count: Int) {
        textViewBasketCount?.text = count.toString()
        textViewBasketCount?.visibleGone(count > 0)
    }

    override fun setOrderSchedulesBadgeCount(count: Int) {
        setBadgeCount(orderSchedulesBadge, count)
    }

    override fun setPharmacyOrdersBadgeCount(count: Int) {
        setBadgeCount(pharmacyOrdersBadge, count)
    }

    /**
     * Hides the badge for zero or negative counts. For example, count 3 shows "3" and count 0
     * hides it with empty text.
     */
    private fun setBadgeCount(view: View?, count: Int) {
        ViewUtils.setVisibleGone(view, count > 0)
        if (view != null) {
            view.findViewById<TextView>(R.id.textViewCount).text =
                if (count == 0) "" else count.toString()
        }
    }

    /**
     * Read by popAllFromBackStack so the back stack is not popped while paused, after state may
     * already have been saved.
     */
    private var isActivityResumed = true

    override fun onResume() {
        super.onResume()
        isActivityResumed = true
        showChatMessageCount()
        presenter?.getDataManager()?.addNotificationListener(messageNotificationListener)
        presenter?.syncFailedAdherences()
        // On reconnection (true) failed adherences are synced again; every change is also
        // forwarded to the current fragment.
        setConnectionChangeHandler {
            if (it) presenter?.syncFailedAdherences()
            currentFragment?.onConnectionChanged(it)
        }

    }

    override fun showChatMessageCount() {
        // The count arrives asynchronously through the callback, which updates both the pharmacy
        // orders tab badge and the toolbar chat count.
        presenter?.getChatBadgeCount { this@MainActivity.showChatMessageCount(it) }
    }

    /**
     * Any exception from updating the views is printed and swallowed.
     */
    private fun showChatMessageCount(chatCount: Int) {
        try {
            setPharmacyOrdersBadgeCount(chatCount)
            showChatMessageCount(chatCount, chatCount > 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Undoes the registrations made in onResume, so notifications and connection changes are not
     * handled while paused.
     */
    override fun onPause() {
        super.onPause()
        isActivityResumed = false
        presenter?.getDataManager()?.removeNotificationListener(messageNotificationListener)
        setConnectionChangeHandler(null)
    }

    override fun onCloseIconShown() {
        if (shouldShowAsHome) {
            showBottomNavigationView()
        } else hideToolbar()
    }

    override fun showBottomNavigationView() {
        ViewUtils.setVisible(viewBottomLine)
        ViewUtils.setVisible(bottomNavigation)
    }

    override fun hideBottomNavigationView() {
        ViewUtils.setGone(viewBottomLine)
        ViewUtils.setGone(bottomNavigation)
    }

    override fun inject(activityComponent: ActivityComponent) {
        presenter = activityComponent.mainActivityPresenter
    }

    override fun changeFragment(baseFragment: BaseFragment<*>) {
        super.changeFragment(R.id.content, baseFragment)
    }

    override fun addToStackFragment(baseFragment: BaseFragment<*>) {
        addToStackFragment(baseFragment, false)
    }

    /**
     * The current fragment is told it is moving to the back stack before the new one is added over
     * it.
     */
    override fun addToStackFragment(baseFragment: BaseFragment<*>, animate: Boolean) {
        currentFragment?.movedToBackStack()
        super.addToBackStackFragment(R.id.content, baseFragment, animate)
    }

    /**
     * Returns the application context, not the activity, so it is suitable for resource lookups
     * such as the pharmacy colour but not for themed UI.
     */
    override fun getViewContext(): Context {
        return applicationContext
    }

    override fun popAllFromBackStack() {
        if (isActivityResumed) {
            try {
                // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, leaving only
                // fragments added without the back stack.
                supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter?.let {
            // Stores the presenter's selected tab under the key "CurrentTab"; nothing is written
            // when there is no presenter.
            outState.putInt("CurrentTab", it.currentTabId)
        }
    }

    override fun popBackStack() {
        try {
            supportFragmentManager.popBackStack()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * An empty back stack shows the toolbar with a close icon. With entries, one attached fragment
     * hides the back icon and two or more show a back arrow. Menu items are then made visible
     * again in every case.
     */
    override fun onBackStackChanged() {
        val fManager = supportFragmentManager
        val fragments = fManager.fragments
        if (fManager.backStackEntryCount == 0) {
            showToolbar()
            showAsClose()
        } else if (fragments.size > 0) {
            if (fragments.size == 1) {
                hideBack()
            } else {
                showAsBackArrow()
            }
        }
        menuVisibility()
        super.onBackStackChanged()
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Notification intents delivered to the running activity are handed to the presenter.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        presenter?.handleNotifications(intent)
    }


    /**
     * Matched to notifications by the type "message". Each such notification triggers an
     * unread-count refresh and is always displayed, because run returns true even when the
     * presenter is null.
     */
    private val messageNotificationListener = object : NotificationListener {
        override fun getType(): String = "message"


        override fun shouldDisplayNotification(baseNotification: BaseNotification) =
            presenter?.refreshUnreadCount().run { true }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded so the social login manager can complete a login started from this
        // activity.
        presenter?.socialLoginManager?.onActivityResult(requestCode, resultCode, data)
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Captures the count from the previous action view before the menu is inflated again. For
        // example, text "2" is copied to the new view and shown, while a first creation finds null
        // and hides the count.
        val basketCount =
            if (textViewBasketCount != null) textViewBasketCount?.text else null
        this.menu = menu
        menuInflater.inflate(R.menu.menu_main, menu)

        menuItemBasket = menu.findItem(R.id.action_basket)
        menuBasketLayout = menuItemBasket?.actionView as? RelativeLayout
        menuBasketLayout?.findViewById<View>(R.id.imageViewBasket)
            ?.setOnClickListener { if (currentFragment !is BasketFragment) presenter?.selectBasket() }
        textViewBasketCount = menuBasketLayout?.findViewById(R.id.textViewBasketCount)
        textViewBasketCount?.text = basketCount
        textViewBasketCount?.visibleGone(if (basketCount != null) basketCount.toString()
            .parseInt() > 0 else false)

        menuItemMessage = menu.findItem(R.id.action_message)
        mChatMessageLayout = menuItemMessage?.actionView as? RelativeLayout
        mChatMessageLayout?.findViewById<View>(R.id.imageViewChat)
            ?.setOnClickListener { pharmacyChat() }
        mUnreadMessagesCount = mChatMessageLayout?.findViewById(R.id.textViewCount)

        // Icon theme, visibility and unread count are applied only after both action views have
        // been looked up, since each step reads them.
        changeMenuIconTheme()
        menuVisibility()
        showChatMessageUnreadCount()
        return super.onCreateOptionsMenu(menu)
    }

    override fun setToolBarColor(color: Int) {
        super.setToolBarColor(color)
        // A white toolbar gets primary-coloured icons; any other colour gets white icons.
        changeMenuIconTheme(color.isWhite())
    }

    fun changeMenuIconTheme() {
        changeMenuIconTheme(isWhiteAppBar)
    }

    fun changeMenuIconTheme(isWhiteAppBar: Boolean) {
        (menuItemMessage?.actionView as? RelativeLayout)?.findViewById<ImageView>(R.id.imageViewChat)
            ?.setImageResource(if (isWhiteAppBar) R.drawable.chat_icon_primary else R.drawable.chat_icon_white)
        (menuItemBasket?.actionView as? RelativeLayout)?.findViewById<ImageView>(R.id.imageViewBasket)
            ?.setImageResource(if (isWhiteAppBar) R.drawable.ic_basket else R.drawable.ic_basket_white)
    }


    private fun pharmacyChat() {
        presenter?.startPharmacyChatActivity()
    }

    private fun showChatMessageUnreadCount() {
        // Falls back to 0 when there is no presenter, which hides the chat count.
        val unreadCount = presenter?.getUnreadCount() ?: 0
        showChatMessageCount(unreadCount, unreadCount > 0)
    }

    private fun showChatMessageCount(chatCount: Int, visible: Boolean) {
        mUnreadMessagesCount?.visibleGone(visible)
        mUnreadMessagesCount?.text = chatCount.toString()
    }

    private fun menuVisibility() {
        menuVisibility(true)
    }

    /**
     * The message item needs both the visible flag and pharmacy messaging in the user preferences;
     * the basket item follows the flag alone.
     */
    override fun menuVisibility(visible: Boolean) {
        val menuMessageVisible =
            visible && presenter?.userPreferences?.hasPharmacyMessaging() == true
        menuMessageVisibility(menuMessageVisible)
        menuBasketVisibility(visible)
    }

    private fun menuMessageVisibility(show: Boolean) {
        menuItemMessage?.isVisible = show
        mChatMessageLayout?.visibleInvisible(show)
    }

    private fun menuBasketVisibility(show: Boolean) {
        menuItemBasket?.isVisible = show
        menuBasketLayout?.visibleInvisible(show)
    }

    /**
     * Only PharmacyHomeFragment and HomeFragment receive menu selections; the superclass handling
     * then runs for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (currentFragment is PharmacyHomeFragment) {
            currentFragment?.menuOptionsItemSelected(item)
        } else if (currentFragment is HomeFragment) {
            currentFragment?.menuOptionsItemSelected(item)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onError(throwable: Throwable) {
        super<BaseActivity>.onError(throwable)
    }

    fun addUserPreferencesChangeListener(onActionListener: OnActionListener<UserPreferences>) {
        // Adds the listener only if it is not already registered. If the presenter or its list is
        // null, nothing is added.
        if (presenter?.onUserPreferenceChangeListener?.contains(onActionListener) == false) presenter?.onUserPreferenceChangeListener?.add(
            onActionListener
        )
    }

    /**
     * Each call reinstalls the same selection handler on the bottom navigation. A selection
     * records the tab id in the presenter, asks it to select the tab, then notifies every
     * registered listener in the order added.
     */
    fun setOnTabChangeListener(onTabChangeListener: OnActionListener<Int>?) {
        if (onTabChangeListener == null)
            onTabChangeListeners = ArrayList()
        else if (onTabChangeListeners?.contains(onTabChangeListener) == false) onTabChangeListeners?.add(
            onTabChangeListener
        )
        getBottomNavigationView()?.setOnItemSelectedListener { item ->
            val itemId = item.itemId
            presenter?.currentTabId = itemId
            presenter?.selectTab(itemId)
            onTabChangeListeners?.forEach {
                it.onAction(itemId)
            }
            // Returning true makes the bottom navigation show the tapped item as selected.
            return@setOnItemSelectedListener true
        }

    }

    override fun getActionMode(): ActionMode? {
        return appActionMode
    }

    override fun setActionMode(actionMode: ActionMode?) {
        appActionMode = actionMode
    }

    override fun getLayoutId(): Int = R.layout.activity_main

    companion object {
        @SuppressLint("RestrictedApi")
        fun disableShiftMode(view: BottomNavigationView?) {
            // Does nothing when the first child is not a BottomNavigationMenuView.
            val bottomNavigationView = view?.getChildAt(0) as? BottomNavigationMenuView
            if (bottomNavigationView != null) {
                try {
                    // Sets the menu view's private shifting flag to false by reflection. If the
                    // field does not exist or cannot be set, the exception is ignored and the view
                    // is left unchanged.
                    val shiftingMode: Field =
                        bottomNavigationView.javaClass.getDeclaredField("mShiftingMode")
                    shiftingMode.isAccessible = true
                    shiftingMode.setBoolean(bottomNavigationView, false)
                    shiftingMode.isAccessible = false
                    // With fewer than six children, each item view's checked state is set again
                    // from its menu item, and a missing menu item counts as unchecked.
                    if (bottomNavigationView.childCount < 6) {
                        for (i in 0 until bottomNavigationView.childCount) {
                            val item =
                                (bottomNavigationView.getChildAt(i) as BottomNavigationItemView).itemData
                            (bottomNavigationView.getChildAt(i) as BottomNavigationItemView).setChecked(
                                item != null && item.isChecked)
                        }
                    }
                } catch (ignored: Exception) {
                }

            }
        }

        /**
         * Opens the main screen after the existing activity stack has been cleared.
         */
        fun startActivity(baseActivity: BaseActivity<*>) {
            baseActivity.startActivityClearStack(MainActivity::class.java)
        }

        fun startActivitySameTop(baseActivity: BaseActivity<*>) {
            // CLEAR_TASK together with CLEAR_TOP starts this activity in a fresh task, dropping
            // every activity that was in the old one.
            baseActivity.startActivity(
                baseActivity.newIntent(MainActivity::class.java)
                    .setFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    )
            )
        }

        fun startActivityWithExistingIntent(baseActivity: BaseActivity<*>) {
            logDebug("main started from splash activity")
            // Reuses the caller's current intent, extras included, when clearing the stack.
            baseActivity.presentActivity(baseActivity.intentClearStackWithExisting(MainActivity::class.java))
        }

        fun startActivity(activity: BaseActivity<*>, medicine: Medicine) {
            // The calling activity is finished before the main screen is started with the medicine
            // passed along.
            activity.finish()
            activity.startActivityClearStack(MainActivity::class.java, medicine)
        }
    }
}
