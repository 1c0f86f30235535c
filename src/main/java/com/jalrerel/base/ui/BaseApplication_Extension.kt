/*
 * Logs the app's moves between foreground and background at debug level; neither hook changes any
 * state.
 */
package com.jalrerel.base.ui

import com.jalrerel.logDebug

/**
 * Process lifecycle hooks that BaseApplication calls: onStart when the app comes to the
 * foreground, onStop when it goes to the background.
 */
fun BaseApplication.onStart() {
    logDebug(this, "Application foregrounded")
}

fun BaseApplication.onStop() {
    logDebug(this, "Application closed")
}
