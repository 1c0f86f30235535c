/*
 * Lets the presenter restart scanning after a failed lookup.
 */
package com.jalrerel.ui.screens.medicines.scan

import com.jalrerel.base.presenter.BaseView

interface MedicineScannerView : BaseView {

    fun initScanner()
}
