/*
 * Provides debug, warning and error log helpers that write to android.util.Log only while
 * Utils.isDebug() is true. Each helper resolves a tag: a Class gives its simple name, and any
 * other object gives its class's simple name. The message-only forms use the simple name of
 * java.util.logging.LogManager.
 */
package com.jalrerel

import android.util.Log

import com.jalrerel.utils.Utils

import java.util.logging.LogManager

fun logDebug(message: String) {
    logDebug(LogManager::class.java, message)
}

fun logDebug(any: Any, message: String) {
    when (any) {
        is Class<*> -> {
            logDebug(any, message)
        }
        is String -> {
            // Only logDebug uses a String argument directly as the tag.
            if (Utils.isDebug()) {
                Log.d(any, message)
                // Each debug entry is also followed by an empty line on standard output.
                println()
            }
        }
        else -> logDebug(any.javaClass, message)
    }
}

fun <T> logDebug(clazz: Class<T>, message: String) {
    if (Utils.isDebug()) {
        Log.d(clazz.simpleName, message)
        println()
    }
}

fun logWarning(message: String) {
    logWarning(LogManager::class.java, message)
}

fun logWarning(any: Any, message: String) {
    when (any) {
        is Class<*> -> {
            logWarning(any, message)
        }
        else -> logWarning(any.javaClass, message)
    }
}

fun <T> logWarning(clazz: Class<T>, message: String) {
    if (Utils.isDebug()) {
        // Warnings and errors carry a ⚠️ prefix. A String passed to them is tagged "String",
        // because it falls through to its own class name.
        Log.w(clazz.simpleName, "⚠️ $message")
    }
}

fun logError(message: String) {
    logError(LogManager::class.java, message)
}

fun logError(any: Any, message: String) {
    when (any) {
        is Class<*> -> {
            logError(any, message)
        }
        else -> logError(any.javaClass, message)
    }
}

fun <T> logError(clazz: Class<T>, message: String) {
    if (Utils.isDebug()) {
        Log.e(clazz.simpleName, "⚠️ $message")
    }
}
