/*
 * Fills a layout that invites the user to download a pharmacy chain's own app: the chain logo, an
 * HTML-formatted invitation text, and two buttons whose click listeners come from the caller. bind
 * must be called after construction for the view to show any content.
 */
package com.jalrerel.ui.screens.register

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseLinearLayout
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.extensions.capitalizeWords
import com.jalrerel.extensions.html
import com.jalrerel.extensions.loadImage
import com.jalrerel.extensions.lowerCase
import com.jalrerel.extensions.upperCase
import com.jalrerel.ui.widgets.ButtonPrimary

class DownloadWhiteLabelPharmacyAppView(context: Context) :
    BaseLinearLayout(context) {

    /**
     * Each of these getters calls findViewById on every access instead of caching the result.
     */
    private val imageViewPharmacyLogo: AppCompatImageView
        get() = findViewById(R.id.imageViewPharmacyLogo)

    private val textViewInvitedToDownload: TextView
        get() = findViewById(R.id.textViewInvitedToDownload)

    private val buttonPrimaryDownload: ButtonPrimary
        get() = findViewById(R.id.buttonPrimaryDownload)

    private val buttonSecondary: AppCompatButton
        get() = findViewById(R.id.buttonSecondary)

    override fun getLayoutId(): Int {
        return R.layout.view_download_pharmacy_app
    }

    fun bind(
        pharmacy: Pharmacy,
        loginMethod: String,
        downloadClickListener: View.OnClickListener,
        notRemindClickListener: View.OnClickListener
    ) {
        // R.drawable.ic_pharmacy_collection is passed to loadImage alongside the chain's logoUrl.
        imageViewPharmacyLogo.loadImage(pharmacy.chain.logoUrl, R.drawable.ic_pharmacy_collection)
        // The login method is compared to "nhs" after lowerCase, so "NHS" or "Nhs" also match and
        // are passed through upperCase. Any other method goes through capitalizeWords. The
        // formatted string is then parsed as HTML.
        textViewInvitedToDownload.text = context.getString(
            R.string.pharmacy_invite_to_download,
            pharmacy.pharmacyName,
            pharmacy.chain.name,
            if (loginMethod.lowerCase() == "nhs") loginMethod.upperCase() else loginMethod.capitalizeWords(),
        ).html()

        buttonPrimaryDownload.setOnClickListener(downloadClickListener)
        buttonSecondary.setOnClickListener(notRemindClickListener)
    }
}
