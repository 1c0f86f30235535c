/*
 * Identifies an alarm by its name and time, and equality compares both.
 */
package com.jalrerel.ui.screens.home.adherences

import org.joda.time.DateTime

data class AdherenceAlarmKey(val name: String, val date: DateTime)
