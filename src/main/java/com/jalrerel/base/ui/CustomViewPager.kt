/*
 * A ViewPager whose swiping can be switched off. While pagingEnabled is false, which is the
 * default, both touch handlers return false, so touches neither change pages nor are intercepted.
 */
package com.jalrerel.base.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

open class CustomViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    var pagingEnabled: Boolean = false

    /**
     * JvmName keeps this method from clashing on the JVM with the setter generated for the
     * property.
     */
    @JvmName("changePagingEnabled")
    fun setPagingEnabled(enabled: Boolean) {
        pagingEnabled = enabled
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (pagingEnabled) {
            super.onTouchEvent(event)
        } else {
            false
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (pagingEnabled) {
            // An exception thrown by the superclass is printed and treated as not intercepting the
            // touch.
            try {
                super.onInterceptTouchEvent(event)
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        } else {
            false
        }
    }
}
