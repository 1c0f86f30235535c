/*
 * Names four display states for a day's alarms, NONE among them.
 */
package com.jalrerel.ui.screens.home.adherences

enum class AlarmsDayState {
    GREEN,
    WHITE_RED,
    RED,
    NONE
}
