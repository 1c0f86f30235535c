/*
 * Screen that hosts the P-med questionnaire. It reads the product and quantity from its intent and
 * hands them to the presenter, which calls back to show one section at a time. The primary button
 * asks the presenter to move on, and Back asks it to step back; the screen closes only when the
 * presenter reports the first section. Each section shown replaces the previous one in a single
 * frame.
 */
package com.jalrerel.ui.screens.pharmacy.products.pmed

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseButtonActivity
import com.jalrerel.data.api.model.response.Section
import com.jalrerel.di.ActivityComponent
import com.jalrerel.ui.screens.pharmacy.products.Product

/**
 * Opened with the product under "Product" and the chosen quantity under "quantity".
 */
class PmedQuestionnaireActivity : BaseButtonActivity<PmedQuestionnairePresenter>(), PmedQuestionnaireView {

    private val layoutSection: FrameLayout get() = findViewById(R.id.layoutSection)
    private val textViewStep: TextView get() = findViewById(R.id.textViewStep)
    private var sectionView: QuestionnaireSectionView? = null

    override fun inject(activityComponent: ActivityComponent) {
        presenter = activityComponent.pmedQuestionnaireActivityPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCentralisedTitle(getString(R.string.questionnaire))
        // Quantity defaults to 1 when the extra is absent. A missing product reaches the presenter
        // as null, and the presenter then loads nothing.
        presenter.load(intent.getParcelableExtra<Product>("Product"), intent.getIntExtra("quantity", 1))
    }

    override fun getContentLayoutId(): Int = R.layout.activity_pmed_questionnaire

    override fun primaryButtonText(): Int = R.string.next

    override fun onPrimaryButtonClicked() {
        presenter.next()
    }

    override fun onBackPressed() {
        if (!presenter.back()) super.onBackPressed()
    }

    override fun displaySection(section: Section, number: Int, count: Int) {
        textViewStep.text = getString(R.string.questionnaire_step, number, count)
        // Clearing first keeps exactly one section view in the frame. sectionView then points at
        // the section that validateSection checks.
        layoutSection.removeAllViews()
        sectionView = QuestionnaireSectionView(this).also {
            it.bind(section) { }
            layoutSection.addView(it)
        }
    }

    override fun validateSection() {
        sectionView?.validate()
    }
}
