/*
 * Screen shown to a user who was invited by a pharmacy chain. The presenter fills in the chain's
 * logo and name through bind, and the primary button hands control back to the presenter to open
 * the chain's pharmacies. The back control is hidden and back presses are swallowed, so the user
 * leaves only through the presenter's navigation.
 */
package com.jalrerel.ui.screens.register.onboard

import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseButtonActivity
import com.jalrerel.data.api.model.response.ChainResponse
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.html
import com.jalrerel.extensions.loadImage

class PharmacyChainInviteActivity :
    BaseButtonActivity<PharmacyChainInvitePresenter>(),
    PharmacyChainInviteView {

    companion object {
        const val Key_Invite = "Chain_Invite_Pharmacy_Search"
    }

    /**
     * These getters are declared non-null, so a missing view id fails when the getter is read
     * instead of being skipped like the nullable lookups in the other screens.
     */
    private val imageViewPharmacyLogo: AppCompatImageView get() = findViewById(R.id.imageViewPharmacyLogo)

    private val textViewInvitedDescription: TextView get() = findViewById(R.id.textViewInvitedDescription)

    override fun getContentLayoutId(): Int = R.layout.activity_pharmacy_chain_invite

    override fun primaryButtonText(): Int = R.string.get_started

    override fun inject(activityComponent: ActivityComponent?) {
        presenter = activityComponent?.pharmacyChainInvitePresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter?.initialise()
        hideBack()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Prevent backing out of this activity
    }

    override fun bind(chain: ChainResponse) {
        imageViewPharmacyLogo.loadImage(chain.logoUrl, R.drawable.ic_pharmacy_collection)
        // The chain name is formatted into the string resource and the result is parsed as HTML,
        // so markup in the resource shows as styled text.
        val description = presenter.getString(R.string.pharmacy_invite_by_chain, chain.name)
        textViewInvitedDescription.text = description.html()
    }

    override fun onPrimaryButtonClicked() {
        presenter?.getStartedClicked()
    }
}
