/*
 * Shows a screen, opened for a result under request code REC_PASSIVE, that tells the user about an
 * unsupported pharmacy and offers two buttons. Button clicks go to the presenter. The presenter
 * calls back through the view methods to set the texts, reshape the buttons or finish with
 * RESULT_OK and a ContinueAnyways boolean extra. The isAction flag is set before the continue call
 * reaches the presenter, and finish reads it to choose the exit animation.
 */
package com.jalrerel.ui.screens.orders.add.passive

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.jalrerel.R
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.di.ActivityComponent
import com.jalrerel.ui.widgets.ButtonPrimary
import com.jalrerel.utils.ViewUtils

/**
 * Passive Pharmacy order flow
 */
open class PassivePharmacyOrderActivity<P : PassivePharmacyOrderPresenter> : BaseActivity<P>(), PassivePharmacyOrderView {

    companion object {
        /**
         * Both startForResult helpers use this request code. It is a var, so the caller must
         * compare against whatever value it held at launch.
         */
        var REC_PASSIVE = 12
        fun startForResult(baseFragment: BaseFragment<*>) {
            baseFragment.startActivityForResult(PassivePharmacyOrderActivity::class.java, REC_PASSIVE)
        }
    }

    /**
     * Each of these getters calls findViewById on every access rather than keeping the view.
     */
    private val titleTextView: TextView
        get() = findViewById<TextView>(R.id.titleTextView)
    private val subtitleTextView: TextView
        get() = findViewById<TextView>(R.id.subtitleTextView)
    private val nominateAnotherPharmacyButton: ButtonPrimary
        get() = findViewById<ButtonPrimary>(R.id.nominateAnotherPharmacyButton)
    private val continueAnywaysButton: ButtonPrimary
        get() = findViewById<ButtonPrimary>(R.id.continueAnywaysButton)

    /**
     * Only the continue click sets this. While it stays false, finish plays the slide-down exit
     * animation.
     */
    var isAction = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setCentralisedTitle(getString(R.string.order))

        nominateAnotherPharmacyButton.setOnClickListener { onNominateAnotherPharmacyClicked() }
        continueAnywaysButton.setOnClickListener { onContinueAnywaysClicked() }
    }

    override fun inject(activityComponent: ActivityComponent) {
        // The as? cast yields null when the component's presenter is not a P, and then every
        // presenter?. call in this class does nothing.
        @Suppress("UNCHECKED_CAST")
        presenter = activityComponent.passivePharmacyOrderPresenter as? P
    }

    override fun getLayoutId(): Int = R.layout.activity_passive_pharmacy_order

    override fun setHeaderTitle(title: Int) {
        titleTextView.setText(title)
    }

    override fun setSubtitle(title: Int) {
        subtitleTextView.setText(title)
    }

    fun onNominateAnotherPharmacyClicked() {
        presenter?.nominateAnotherPharmacy()
    }

    /**
     * The output is [RESULT_OK]
     */
    fun onContinueAnywaysClicked() {
        isAction = true
        presenter?.continueAnyways()
    }

    override fun setResultAndFinish() {
        // The caller reads the ContinueAnyways extra: true here and false in
        // setNominatePharmacyResultAndFinish. Both report RESULT_OK.
        setResult(Activity.RESULT_OK, Intent().putExtra("ContinueAnyways", true))
        finish()
    }

    override fun setNominatePharmacyResultAndFinish() {
        setResult(Activity.RESULT_OK, Intent().putExtra("ContinueAnyways", false))
        finish()
    }

    override fun hideContinueAnyways() {
        // The nominate button's bottom margin is zeroed along with hiding this button, but only
        // when its params are ConstraintLayout params.
        ViewUtils.setGone(continueAnywaysButton)
        (nominateAnotherPharmacyButton.layoutParams as? ConstraintLayout.LayoutParams)?.bottomMargin = 0
    }

    override fun setBackButton() {
        // The remaining button keeps its click listener, so tapping Back still runs
        // continueAnyways.
        ViewUtils.setGone(nominateAnotherPharmacyButton)
        continueAnywaysButton.setText(R.string.back)
    }

    override fun finish() {
        super.finish()
        // super.finish runs first and the transition override follows it, so the override applies
        // to this exit.
        if (!isAction) {
            overridePendingTransition(R.anim.hold, R.anim.slide_out_down)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An OK from any child activity is passed on as RESULT_OK with no extras, so the caller
        // sees no ContinueAnyways value. Any other result leaves this screen open.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

}
