/*
 * Robolectric UI tests that drive the patient's exemption screens through AppRun, then read the
 * account's preferences back from the API to check what was saved. Each test opens Exemptions (or
 * the order flow), picks an exemption, and for certificate exemptions sets an expiry date and
 * supplies a photo through takePhoto before saving. Every test signs in with its own email, so the
 * exemption_status and exemption values it reads back come only from that test's steps.
 * preferences fetches the saved state fresh on each call, so it can be called again after later
 * changes.
 */
package com.jalrerel.ui.screens.exemptions

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Parcelable
import com.google.gson.JsonObject
import com.jalrerel.AppRun
import com.jalrerel.R
import com.jalrerel.ui.screens.MainActivity
import com.jalrerel.ui.screens.orders.OrderSteps
import com.jalrerel.ui.screens.orders.add.OrderSummaryActivity
import com.jalrerel.ui.screens.orders.add.delivery.DeliveryOptionsActivity
import com.jalrerel.ui.screens.orders.confirmation.OrderPlacedActivity
import com.jalrerel.ui.screens.orders.payment.OrderExemptionActivity
import com.jalrerel.ui.screens.pharmacy.PlacesRun
import com.jalrerel.ui.screens.pharmacy.PlacesRun.clickStarting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.io.File

/**
 * With the looper paused, work posted to the main thread runs only when AppRun lets it, so each
 * step awaits the screen it expects before going on.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h2000dp")
class ExemptionsTest {

    /** A signed-in patient opens Exemptions from the Me tab. */
    private fun openExemptions(email: String): AppRun {
        val run = AppRun.signedIn(email)
        // await holds until ExemptionsActivity is on top, so every caller starts on the exemptions
        // list.
        run.tab(R.id.action_me).clickText("Exemptions").await(ExemptionsActivity::class.java)
        return run
    }

    @Test
    fun chooseAnExemptionThenOpenItToChange() {
        val email = "ann.ex1@example.com"
        val run = openExemptions(email)
        run.clickText("Aged 60 or over")
        run.click(R.id.bottomButton).await(MainActivity::class.java)
        // The choice is stored as a status code rather than its label: "Aged 60 or over" is saved
        // as A_EXEMPTION_STATUS.
        assertEquals("A_EXEMPTION_STATUS", preferences(email).get("exemption_status").asString)
        // The Me tab row's text begins "Exemptions - A" (the saved code's letter), so
        // clickStarting matches it by prefix.
        run.clickStarting("Exemptions - A").await(ChangeExemptionActivity::class.java)
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Aged 60 or over", "Change exemption")))
    }

    @Test
    fun addACertificateWithItsPhotoAndExpiryDate() {
        val email = "ann.ex2@example.com"
        val run = openExemptions(email)
        run.clickText("Medical exemption certificate")
        run.clickText("Next").await(AddExemptionCertificateActivity::class.java)
        // Tapping the expiry link opens a dialog, and pressing its OK accepts the value the dialog
        // starts on, so the test sets no particular date.
        run.click(R.id.textChangeExpiryDate).clickAny("OK")
        takePhoto(run)
        run.clickText("Next").await(MainActivity::class.java)

        val prefs = preferences(email)
        assertEquals("E_EXEMPTION_STATUS", prefs.get("exemption_status").asString)
        val certificate = prefs.getAsJsonObject("exemption")
        // The saved certificate needs both an uploaded .jpg URL, which comes from the JPEG that
        // takePhoto writes, and an expiry date.
        assertTrue(certificate.toString(), certificate.get("certificate_url").asString.endsWith(".jpg") && certificate.has("expiry_date"))
        // the exemption now shows with its certificate
        run.clickStarting("Exemptions - E").await(ChangeExemptionActivity::class.java)
        assertTrue(run.texts().toString(), "Medical exemption certificate" in run.texts())
        // The change screen fills the expiry field from the saved exemption, so an empty field
        // means the date was not read back.
        assertTrue(run.view<android.widget.EditText>(R.id.viewExpiryDate).text.isNotEmpty())
        // and can be removed again
        run.clickText("Remove exemption").await(MainActivity::class.java)
        // Removing the exemption deletes the whole exemption object from preferences, not only its
        // certificate.
        assertTrue(!preferences(email).has("exemption"))
    }

    /** The photo first leaves Next waiting for the expiry date; picking the date then lets it save. */
    @Test
    fun aPhotoBeforeTheExpiryDateStillSaves() {
        val email = "ann.ex5@example.com"
        val run = openExemptions(email)
        run.clickText("Medical exemption certificate")
        run.clickText("Next").await(AddExemptionCertificateActivity::class.java)
        takePhoto(run)
        run.click(R.id.textChangeExpiryDate).clickAny("OK")
        // The link reads "Change" once a date is set, even though the photo came first.
        assertEquals("Change", run.view<android.widget.TextView>(R.id.textChangeExpiryDate).text.toString())
        run.clickText("Next").await(MainActivity::class.java)
        assertTrue(preferences(email).getAsJsonObject("exemption").has("expiry_date"))
    }

    @Test
    fun withoutAPhotoTheUserIsToldAndNothingIsUploaded() {
        val email = "ann.ex3@example.com"
        val run = openExemptions(email)
        // nothing chosen yet: saving does nothing
        run.click(R.id.bottomButton)
        // With no option chosen, bottomButton neither saves nor leaves the list.
        assertTrue(run.top is ExemptionsActivity)
        run.clickText("HC2 certificate").clickText("Next").await(AddExemptionCertificateActivity::class.java)
        run.clickText("Next")
        assertTrue(run.texts().toString(), "You have no exemption certificate." in run.texts())
        // Continuing from the no-certificate message saves the choice without a certificate:
        // status L_EXEMPTION_STATUS and no exemption object.
        run.clickAny("Continue").await(MainActivity::class.java)
        val prefs = preferences(email)
        assertEquals("L_EXEMPTION_STATUS", prefs.get("exemption_status").asString)
        assertTrue(prefs.toString(), !prefs.has("exemption"))
    }

    /** During a first repeat order the patient says they're exempt, picks a certificate exemption and photographs it. */
    @Test
    fun orderFlowExemptionWithItsCertificate() {
        val flag = AppRun.flag("order_exemption_certificate")
        try {
            // The certificate step of the order flow is switched on here and turned off again in
            // finally, so later tests see it off even if an assertion fails.
            flag.setValue(true)
            val email = "ann.ex4@example.com"
            val (_, token) = OrderSteps.patient(email, "Amlodipine" to "md-amlodipine-5")
            val run = AppRun.logIn(email)
            OrderSteps.detailsToPaymentOption(OrderSteps.startFirstOrder(run))
            // The label must match the app's text exactly, including its lowercase "i".
            run.clickText("No i am exempt").await(OrderExemptionActivity::class.java)
            run.clickText("Prescription prepayment certificate").click(R.id.bottomButton)
            run.await(OrderFlowExemptionCertificateActivity::class.java)
            takePhoto(run)
            run.clickText("Proceed").await(DeliveryOptionsActivity::class.java)
            run.clickText("Collect").await(OrderSummaryActivity::class.java)
            run.clickText("Place order").await(OrderPlacedActivity::class.java)

            // The token from OrderSteps.patient reads back the first order in the list, which is
            // the one just placed, to check that it is flagged exempt.
            val order = AppRun.call("GET", "orders", token, null).getAsJsonArray("data")[0].asJsonObject
            assertTrue(order.getAsJsonObject("repeat").get("exempt").asBoolean)
            val prefs = preferences(email)
            assertEquals("F_EXEMPTION_STATUS", prefs.get("exemption_status").asString)
            assertTrue(prefs.toString(), prefs.getAsJsonObject("exemption").has("certificate_url"))
        } finally {
            flag.setValue(false)
        }
    }

    private fun preferences(email: String): JsonObject {
        // PlacesRun.auth supplies both the user id for the path and the bearer token for the call.
        val auth = PlacesRun.auth(email)
        return AppRun.call("GET", "users/${auth.get("user_id").asString}/preferences", auth.get("token").asString, null)
            .getAsJsonArray("data")[0].asJsonObject
    }

    /** The user allows the camera and taps the certificate's picture; the cropper (an outside screen) hands back the photo. */
    private fun takePhoto(run: AppRun) {
        val app = run.top.application
        // Granting through the Robolectric shadow lets the app's permission checks pass without a
        // system prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        // run.answer supplies the result for the screen that tapping imageCertificate launches,
        // using the result code and Intent pair the lambda returns.
        run.answer(R.id.imageCertificate) {
            val photo = File(app.cacheDir, "certificate.jpg")
            // A real 40x40 JPEG in the cache dir gives the returned Uri a file the app can read
            // and upload.
            photo.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
            val rect = Rect(0, 0, 40, 40)
            // Reflection picks the cropper result's only 8-parameter constructor; the float array
            // lists the four corners (0,0), (40,0), (40,40) and (0,40) of the same 40x40 rectangle
            // that is passed as the crop.
            val result = Class.forName("com.canhub.cropper.CropImage\$ActivityResult").constructors.first { it.parameterCount == 8 }
                .newInstance(Uri.fromFile(photo), Uri.fromFile(photo), null, floatArrayOf(0f, 0f, 40f, 0f, 40f, 40f, 0f, 40f), rect, 0, rect, 1) as Parcelable
            // The result Parcelable travels under the extra key "CROP_IMAGE_EXTRA_RESULT", where
            // the app reads the cropped image back.
            Activity.RESULT_OK to Intent().putExtra("CROP_IMAGE_EXTRA_RESULT", result)
        }
        // A photo counts as taken if the button now reads "Update", or if the flow has moved on to
        // ChangeExemptionActivity.
        assertTrue(run.texts().toString(), "Update" in run.texts() || run.top is ChangeExemptionActivity)
    }
}
