/*
 * Extends the add-certificate screen to show an existing exemption and its certificate, with
 * actions to remove the exemption or change it. Both actions are handed to the presenter. Each
 * view is looked up from the fragment's view on every access. The bottom button starts disabled
 * and is labelled save.
 */
package com.jalrerel.ui.screens.exemptions

import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.jalrerel.R
import com.jalrerel.data.api.GlideManager
import com.jalrerel.data.api.model.Exemption
import com.jalrerel.data.api.model.ExemptionCertificate
import com.jalrerel.di.FragmentComponent
import com.jalrerel.ui.screens.orders.component.EditItemView
import com.jalrerel.utils.ViewUtils

class ChangeExemptionFragment : AddExemptionCertificateFragment(), ChangeExemptionView {

    /**
     * These getters call findViewById each time they are read, so they only work after the content
     * view exists.
     */
    private val textViewRemoveExemption: TextView
        get() = view.findViewById(R.id.textViewRemoveExemption)

    private val viewExemption: ExemptionCardView
        get() = view.findViewById(R.id.viewExemption)

    private val viewChangeExemption: EditItemView
        get() = view.findViewById(R.id.viewChangeExemption)

    private val layoutCertificate: ConstraintLayout
        get() = view.findViewById(R.id.layoutCertificate)

    override fun inject(fragmentComponent: FragmentComponent) {
        presenter = fragmentComponent.changeExemptionCertificatePresenter
    }

    override fun getContentLayoutId() = R.layout.fragment_change_exemption

    override fun onViewAttached() {
        super.onViewAttached()
        textViewRemoveExemption.setOnClickListener {
            presenter.removeExemption()
        }
        // Starts disabled so that nothing can be saved before any new input is given.
        enableBottomButton(false)
    }

    override fun getTitle() = getString(R.string.exemption)

    override fun displayExemptionDetails(exemptionCertificate: ExemptionCertificate?) {
        // The layout is shown even for a null certificate; in that case a null URL and null date
        // text are passed on.
        ViewUtils.setVisible(layoutCertificate)
        GlideManager.load(
                exemptionCertificate?.certificateUrl,
                imageCertificate,
                R.drawable.ic_certificate_upload
        )
        viewExpiryDate.setText(exemptionCertificate?.expireDate())
    }

    override fun display(exemption: Exemption?) {
        // A null exemption leaves both the card and the change row unbound.
        if (exemption != null) {
            viewExemption.bindExemption(exemption)
            viewChangeExemption.bind(
                    getString(R.string.change_exemption),
                    getString(R.string.change)
            ) { presenter.changeExemption() }
        }
    }

    // This screen has no views to refresh after an upload
    override fun updateViews() {
    }


    override fun buttonText(): Int {
        return R.string.save
    }


}
