/*
 * Shows the details of a MasterService taken from the fragment arguments, reusing the clinic
 * details layout with the subtitle and logo hidden. onViewCreated sets up the horizontal button
 * pair and passes the service to the presenter. The presenter calls bind right away and again once
 * its fetch succeeds. The view getters search the fragment view on every access, so they return
 * null whenever the fragment has no view.
 */
package com.jalrerel.ui.screens.home.services.master

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseButtonFragment
import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.color
import com.jalrerel.extensions.getExtra
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.html
import com.jalrerel.extensions.linearLayoutParams
import com.jalrerel.extensions.loadImage
import com.jalrerel.ui.screens.home.services.MasterService

class MasterServiceDetailsFragment : BaseButtonFragment<MasterServiceDetailsPresenter>(), MasterServiceDetailsView {

    override fun getTitle(): String
        = context?.getString(R.string.select_service) ?: ""

    private val imageBackgroundClinic: AppCompatImageView?
        get() = view?.findViewById(R.id.imageBackgroundClinic)

    val imageLogoClinic: AppCompatImageView?
        get() = view?.findViewById(R.id.imageLogoClinic)

    private val textTitleClinic: AppCompatTextView?
        get() = view?.findViewById(R.id.textTitleClinic)

    private val textSubTitleClinic: AppCompatTextView?
        get() = view?.findViewById(R.id.textSubTitleClinic)

    private val textViewDetailsClinic: AppCompatTextView?
        get() = view?.findViewById(R.id.textViewDetailsClinic)

    override fun getContentLayoutId() = R.layout.fragment_clinic_details

    override val horizontalButton: Boolean = true

    override fun secondaryButtonText(): Int = R.string.close

    override fun inject(fragmentComponent: FragmentComponent?) {
        presenter = fragmentComponent?.getMasterServiceDetailsPresenter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showSecondaryButton()
        // With weights of 0.3 and 0.7, the close button gets a little more than twice the primary
        // button's width.
        buttonPrimary?.linearLayoutParams?.weight = 0.3f
        buttonSecondary?.linearLayoutParams?.weight = 0.7f

        buttonSecondary?.makeGrey1Button()
        context?.let {
            val color = it.color(R.color.dark)
            buttonSecondary?.setTextColor(color)
        }

        setPrimaryButtonText(R.string.select_service)
        // If the arguments hold no MasterService, the presenter is never bound. The screen stays
        // empty and the bottom button only closes it.
        arguments?.getExtra(MasterService::class.java)?.let {
            presenter?.bind(it)
        }
    }

    override fun bind(masterService: MasterService) {
        textTitleClinic?.text = masterService.serviceName
        textSubTitleClinic?.gone()
        imageLogoClinic?.gone()
        // The rendered HTML description is used when present; otherwise the plain
        // serviceDescription is shown as is.
        textViewDetailsClinic?.text = masterService.htmlDescription?.html()
            ?: masterService.serviceDescription
        imageBackgroundClinic?.loadImage(masterService.imageBackground, R.drawable.shape_placeholder)
    }

    /**
     * Opens the service's pharmacies only when the held service is not already selected. Nothing
     * is opened when no service was bound.
     */
    override fun onBottomButtonClicked() {
        presenter?.masterService?.takeIf { !it.selected }?.also {
            presenter?.servicePharmacies()
        }
        // The activity finishes in every case, including right after navigation starts.
        onSecondaryButtonClicked()
    }

    override fun onSecondaryButtonClicked() {
        activity?.finish()
    }

}
