/*
 * Hosts a camera barcode scanner that decodes a single result and hands it to
 * MedicationScannerPresenter. Views are bound in onViewCreated and arguments are read in
 * onViewAttached. onStart and setHeader both call initScanner, which asks for camera permission
 * and then either configures the camera or shows an alert and leaves the screen. The camera is
 * paused and resumed along with the fragment lifecycle, and the info menu item opens the scan
 * instructions.
 */
package com.jalrerel.ui.screens.medicines.scan

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import com.google.zxing.ResultPoint
import com.jalrerel.R
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.data.api.model.response.Dependent
import com.jalrerel.di.FragmentComponent
import com.jalrerel.utils.DisplayMetricsUtils
import com.jalrerel.utils.ViewUtils
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.Size
import com.journeyapps.barcodescanner.camera.CameraSettings

class MedicationScannerFragment : BaseFragment<MedicationScannerPresenter>(),
	MedicineScannerView {
	// 1: barcode, 2: prescription label
	@ScannerType
	var scannerType: Int = 1
	/**
	 * Assigned in onViewCreated, so initCamera must not run before that or lateinit access throws.
	 */
	private lateinit var mBarcodeScanner: DecoratedBarcodeView
	private lateinit var textStatusView: TextView

	override fun inject(fragmentComponent: FragmentComponent) {
		presenter = fragmentComponent.getMedicationScannerPresenter()
		// Enabling the options menu here is what makes onCreateOptionsMenu add the info item.
		setHasOptionsMenu(true)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		textStatusView = view.findViewById(R.id.textStatusView)
		mBarcodeScanner = view.findViewById(R.id.barcodeScannerView)
	}


	override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
		inflater.inflate(R.menu.menu_scan_info, menu)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		when (item.itemId) {
			R.id.action_info -> {
				presenter.scanInstructions()
				return true
			}
		}
		return super.onOptionsItemSelected(item)
	}

	override fun onViewAttached() {
		super.onViewAttached()
		// The fallback of 1 applies only when arguments is null, because a bundle without the key
		// returns 0 from getInt, which initCamera treats as neither scanner type.
		scannerType = arguments?.getInt("ScannerType")?:1
		presenter.dependent = arguments?.getParcelable<Dependent>("Dependent")
	}

	override fun onStart() {
		super.onStart()
		initScanner()
	}

	override fun initScanner() {
		baseActivity.requestCameraPermissions { _, isGranted ->
			if (isGranted)
				initCamera()
			else {
				// After a denial, dismissing the alert pops the back stack, so the user cannot
				// stay on a scanner with no camera.
				activity.showOKAlert(activity.getString(R.string.please_allow_permission_to_use_this_feature))
				{ dialog, _ ->
					dialog.dismiss()
					activity.popBackStack()
				}
			}
		}

	}

	private fun initCamera() {
		//configure autofocus
		val cameraSettings =
			mBarcodeScanner.barcodeView.cameraSettings.apply {
				focusMode = CameraSettings.FocusMode.AUTO
				isAutoFocusEnabled = true
			}
		ViewUtils.setGone(mBarcodeScanner.statusView)
		// Type 1 narrows the framing rectangle to a wide strip using 80% of the width and 20% of
		// the height, while type 2 keeps the scanner's default framing.
		if (scannerType == 1) {
			textStatusView.setText(R.string.searching_for_barcode)
			mBarcodeScanner.barcodeView.setFramingRectSize(
				Size(
					DisplayMetricsUtils.getWidthPercentage(80).toInt(),
					DisplayMetricsUtils.getHeightPercentage(20)
				)
			)
		} else if (scannerType == 2
		)
			textStatusView.setText(R.string.searching_for_prescription_label)
		// Setting the mutated settings back on the view applies the autofocus configuration before
		// decoding starts.
		mBarcodeScanner.barcodeView.cameraSettings = cameraSettings
		// decodeSingle stops after the first decoded result, so each initScanner call yields at
		// most one onScanResult.
		mBarcodeScanner.decodeSingle(object : BarcodeCallback {
			override fun barcodeResult(result: BarcodeResult) {
				this@MedicationScannerFragment.presenter.onScanResult(result)
			}

			override fun possibleResultPoints(resultPoints: List<ResultPoint>) {}
		})
	}

	override fun getTitle(): String {
		return getString(R.string.add_medicine)
	}

	override fun setHeader() {
		activity.setBackHeader(getString(R.string.add_medicine))
		activity.hideFloatingView()
		// Because onStart also calls initScanner, permission can be requested and the camera set
		// up twice when both run.
		initScanner()
	}

	override fun onCreateViewId(): Int {
		return R.layout.fragment_scanner
	}

	private fun pauseCamera() {
		mBarcodeScanner.pause()
	}

	private fun resumeCamera() {
		mBarcodeScanner.resume()
	}

	override fun onPause() {
		super.onPause()
		pauseCamera()
	}

	override fun onResume() {
		super.onResume()
		resumeCamera()
	}
}
