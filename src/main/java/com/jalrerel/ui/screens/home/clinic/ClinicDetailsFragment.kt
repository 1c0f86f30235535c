/*
 * Shows one clinic's images, title, categories and details above a horizontal pair of buttons,
 * online assessment and close. On view creation it reads a Clinic from its arguments and passes it
 * to the presenter, which calls bind back once at once and again after a refresh. The primary
 * button passes the clinic's url to openChromeTab and logs an analytics event; the secondary
 * button finishes the activity.
 */
package com.jalrerel.ui.screens.home.clinic

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseButtonFragment
import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.color
import com.jalrerel.extensions.getExtra
import com.jalrerel.extensions.getLinearLayoutParams
import com.jalrerel.extensions.html
import com.jalrerel.extensions.loadImage

class ClinicDetailsFragment :
    BaseButtonFragment<ClinicDetailsPresenter>(),
    ClinicDetailsView {

    /**
     * Each getter looks the view up again on every access and yields null before the view exists
     * or after it is gone, so every use is null-safe.
     */
    private val imageBackgroundClinic: AppCompatImageView? get() = view?.findViewById(R.id.imageBackgroundClinic)
    val imageLogoClinic: AppCompatImageView? get() = view?.findViewById(R.id.imageLogoClinic)
    private val textTitleClinic: AppCompatTextView? get() = view?.findViewById(R.id.textTitleClinic)
    private val textSubTitleClinic: AppCompatTextView? get() = view?.findViewById(R.id.textSubTitleClinic)
    private val textViewDetailsClinic: AppCompatTextView? get() = view?.findViewById(R.id.textViewDetailsClinic)

    override fun getContentLayoutId(): Int = R.layout.fragment_clinic_details

    override fun inject(fragmentComponent: FragmentComponent?) {
        presenter = fragmentComponent?.clinicDetailsPresenter
    }

    override fun getTitle(): String = context?.getString(R.string.clinic_details) ?: ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showSecondaryButton()
        // Weights 0.3 and 0.7 give the secondary button more than twice the primary button's share
        // of the row.
        buttonPrimary?.getLinearLayoutParams()?.weight = 0.3f
        buttonSecondary?.getLinearLayoutParams()?.weight = 0.7f
        buttonSecondary?.apply { makeGrey1Button() }
        context?.color(R.color.dark)?.apply { buttonSecondary?.setTextColor(this) }

        setPrimaryButtonText(R.string.online_assessment)

        arguments?.getExtra(Clinic::class.java)?.let { clinic ->
            presenter?.bind(clinic)
        }
    }

    override val horizontalButton: Boolean get() = true

    override fun secondaryButtonText(): Int = R.string.close

    override fun bind(clinic: Clinic) {
        textTitleClinic?.text = clinic.title
        // Categories are joined with commas, e.g. ["Dental", "Physio"] becomes "Dental, Physio";
        // an empty or null list leaves the subtitle null.
        textSubTitleClinic?.text = clinic.categories
            ?.reduceOrNull { s, s2 -> "$s, $s2" }
        textViewDetailsClinic?.text = clinic.details?.html()

        imageBackgroundClinic?.loadImage(clinic.image, R.drawable.shape_placeholder)
        imageLogoClinic?.loadImage(clinic.logo, R.drawable.shape_placeholder)
    }

    /**
     * Uses the presenter's latest clinic, so after the fetch it acts on the refreshed one; with no
     * url nothing opens and no event is logged.
     */
    override fun onBottomButtonClicked() {
        presenter?.let { presenter ->
            presenter.clinic?.let { clinic ->
                clinic.url?.let { url ->
                    activity?.openChromeTab(url)
                    this.presenter?.analyticsManager?.marketplace?.clinicalCTAClicked(clinic)
                }
            }
        }
    }

    override fun onSecondaryButtonClicked() {
        activity?.finish()
    }
}
