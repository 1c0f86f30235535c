/*
 * Drives the My details screen through edits, email and password changes, validation, photo change
 * and NHS number entry. Each outcome is checked against the account as the service stores it.
 * details opens the screen from the Me tab for a signed-in account. stored signs in again with the
 * given credentials and fetches the user record, so after a change the new email or password must
 * be passed to it. The photo test returns a crop result by hand, and it finds the picker's tiles
 * by walking the windows above the screen.
 */
package com.jalrerel.ui.screens.profile

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import com.jalrerel.AppRun
import com.jalrerel.ui.screens.profile.account.AvatarView
import org.robolectric.Shadows.shadowOf
import java.io.File
import com.jalrerel.R
import com.jalrerel.ui.screens.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ProfileTest {

    /** The account as the service holds it. */
    private fun stored(email: String, password: String = "Secret123!"): com.google.gson.JsonObject {
        // A new token is requested on every call, so reads made after a credential change go
        // through the new credentials.
        val auth = AppRun.call("POST", "tokens", null, """{"username":"$email","user_password":"$password"}""")
            .getAsJsonArray("data")[0].asJsonObject
        return AppRun.call("GET", "users/${auth.get("user_id").asString}", auth.get("token").asString, null)
            .getAsJsonArray("data")[0].asJsonObject
    }

    /**
     * Each test signs in a fresh account and ends up on the details form.
     */
    private fun details(email: String): AppRun {
        val run = AppRun.signedIn(email)
        run.tab(R.id.action_me).clickInList("My details").await(ProfileActivity::class.java)
        return run
    }

    @Test
    fun editDetails() {
        val run = details("ann.profile1@example.com")
        run.type(R.id.editFirstName, "Anna").type(R.id.editLastName, "Lee")
        // OK accepts whatever date the picker opens on; the test only needs some date of birth to
        // be present.
        run.click(R.id.editBirthday).clickAny("OK")
        run.clickText("Female")
        run.type(R.id.editTelephone, "07700900123")
        // Awaiting the main screen makes sure the save finished before the service is read.
        run.click(R.id.buttonSave).await(MainActivity::class.java)
        val user = stored("ann.profile1@example.com")
        assertEquals("Anna", user.get("forename").asString)
    }

    @Test
    fun changeEmail() {
        val run = details("ann.profile2@example.com")
        run.click(R.id.textChangeEmail)
        run.typeAny(R.id.editEmail, "ann.profile2b@example.com").typeAny(R.id.editConfirmEmail, "ann.profile2b@example.com")
        run.typeAny(R.id.editPassword, "Secret123!").clickAny("Update email address")
        assertTrue(run.texts().toString(), run.texts().any { "changed to ann.profile2b@example.com" in it })
        // Reading the record by the new email also shows that signing in with it now works.
        assertEquals("ann.profile2b@example.com", stored("ann.profile2b@example.com").get("username").asString)
    }

    @Test
    fun changePassword() {
        val run = details("ann.profile3@example.com")
        run.click(R.id.textChangePassword)
        run.typeAny(R.id.editOldPassword, "Secret123!").typeAny(R.id.editNewPassword, "Newpass123!")
        run.clickAny("Change password")
        // There is no assertion: the whole check is that stored can sign in with the new password
        // and read the record.
        stored("ann.profile3@example.com", "Newpass123!")
    }

    @Test
    fun detailsChecks() {
        val run = details("ann.profile4@example.com")
        run.type(R.id.editFirstName, "Ann").type(R.id.editLastName, "Lee").clickText("Female")
        // no date of birth yet
        run.click(R.id.buttonSave)
        assertTrue(run.texts().toString(), "Please select your date of birth" in run.texts())
        // a telephone number the code does not take
        run.click(R.id.editBirthday).clickAny("OK")
        run.type(R.id.editTelephone, "12345").click(R.id.buttonSave)
        assertTrue(run.texts().toString(), "Please enter valid telephone" in run.texts())
        // too young to hold an account: the user is told to add a dependent instead, nothing is saved
        run.type(R.id.editTelephone, "07700900123").type(R.id.editBirthday, "01 January 2020").click(R.id.buttonSave)
        assertTrue(run.texts().toString(), run.texts().any { it.startsWith("You must be 13 or older") })
        // A null birthday shows the save was refused as a whole, after the two earlier failed
        // saves also stored nothing.
        assertEquals(null, stored("ann.profile4@example.com").get("birthday"))
    }

    @Test
    fun changePhotoThroughTheCropper() {
        val email = "ann.profile5@example.com"
        val run = details(email)
        run.click(R.id.textEdit)
        // the user allows the camera and storage in the system's dialog, then taps the camera tile
        val app = run.top.application
        // Both permissions are granted on the application's shadow before the tile is tapped, so
        // the camera path does not stop at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        val profile = run.top
        // first() relies on sheetTiles listing the camera tile first.
        sheetTiles(run).first().performClick()
        // Reading the next started activity gives the cropper request; its intent is reused below
        // to deliver the result to the same request.
        val asked = shadowOf(profile).nextStartedActivityForResult
        assertEquals(203, asked.requestCode)
        // the cropper hands back the cropped photo, as the host returns its result
        val photo = File(app.cacheDir, "photo.jpg")
        // A real 40 by 40 JPEG is written, so the result points at a readable file.
        photo.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val rect = Rect(0, 0, 40, 40)
        // The cropper's result class is built by reflection through its eight-argument
        // constructor. Both URIs point at the written photo, and the crop rectangle covers the
        // whole 40 by 40 image.
        val result = Class.forName("com.canhub.cropper.CropImage\$ActivityResult").constructors.first { it.parameterCount == 8 }
            .newInstance(Uri.fromFile(photo), Uri.fromFile(photo), null, floatArrayOf(0f, 0f, 40f, 0f, 40f, 40f, 0f, 40f), rect, 0, rect, 1) as Parcelable
        // The profile activity receives the result as if the cropper had finished with RESULT_OK.
        shadowOf(profile).receiveResult(asked.intent, Activity.RESULT_OK, Intent().putExtra("CROP_IMAGE_EXTRA_RESULT", result))
        run.await(MainActivity::class.java)
        // A non-empty avatar_url shows the photo reached the service.
        assertTrue(stored(email).get("avatar_url").asString.isNotEmpty())
    }

    @Test
    fun nhsDetails() {
        val email = "ann.profile6@example.com"
        val run = details(email)
        // what the NHS number is, then back to the form
        run.click(R.id.imageViewInfo).await(NHSInfoActivity::class.java)
        // Back from the info screen must return to the form, not leave it.
        run.top.onBackPressed()
        run.await(ProfileActivity::class.java)
        run.type(R.id.editFirstName, "Ann").type(R.id.editLastName, "Lee").clickText("Female")
        run.click(R.id.editBirthday).clickAny("OK")
        run.type(R.id.editTelephone, "07700900123")
        ProfileActivity.setWatcherText(run.view(R.id.editNhsNumber), "9434765919")
        run.click(R.id.buttonSave).await(MainActivity::class.java)
        // The service holds the same ten digits that were entered.
        assertEquals("9434765919", stored(email).get("nhs_number").asString)
    }

    @Test
    fun invalidNhsNumberOffersToMessageThePharmacy() {
        val email = "ann.profile7@example.com"
        val auth = AppRun.account(email)
        // A preferred pharmacy is set through the service before the app signs in, so the
        // invalid-number dialog has a pharmacy to offer.
        AppRun.call("PUT", "users/${auth.get("user_id").asString}/preferences", auth.get("token").asString, """{"preferred_pharmacy":"ph-elm"}""")
        val run = AppRun.logIn(email)
        run.tab(R.id.action_me).clickInList("My details").await(ProfileActivity::class.java)
        run.type(R.id.editFirstName, "Ann").type(R.id.editLastName, "Lee").clickText("Female")
        run.click(R.id.editBirthday).clickAny("OK")
        run.type(R.id.editTelephone, "07700900123")
        // This number differs from the one accepted in nhsDetails only in its last digit, and the
        // app must refuse it.
        ProfileActivity.setWatcherText(run.view(R.id.editNhsNumber), "9434765918")
        run.click(R.id.buttonSave)
        // Only the ending of the message is fixed text, so endsWith is used.
        assertTrue(run.texts().toString(), run.texts().any { it.endsWith("is an invalid NHS number! Would you like to contact your pharmacy?") })
        // A null nhs_number shows the save stopped at the dialog.
        assertTrue(stored(email).get("nhs_number") == null)
    }

    /** The avatar tiles of the sheet over the screen, the camera tile first. */
    private fun sheetTiles(run: AppRun): List<AvatarView> {
        val out = ArrayList<AvatarView>()
        // Views are collected depth first in child order without descending into an AvatarView, so
        // the list follows the sheet's layout order.
        fun walk(v: View) { if (v is AvatarView) out.add(v) else if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i)) }
        // Every window except the screen's own decor view is walked, which leaves the sheet and
        // any other overlays.
        WindowManagerGlobal.getInstance().windowViews.filter { it !== run.top.window.decorView }.forEach { walk(it) }
        return out
    }
}
