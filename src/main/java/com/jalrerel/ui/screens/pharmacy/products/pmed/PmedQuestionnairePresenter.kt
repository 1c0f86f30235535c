/*
 * Drives the questionnaire flow. load fetches the questionnaire for the product's id and shows
 * section 0. next and back then move sectionIndex, the state that all steps share, through
 * showSection. At the end, the product, the quantity and the answered questionnaire go to the
 * basket manager together, and success closes the screen.
 */
package com.jalrerel.ui.screens.pharmacy.products.pmed

import com.jalrerel.R
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.response.Questionnaire
import com.jalrerel.ui.screens.basket.BasketManager
import com.jalrerel.ui.screens.medicines.MedicationsManager
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import com.jalrerel.ui.screens.pharmacy.products.Product
import javax.inject.Inject

/**
 * The P-med questionnaire of one product, a section at a time. Next moves on only when every
 * required question of the section is answered; after the last section the product goes into the
 * basket with the answers.
 */
class PmedQuestionnairePresenter @Inject constructor(
    private val medicationsManager: MedicationsManager,
    private val pharmacyNavigator: PharmacyNavigator,
    private val basketManager: BasketManager,
    private val analyticsManager: AnalyticsManager
) : BasePresenter<PmedQuestionnaireView>() {

    var product: Product? = null
    var quantity: Int = 1
    var questionnaire: Questionnaire? = null
    /**
     * Index of the section on screen. Only showSection changes it, and only to an index inside the
     * sections list.
     */
    var sectionIndex: Int = 0

    fun load(product: Product?, quantity: Int) {
        this.product = product
        this.quantity = quantity
        // Without a product or a questionnaire id nothing loads. In that case next returns at once
        // and back reports that it is on the first section.
        val questionnaireId = product?.getQuestionnaireId() ?: return
        showProgress()
        medicationsManager.questionnaire(questionnaireId, {
            dismissProgress()
            questionnaire = it
            showSection(0)
        }) {
            dismissProgress()
            onError(it)
        }
    }

    private fun showSection(index: Int) {
        val sections = questionnaire?.sections ?: return
        // An out-of-range index, including 0 on a questionnaire with no sections, leaves the
        // current section as it is.
        if (index !in sections.indices) return
        sectionIndex = index
        view?.displaySection(sections[index], index + 1, sections.size)
    }

    fun next() {
        val sections = questionnaire?.sections ?: return
        val section = sections.getOrNull(sectionIndex) ?: return
        // actionedNext runs on every question before any isAnswered check, so each answered check
        // sees the question after it has been told of the press.
        section.questions.forEach { it.actionedNext() }
        if (section.questions.any { !it.isAnswered() }) {
            view?.validateSection()
            return
        }
        // For example, with 3 sections, indices 0 and 1 move forward. Index 2 is the last, so it
        // adds the product to the basket instead.
        if (sectionIndex < sections.size - 1) {
            showSection(sectionIndex + 1)
        } else {
            addToBasket()
        }
    }

    /**
     * Returns false on the first section, where going back leaves the questionnaire.
     */
    fun back(): Boolean {
        // For example, from index 2 this shows index 1 and consumes the Back press.
        if (sectionIndex == 0) return false
        showSection(sectionIndex - 1)
        return true
    }

    /**
     * With no product this ends without logging. Otherwise completion is logged before the basket
     * request, so it is counted even when adding to the basket fails.
     */
    private fun addToBasket() {
        val product = product ?: return
        analyticsManager.otc.questionnaireComplete()
        showProgress()
        // The view goes along with the success and failure callbacks, and the questionnaire
        // carries the answers given in every section.
        basketManager.addProduct(view, product, quantity, {
            dismissProgress()
            pharmacyNavigator.showSuccess(R.string.item_added_to_basket)
            pharmacyNavigator.finishActivity()
        }, {
            dismissProgress()
            showOkAlert(it)
        }, questionnaire)
    }
}
