/*
 * Shows a static screen explaining how to scan a medicine barcode. It uses a bare BasePresenter
 * with no dependencies, since it loads no data. In onCreate it sets an HTML-formatted introduction
 * and a centred title. It then binds three BarcodeInstructionView rows, each with a step number, a
 * text resource and an image. Each view property calls findViewById afresh on every read rather
 * than caching the view.
 */
package com.jalrerel.ui.screens.medicines.scan

import android.os.Bundle
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.presenter.BaseView
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.html

class ScanBarcodeInstructionsActivity : BaseActivity<BasePresenter<BaseView>>() {

    private val textViewDetails: TextView get() = findViewById(R.id.textViewDetails)
    private val instruction1: BarcodeInstructionView get() = findViewById(R.id.instruction1)
    private val instruction2: BarcodeInstructionView get() = findViewById(R.id.instruction2)
    private val instruction3: BarcodeInstructionView get() = findViewById(R.id.instruction3)

    override fun getLayoutId() = R.layout.activity_scan_barcode_instructions

    override fun inject(activityComponent: ActivityComponent) {
        presenter = BasePresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        textViewDetails.text = getString(R.string.scan_instructions).html()
        setCentralisedTitle(getString(R.string.or_scan_barcode))
        instruction1.bindView(
            ScanInstructionsViewModel(1, getString(R.string.scan_instruction1), R.drawable.ic_scanning_step1)
        )
        instruction2.bindView(
            ScanInstructionsViewModel(2, getString(R.string.scan_instruction2), R.drawable.ic_scanning_step2)
        )
        instruction3.bindView(
            ScanInstructionsViewModel(3, getString(R.string.scan_instruction3), R.drawable.ic_scanning_step3)
        )
    }
}
