/*
 * Keeps the application context and one handler in file-level state, with a broadcast receiver
 * that passes connectivity changes to that handler. watchConnectivity fills in the context and
 * registers the receiver. isNetworkConnected and setConnectionChangeHandler can be called at any
 * time. Java callers reach these functions through the NetworkConnection class named by JvmName.
 */
@file:JvmName("NetworkConnection")

package com.jalrerel.base.ui

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import com.jalrerel.ConnectivityReceivers

private var appContext: Context? = null
/**
 * Replaced, not added to: only the last handler set hears changes.
 */
private var connectionChangeHandler: ((Boolean) -> Unit)? = null

/**
 * Hands every connectivity broadcast on to the current connection change handler.
 */
private class ConnectionChangeReceiver : ConnectivityReceivers() {
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // isConnected is read only after the superclass has handled the broadcast.
        connectionChangeHandler?.invoke(isConnected())
    }
}

/**
 * The application calls this once, so isNetworkConnected can check without a context and
 * connectivity changes reach the handler.
 */
fun watchConnectivity(context: Context) {
    // Each call registers a new receiver, so calling twice makes the handler hear every change
    // twice.
    appContext = context.applicationContext
    @Suppress("DEPRECATION")
    val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
    // The broadcast comes from the system, so the receiver need not be exported.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        context.applicationContext.registerReceiver(ConnectionChangeReceiver(), filter, Context.RECEIVER_NOT_EXPORTED)
    } else {
        context.applicationContext.registerReceiver(ConnectionChangeReceiver(), filter)
    }
}

/**
 * True while a network is connected; also true before watchConnectivity has run, so nothing is
 * refused for want of a context.
 */
fun isNetworkConnected(): Boolean = appContext?.let { ConnectivityReceivers.isInternetAvailable(it) } ?: true

/**
 * The handler hears true or false on each connectivity change; null stops it.
 */
fun setConnectionChangeHandler(handler: ((Boolean) -> Unit)?) {
    connectionChangeHandler = handler
}
