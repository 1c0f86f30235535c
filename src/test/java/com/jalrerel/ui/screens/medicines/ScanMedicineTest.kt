/*
 * Feeds barcodes to the medicine scanner without a camera. scanner() grants the camera permission,
 * signs in and opens the scan screen from the empty medicines tab. scan() then reaches into the
 * barcode view for its private callback and hands it a decoded result. One code is expected to
 * resolve to a medicine that can be added, and the other to end on the not-found message.
 */
package com.jalrerel.ui.screens.medicines

import android.Manifest
import androidx.appcompat.widget.SearchView
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.jalrerel.AppRun
import com.jalrerel.R
import com.jalrerel.ui.screens.medicines.add.SearchMedicineActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h2400dp")
class ScanMedicineTest {

    /** The camera reads [code]: the host hands the decoded barcode to the scanner's callback, as the camera's decoder does. */
    private fun scan(run: AppRun, code: String) {
        val view = run.view<DecoratedBarcodeView>(R.id.barcodeScannerView).barcodeView
        // BarcodeView keeps the callback it was given when decoding started in this private field;
        // while it is null the cast throws, so a scan before decoding has begun fails here.
        val callback = BarcodeView::class.java.getDeclaredField("callback").apply { isAccessible = true }.get(view) as BarcodeCallback
        callback.barcodeResult(BarcodeResult(Result(code, null, null, BarcodeFormat.EAN_13), null))
        // Lets the work that the callback posts run under the paused looper before the test reads
        // the screen.
        run.settle()
    }

    private fun scanner(email: String): AppRun {
        // Granted before the screen opens, so its permission check passes with no system prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val run = AppRun.signedIn(email)
        run.tab(R.id.action_medicines).click(R.id.buttonEmptyAddMedicine).await(SearchMedicineActivity::class.java)
        run.click(R.id.buttonScanMedicine)
        assertTrue(run.texts().toString(), run.top.getString(R.string.searching_for_barcode) in run.texts())
        return run
    }

    @Test
    fun scanABoxAndAddIt() {
        val run = scanner("ann.scan1@example.com")
        scan(run, "5000000000042")
        assertTrue(run.texts().toString(), "Metformin" in run.texts())
        run.clickFront(R.id.buttonPrimary)
        // Reads back from the API that exactly this one medicine was added.
        assertEquals(listOf("Metformin"), MedicineRun.remedies("ann.scan1@example.com").map { it["medicine_name"].asString })
    }

    @Test
    fun anUnknownBarcodeLeadsToSearch() {
        val run = scanner("ann.scan2@example.com")
        scan(run, "4000000000001")
        assertTrue(run.texts().toString(), run.top.getString(R.string.barcode_not_found) in run.texts())
    }
}
