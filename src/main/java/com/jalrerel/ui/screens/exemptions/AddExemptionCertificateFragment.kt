/*
 * Lets the user pick a certificate image and an expiry date, then submit both through the
 * presenter. A tap on the image or the update text opens the photo picker. Its cropped result
 * comes back in onActivityResult, is shown and goes to the presenter. The date dialog writes the
 * chosen date to the presenter and to the field. The bottom button, labelled by the presenter,
 * calls updateExemptionCertificate. Subscriptions are cleared when the view is destroyed or back
 * is pressed, not on stop.
 */
package com.jalrerel.ui.screens.exemptions

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseButtonFragment
import com.jalrerel.data.api.GlideManager
import com.jalrerel.di.FragmentComponent
import com.jalrerel.utils.PhotoPicker
import com.jalrerel.utils.TimeUtils
import com.jalrerel.utils.ViewUtils
import org.joda.time.DateTime

@Suppress("DEPRECATION")
open class AddExemptionCertificateFragment : BaseButtonFragment<AddExemptionCertificatePresenter>(),
    ExemptionCertificateView {

    /**
     * These getters run findViewById on each access, so they work only while the fragment's view
     * exists.
     */
    private val textChangeExpiryDate: TextView
        get() = view.findViewById(R.id.textChangeExpiryDate)
    val imageCertificate: AppCompatImageView
        get() = view.findViewById(R.id.imageCertificate)
    private val textViewUpdate: TextView
        get() = view.findViewById(R.id.textViewUpdate)
    val viewExpiryDate: EditText
        get() = view.findViewById(R.id.viewExpiryDate)
    private val textViewCertificateDetails: TextView
        get() = view.findViewById(R.id.textViewCertificateDetails)
    private var imagePicker = PhotoPicker()

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_exemption_cetificate
    }

    override fun inject(fragmentComponent: FragmentComponent) {
        presenter = fragmentComponent.addExemptionCertificatePresenter
    }

    override fun onViewAttached() {
        super.onViewAttached()

        // The button is enabled from the start rather than waiting for an image or a date.
        enableBottomButton(true)
        textChangeExpiryDate.setOnClickListener { onExpiryDateClicked() }
        imageCertificate.setOnClickListener { imagePicker.selectImage(this) }
        textViewUpdate.setOnClickListener { imagePicker.selectImage(this) }
    }

    override fun getTitle(): String {
        return getString(R.string.upload_your_certificate)
    }

    override fun buttonText(): Int {
        return presenter.getButtonText()
    }

    override fun onBottomButtonClicked() {
        presenter.updateExemptionCertificate()
    }

    override fun enableBottomButton(enable: Boolean) {
        val button = buttonPrimary
        button?.setEnable(enable)
    }

    /**
     * Adds 1 because the month is taken as 0-based while Joda months run 1 to 12, so month 11
     * becomes December. The time of day comes from now.
     */
    private fun onDateSet(year: Int, month: Int, dayOfMonth: Int) {
        val date = DateTime().withDate(year, month + 1, dayOfMonth)
        presenter.setCertificateExpiryDate(date)
        viewExpiryDate.setText(TimeUtils.toExpiryDate(date))
    }

    private fun onExpiryDateClicked() {
        // The dialog opens on the presenter's current expiry date, so reopening it shows the last
        // choice.
        TimeUtils.certificateExpiryDateDialog(this@AddExemptionCertificateFragment.activity,
            presenter.expiryDate
        ) { _, year, monthOfYear, dayOfMonth ->
            onDateSet(year, monthOfYear, dayOfMonth)
        }.show()
    }

    /**
     * Every result, whatever its request code, goes through the picker. The path it returns is
     * loaded into the image and passed to the presenter.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val path = imagePicker.onDirectCropResults(context, requestCode, resultCode, data)
        GlideManager.load(path, imageCertificate)
        presenter.certificateUploaded(path)
    }

    /**
     * Replaces the certificate details text with the update link, so the user can pick a different
     * image.
     */
    override fun updateViews() {
        ViewUtils.setGone(textViewCertificateDetails)
        ViewUtils.setVisible(textViewUpdate)
    }

    override fun setDateActionText(actionText: String) {
        textChangeExpiryDate.text = actionText
    }

    public override fun onDestroyView() {
        super.onDestroyView()
        presenter.clearSubscriptions()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        presenter.clearSubscriptions()
    }

    /**
     * Returning false keeps subscriptions alive while the fragment is stopped, for example while
     * the picker is on top. They are cleared in onDestroyView and onBackPressed instead.
     */
    override fun shouldClearSubscriptionsOnStop(): Boolean {
        return false
    }
}
