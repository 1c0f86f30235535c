/*
 * Common lifecycle for a provider sign-in: init with the host activity, login with a callback,
 * then forward activity results.
 */
package com.jalrerel.ui.screens.auth.social

import android.content.Intent
import com.jalrerel.base.ui.BaseActivity
import java.lang.ref.WeakReference

interface SocialLoginManager {
    fun init(activityWeakReference: WeakReference<BaseActivity<*>>)
    fun login(socialLoginCallback: SocialLoginCallback)
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
