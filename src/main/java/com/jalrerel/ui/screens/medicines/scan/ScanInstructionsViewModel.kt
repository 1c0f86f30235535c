/*
 * Data for one instruction row: step number, text and drawable resource id.
 */
package com.jalrerel.ui.screens.medicines.scan

data class ScanInstructionsViewModel(
    val siNo: Int,
    val instruction: String,
    val image: Int
)
