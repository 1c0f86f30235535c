/*
 * Tests the carer's dependents screens from the Me tab. It covers adding a dependent with an
 * address and consents, the order of the add form's errors, editing and removing a profile, and an
 * edit that fails because the dependent was removed over the API. Each test drives the screens
 * through the run, then reads what the API stored. auth logs the account in over the API, and
 * dependents lists the account's dependents with that token. withDependent creates a dependent
 * before the app logs in, so the Me tab list shows it from the start.
 */
package com.jalrerel.ui.screens.carer

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.SearchView
import com.google.gson.JsonObject
import com.jalrerel.AppRun
import com.jalrerel.R
import com.jalrerel.ui.screens.MainActivity
import com.jalrerel.ui.screens.address.add.AddressActivity
import com.jalrerel.ui.screens.address.search.SearchAddressActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class DependentsTest {

    @Test
    fun addDependentFromMeTabThenConfirm() {
        val a = AppRun.account("ann.dep1@example.com")
        // Riverside Pharmacy is set as preferred before login; the confirmation screen later names
        // it.
        AppRun.call("PUT", "users/${a.get("user_id").asString}/preferences", a.get("token").asString, """{"preferred_pharmacy":"ph-riverside"}""")
        val run = AppRun.logIn("ann.dep1@example.com")
        run.tab(R.id.action_me)
        run.clickInList("Add a dependent").await(AddDependentActivity::class.java)
        // fillForm fills everything except the address, which is chosen next through the address
        // search.
        fillForm(run)
        run.click(R.id.editRegisteredAddress).await(SearchAddressActivity::class.java)
        // Submits the postcode search at once; settle lets the results show before a row is
        // chosen.
        run.view<SearchView>(R.id.addressSearchView).setQuery("SE1 7PB", true)
        run.settle()
        // first throws, failing the test, if no result row starts with "1 River Walk".
        run.clickText(run.texts().first { it.startsWith("1 River Walk") }).await(AddressActivity::class.java)
        // Continue on the address screen returns to the add form with the address set.
        run.clickText("Continue").await(AddDependentActivity::class.java)

        run.clickText("Next").await(DependentConfirmationActivity::class.java)
        assertTrue(run.texts().contains("Tom Lee"))
        // the dependent uses the carer's pharmacy
        assertTrue(run.texts().toString(), run.texts().any { it.startsWith("Your dependent will use your nominated pharmacy at Riverside Pharmacy") })
        // Done waits for both boxes
        run.view<AppCompatCheckBox>(R.id.checkBoxPharmacyAddress).isChecked = true
        assertTrue(!run.view<com.jalrerel.ui.widgets.ButtonPrimary>(R.id.buttonDone).isEnabled)
        run.view<AppCompatCheckBox>(R.id.checkBoxPharmacyConsent).isChecked = true
        run.clickText("Done").await(MainActivity::class.java)

        // single() fails unless exactly one dependent was stored. The stored relationship is
        // "child" from the Child item, and the postcode comes from the chosen address.
        val stored = dependents("ann.dep1@example.com").single()
        assertEquals("Tom", stored.get("forename").asString)
        assertEquals("child", stored.get("relationship").asString)
        assertEquals("SE1 7PB", stored.getAsJsonObject("address").get("postcode").asString)
        // The new dependent now appears in the Me tab list, and tapping it opens its profile.
        run.clickInList("Tom Lee").await(DependentProfileActivity::class.java)
    }

    @Test
    fun addDependentMarksTheFirstMissingFieldInTurn() {
        val run = signedIn("ann.dep2@example.com")
        run.tab(R.id.action_me)
        run.clickInList("Add a dependent").await(AddDependentActivity::class.java)
        // Taps Next and checks that the given message shows while the add form stays on top, so
        // every missing field keeps the form open.
        fun next(expected: String) {
            run.clickText("Next")
            assertTrue("$expected in ${run.texts()}", run.texts().contains(expected))
            assertTrue(run.top is AddDependentActivity<*>)
        }
        // The errors come one at a time in this order: first name, last name, date of birth,
        // relationship, then home address. Each appears once the field before it is filled.
        next("Please enter first name")
        run.type(R.id.editFirstName, "Tom")
        next("Please enter last name")
        run.type(R.id.editLastName, "Lee")
        next("Please select your date of birth")
        // The date picker is confirmed with OK at whatever date it opens on.
        run.click(R.id.editBirthday).clickAny("OK")
        next("Please select relationship")
        run.click(R.id.editRelationship).clickItem("Child")
        run.clickText("Male")
        next("Select home address")
        // None of the refused Next taps stored a dependent.
        assertTrue(dependents("ann.dep2@example.com").isEmpty())
    }

    @Test
    fun dependentProfileEditSavesToTheStandIn() {
        val run = withDependent("ann.dep3@example.com")
        run.tab(R.id.action_me)
        run.clickInList("Tom Lee").await(DependentProfileActivity::class.java)
        run.clickInList("Edit profile").await(EditDependentActivity::class.java)
        // The edit form opens with the stored first name.
        assertEquals("Tom", run.view<android.widget.TextView>(R.id.editFirstName).text.toString())
        run.type(R.id.editFirstName, "Tommy")
        run.clickText("Save").await(DependentProfileActivity::class.java)
        // The API holds the new name as soon as the profile is back on top. settle then lets the
        // profile show it before "Tommy Lee" is checked.
        assertEquals("Tommy", dependents("ann.dep3@example.com").single().get("forename").asString)
        run.settle()
        assertTrue(run.texts().toString(), run.texts().contains("Tommy Lee"))
    }

    @Test
    fun removeProfileAfterConfirmingDropsTheDependent() {
        val run = withDependent("ann.dep5@example.com")
        run.tab(R.id.action_me)
        run.clickInList("Tom Lee").await(DependentProfileActivity::class.java)
        run.clickInList("Remove profile")
        assertTrue(run.texts().contains("Are you sure you want to remove this dependent?"))
        // Yes closes the profile and returns to MainActivity, after which the account has no
        // dependents.
        run.clickAny("Yes").await(MainActivity::class.java)
        assertTrue(dependents("ann.dep5@example.com").isEmpty())
    }

    @Test
    fun editingADependentRemovedElsewhereShowsTheStandInsError() {
        val run = withDependent("ann.dep4@example.com")
        run.tab(R.id.action_me)
        run.clickInList("Tom Lee").await(DependentProfileActivity::class.java)
        run.clickInList("Edit profile").await(EditDependentActivity::class.java)
        // meanwhile the dependent is removed on another device
        val a = auth("ann.dep4@example.com")
        val id = dependents("ann.dep4@example.com").single().get("dependent_id").asString
        // Sets is_deleted while the edit form is still open on that dependent, so the save below
        // is for a dependent the API no longer has.
        AppRun.call("PUT", "users/${a.get("user_id").asString}/dependent/$id", a.get("token").asString, """{"is_deleted":true}""")
        run.type(R.id.editFirstName, "Tommy")
        run.clickText("Save")
        // the stand-in's answer reaches the user, and the edit stays open
        assertEquals("Dependent not found", ShadowToast.getTextOfLatestToast())
        assertTrue(run.top is EditDependentActivity)
    }

    private fun fillForm(run: AppRun) {
        run.type(R.id.editFirstName, "Tom").type(R.id.editLastName, "Lee")
        run.click(R.id.editBirthday).clickAny("OK")
        run.click(R.id.editRelationship).clickItem("Child")
        run.clickText("Male")
    }

    private fun signedIn(email: String): AppRun = AppRun.signedIn(email)

    /** A patient who added Tom Lee, their child, on another device. */
    private fun withDependent(email: String): AppRun {
        val a = AppRun.account(email)
        // The dependent is posted with its nested address before logIn, so the app loads it on
        // start.
        AppRun.call("POST", "users/${a.get("user_id").asString}/dependent", a.get("token").asString,
            """{"forename":"Tom","surname":"Lee","relationship":"child","gender":"male","birthday":1425168000,
               "address":{"address_line_1":"1 River Walk","city":"London","postcode":"SE1 7PB"}}""")
        return AppRun.logIn(email)
    }

    /**
     * Logs in over the API with the password Secret123!, the one these tests use for every
     * account, and returns the first data item, which holds token and user_id.
     */
    private fun auth(email: String): JsonObject =
        AppRun.call("POST", "tokens", null, """{"username":"$email","user_password":"Secret123!"}""").getAsJsonArray("data")[0].asJsonObject

    private fun dependents(email: String): List<JsonObject> {
        val a = auth(email)
        // Logs in afresh on every call, so no token is kept between calls.
        return AppRun.call("GET", "users/${a.get("user_id").asString}/dependent", a.get("token").asString, null)
            .getAsJsonArray("data").map { it.asJsonObject }
    }
}
