package com.jalrerel.ui.screens.medicines.scan

import androidx.annotation.IntDef

/**
 * What the scanner reads: 1 a medicine's barcode, 2 a prescription label.
 */
@IntDef(1, 2)
@Retention(AnnotationRetention.SOURCE)
annotation class ScannerType
