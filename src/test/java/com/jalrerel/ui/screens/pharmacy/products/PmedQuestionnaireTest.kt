/*
 * Robolectric tests of the questionnaire that a pharmacy-only medicine requires before it goes
 * into the basket. toQuestionnaire walks home's Treatments group to the hair-loss product and adds
 * it, ending on step 1 of 2. The tick and answer extensions find controls by their shown text
 * through find, then settle. The tests check that a finished questionnaire stores every question
 * and answer with the basket line. They also check that required or follow-up questions left
 * unanswered hold each step, and that nothing reaches the basket meanwhile.
 */
package com.jalrerel.ui.screens.pharmacy.products

import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import com.jalrerel.AppRun
import com.jalrerel.ui.screens.pharmacy.PlacesRun
import com.jalrerel.ui.screens.pharmacy.PlacesRun.clickStarting
import com.jalrerel.ui.screens.pharmacy.products.pmed.PmedQuestionnaireActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "h1600dp")
class PmedQuestionnaireTest {

    @Test
    fun pharmacyMedicineGoesInTheBasketWithTheQuestionnaireAnswers() {
        val email = "ann.pmed1@example.com"
        val run = toQuestionnaire(email)
        // Someone else brings up the age question, so the age is typed only after that tick, then
        // the question about other medicines is answered.
        run.tick("Someone else").answer("How old is the person who will use this medicine?*", "34 years").tick("No")
        run.clickText("Next")
        assertTrue(run.texts().toString(), "Step 2 of 2" in run.texts())
        // Ticking the consent and pressing Next on the last step completes the questionnaire and
        // adds the product.
        run.tick("I have read the product information and will read the leaflet before use.").clickText("Next")
        // single() fails unless the otc basket has exactly one line.
        val line = basket(email).single().asJsonObject
        assertEquals("pr-hairloss-60", line["product_id"].asString)
        // Each question text maps to the list of its answer values, so the checks below look
        // answers up by the exact question label, asterisk included.
        val answers = line.getAsJsonArray("questionnaire").associate { q ->
            q.asJsonObject["question"].asString to q.asJsonObject.getAsJsonArray("answers").map { it.asJsonObject["value"].asString } }
        assertEquals(listOf("Someone else"), answers["Who will use this medicine?*"])
        assertEquals(listOf("34 years"), answers["How old is the person who will use this medicine?*"])
        assertEquals(listOf("No"), answers["Are they taking any other medicines?*"])
        // The ticked consent check box is stored as the answer Yes under its own label.
        assertEquals(listOf("Yes"), answers["I have read the product information and will read the leaflet before use."])
        // back on the product: once in the basket, more of it goes in without the questionnaire again
        run.await(ProductDetailsActivity::class.java)
        run.clickText("Add to basket")
        run.clickAny("Add to basket")
        assertTrue(run.top !is PmedQuestionnaireActivity)
        // The second add raises the quantity of the same line to 2 instead of adding a line, and
        // no questionnaire appears.
        assertEquals(2, basket(email).single().asJsonObject["quantity"].asInt)
    }

    /** Next holds the section while a required question, or the follow-up an answer opens, is unanswered; Back goes a section back. */
    @Test
    fun unansweredQuestionsHoldTheQuestionnaire() {
        val email = "ann.pmed2@example.com"
        val run = toQuestionnaire(email)
        run.clickText("Next")
        // Next on an empty first step marks both unanswered required questions and stays on step
        // 1.
        assertEquals(2, run.texts().count { it == "This question is mandatory" })
        assertTrue("Step 1 of 2" in run.texts())
        // "Yes" asks which medicines: without them the section still holds
        run.tick("Me").tick("Yes").clickText("Next")
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Which medicines?*", "This question is mandatory", "Step 1 of 2")))
        // Filling the follow-up is enough to move to step 2.
        run.answer("Which medicines?*", "Vitamin D").clickText("Next")
        assertTrue(run.texts().toString(), "Step 2 of 2" in run.texts())
        // the consent unticked holds the last section, and nothing reaches the basket
        run.clickText("Next")
        assertTrue(run.texts().toString(), "Step 2 of 2" in run.texts())
        // Back is sent straight to the activity, and the questionnaire goes back one step instead
        // of closing.
        run.top.onBackPressed()
        run.settle()
        assertTrue(run.texts().toString(), run.top is PmedQuestionnaireActivity && "Step 1 of 2" in run.texts())
        // An unfinished questionnaire leaves the otc basket empty.
        assertEquals(0, basket(email).size())
    }

    /** Home's treatments group -> Men's health (its P-med note) -> the P-med product -> Add to basket: the questionnaire. */
    private fun toQuestionnaire(email: String): AppRun {
        val run = PlacesRun.withPharmacy(email, "ph-riverside")
        run.settle(10) { "Treatments" in run.texts() }
        run.clickText("Treatments")
        run.settle(10) { "Men's health" in run.texts() }
        run.clickText("Men's health")
        // The product row joins several lines into one text, so the wait searches the joined texts
        // for the title.
        run.settle(10) { "Hair loss treatment (60)" in run.texts().joinToString() }
        assertTrue(run.texts().toString(), "Treatments for men" in run.texts())
        run.clickStarting("Hair loss").await(ProductDetailsActivity::class.java)
        run.settle(10) { "£24.99" in run.texts() }
        run.clickText("Add to basket")
        run.clickAny("Add to basket")
        run.await(PmedQuestionnaireActivity::class.java)
        run.settle(10) { "Step 1 of 2" in run.texts() }
        return run
    }

    /**
     * Logs in again for a fresh token and returns only the otc array of the user's basket.
     */
    private fun basket(email: String) = PlacesRun.auth(email).let { a ->
        AppRun.call("GET", "gateway/users/${a["user_id"].asString}/basket", a["token"].asString, null).getAsJsonObject("data").getAsJsonArray("otc")
    }

    /**
     * A depth-first walk in child order that skips hidden subtrees and returns the first view that
     * match accepts.
     */
    private fun find(v: View, match: (View) -> Boolean): View? {
        if (!v.isShown) return null
        if (match(v)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), match)?.let { return it }
        return null
    }

    /** Ticks the answer (radio button, choice or check box) showing [text]. */
    private fun AppRun.tick(text: String): AppRun {
        (find(top.window.decorView) { (it as? CompoundButton)?.text?.toString() == text } ?: error("no $text: ${texts()}")).performClick()
        // The settle lets a follow-up question opened by the tick appear before the next lookup.
        return settle()
    }

    /** Types [text] into the free-text answer under the label [question]. */
    private fun AppRun.answer(question: String, text: String): AppRun {
        // The label must match the question exactly, and the EditText is searched only within the
        // label's parent, so the field has to share that group; the cast fails when there is none.
        val label = find(top.window.decorView) { (it as? android.widget.TextView)?.text?.toString() == question } ?: error("no $question: ${texts()}")
        (find(label.parent as View) { it is EditText } as EditText).setText(text)
        return settle()
    }
}
