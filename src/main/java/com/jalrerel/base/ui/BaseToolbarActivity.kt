/*
 * Hosts a subclass's screen inside a shared toolbar layout. onCreate chooses a theme from
 * isPresented, lets the base activity create itself, installs the toolbar as the action bar, and
 * then inflates getContentLayoutId into the content frame.
 */
package com.jalrerel.base.ui

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import com.jalrerel.R
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.extensions.inflate
import com.jalrerel.extensions.viewById

abstract class BaseToolbarActivity<P : BasePresenter<*>> : BaseActivity<P>() {
    val frameLayoutContent: FrameLayout? by viewById(R.id.contentLayout)

    final override fun getLayoutId(): Int {
        return R.layout.activity_toolbar
    }

    override fun bindView(layout: Int) {
        // The layout argument is ignored. Because getLayoutId is final, the toolbar layout is
        // always set.
        setContentView(getLayoutId());
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so that the views inflated afterwards use
        // it.
        if (isPresented()) {
            setTheme(R.style.AppTheme_NoActionBar_White)
        } else {
            setTheme(R.style.AppTheme_NoActionBar_White_Slide)
        }

        super.onCreate(savedInstanceState)

        // This cast throws if the layout has no view with this id or the view is not a Toolbar.
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)


        val contentLayoutId = getContentLayoutId()
        // A value of 0 or less skips inflation and leaves the content frame empty.
        if (contentLayoutId > 0) {
            frameLayoutContent?.addView(this.inflate(contentLayoutId))
        }
    }


    abstract fun getContentLayoutId(): Int
}
