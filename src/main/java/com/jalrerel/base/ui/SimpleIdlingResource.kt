/*
 * An Espresso idling resource backed by an idle flag that starts true. setIdleState changes the
 * flag and notifies the registered callback only when the resource becomes idle. The companion
 * lazily creates one shared instance, which is separate from any instance made by injection.
 */
package com.jalrerel.base.ui

import androidx.test.espresso.IdlingResource
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

class SimpleIdlingResource @Inject constructor() : IdlingResource {

    @Volatile
    var mCallback: IdlingResource.ResourceCallback? = null

    private val mIsIdleNow = AtomicBoolean(true)

    companion object {
        private var mIdlingResource: SimpleIdlingResource? = null

        fun getIdlingResource(): SimpleIdlingResource {
            if (mIdlingResource == null) {
                mIdlingResource = SimpleIdlingResource()
            }

            return mIdlingResource as SimpleIdlingResource
        }
    }

    override fun getName(): String {
        return javaClass.name
    }

    override fun isIdleNow(): Boolean {
        return mIsIdleNow.get()
    }

    /**
     * Only the latest callback is kept, so a later registration replaces an earlier one.
     */
    override fun registerIdleTransitionCallback(callback: IdlingResource.ResourceCallback) {
        mCallback = callback
    }

    fun setIdleState(isIdleNow: Boolean) {
        mIsIdleNow.set(isIdleNow)
        // Becoming busy notifies no one. Only a transition to idle calls onTransitionToIdle.
        if (isIdleNow && mCallback != null) {
            mCallback!!.onTransitionToIdle()
        }
    }

}
