/*
 * Shows and edits the signed-in user's profile as the view half of a presenter pair. onCreate
 * looks up the views and wires clicks and touches to the presenter. The presenter pushes values in
 * through the setX methods and reads them back through the property getters, which normalise the
 * displayed text. Validation results come back as onXError callbacks that put error text on the
 * matching field. Masked fields are filled one character at a time through setWatcherText so that
 * their TextWatchers format the text as if it were typed.
 */
package com.jalrerel.ui.screens.profile

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.jalrerel.R
import com.jalrerel.base.ui.BaseProgressActivity
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.afterTextChanged
import com.jalrerel.extensions.inflate
import com.jalrerel.extensions.visible
import com.jalrerel.ui.widgets.ButtonPrimary
import com.jalrerel.ui.widgets.GenderSelectorView
import com.jalrerel.utils.MaskWatcher
import com.jalrerel.utils.PhotoPicker
import com.jalrerel.utils.TimeUtils
import com.jalrerel.utils.ViewUtils
import com.tsongkha.spinnerdatepicker.DatePickerDialog
import org.joda.time.DateTime

open class ProfileActivity : BaseProgressActivity<ProfilePresenter>(), ProfileView {

    var imageViewInfo: ImageView? = null
    var textChangePassword: TextView? = null
    var textChangeEmail: TextView? = null
    var buttonSave: ButtonPrimary? = null
    var layoutNestedScrollView: NestedScrollView? = null
    var mEditFirstName: TextInputEditText? = null
    var mEditLastName: TextInputEditText? = null
    var mEditSchemeNumber: TextInputEditText? = null
    var mEditEmail: TextView? = null
    var textInputLayoutNhsNumber: TextInputLayout? = null
    var textInputLayoutBirthday: TextInputLayout? = null
    var editPassword: TextView? = null
    var profileView: UserProfileView? = null
    var mEditBirthday: TextInputEditText? = null
    var layoutLoginDetails: LinearLayout? = null
    var textViewLoginDetails: TextView? = null
    var textViewUpdateNHSLoginDetails: TextView? = null

    /**
     * Looked up with findViewById on every access rather than cached in a field like the views
     * bound in onCreate.
     */
    val mTelephone: TextInputEditText
        get() = findViewById(R.id.editTelephone) as TextInputEditText

    val inputLayoutTelephone: TextInputLayout
        get() = findViewById(R.id.inputLayoutTelephone) as TextInputLayout

    private val mEditNhsNumber: TextInputEditText
        get() = findViewById(R.id.editNhsNumber) as TextInputEditText

    var datePickerDialog: DatePickerDialog? = null
    val mGenderSelector: GenderSelectorView
        get() = findViewById(R.id.viewGenderSelector) as GenderSelectorView

    var imagePicker: PhotoPicker? = null
    var mBottomSheetDialog: BottomSheetDialog? = null

    var textViewBasicInfo: TextView? = null
    private val buttonRefreshDetails: Button
        get() = findViewById(R.id.buttonRefreshDetails) as Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setCentralisedTitle(getString(R.string.my_details))

        textViewBasicInfo = findViewById(R.id.textViewBasicInfo) as TextView
        mEditBirthday = findViewById(R.id.editBirthday) as TextInputEditText

        mEditSchemeNumber = findViewById(R.id.editSchemeNumber) as TextInputEditText
        mEditFirstName = findViewById(R.id.editFirstName) as TextInputEditText
        mEditLastName = findViewById(R.id.editLastName) as TextInputEditText
        mEditEmail = findViewById(R.id.editEmail) as TextView

        textInputLayoutNhsNumber = findViewById(R.id.textInputLayoutNhsNumber) as TextInputLayout
        textInputLayoutBirthday = findViewById(R.id.textInputLayoutBirthday) as TextInputLayout

        editPassword = findViewById(R.id.editPassword) as TextView

        profileView = findViewById(R.id.profileView) as UserProfileView

        textChangeEmail = findViewById(R.id.textChangeEmail) as TextView
        textChangePassword = findViewById(R.id.textChangePassword) as TextView

        layoutLoginDetails = findViewById(R.id.layoutLoginDetails) as LinearLayout
        textViewLoginDetails = findViewById(R.id.textViewLoginDetails) as TextView

        textViewUpdateNHSLoginDetails = findViewById(R.id.textViewUpdateNHSLoginDetails) as TextView

        layoutNestedScrollView = findViewById(R.id.layoutNestedScrollView) as NestedScrollView
        buttonSave = findViewById(R.id.buttonSave) as ButtonPrimary
        imageViewInfo = findViewById(R.id.imageViewInfo) as ImageView

        // Each click handler only forwards to the presenter, so with a null presenter these taps
        // do nothing.
        buttonSave?.setOnClickListener { onSave() }
        imageViewInfo?.setOnClickListener { onNHSInfoClicked() }
        textChangePassword?.setOnClickListener { presenter?.changePassword() }
        textChangeEmail?.setOnClickListener { presenter?.changeEmail() }

        // Returning true consumes the touch, so the field's own handling never runs and it does
        // not take focus or open the keyboard; the touch only routes to the change-email flow.
        mEditEmail?.setOnTouchListener { _, _ ->
            presenter?.changeEmail()
            true
        }
        editPassword?.setOnTouchListener { _, _ ->
            presenter?.changePassword()
            true
        }

        // Both the layout and its inner edit text open the picker, so a tap anywhere on the
        // birthday row works.
        textInputLayoutBirthday?.setOnClickListener { onBirthdayClicked() }
        mEditBirthday?.setOnClickListener { onBirthdayClicked() }

        textViewUpdateNHSLoginDetails?.setOnClickListener(View.OnClickListener { presenter?.updateNHSLoginDetails() })

        // Attaches the NHS number mask, and the nhsNumber getter strips any dashes from the
        // displayed text.
        mEditNhsNumber.addTextChangedListener(buildMask() as TextWatcher)

        // The check counts every character, spaces included, so "0123 4567" has length 9 and shows
        // no error although it holds only eight digits.
        mTelephone.afterTextChanged {
            if (it.length < 9)
                inputLayoutTelephone.setError("Invalid telephone number")
            else
                inputLayoutTelephone.setError(null)
        }
        // Leaving the field clears the error; the next edit runs the length check again.
        mTelephone.setOnFocusChangeListener { _, b ->
            if (!b)
                inputLayoutTelephone.setError(null)
        }

        showProgressViews(false)

        buttonRefreshDetails.setOnClickListener { presenter?.refreshNHSUser() }

        setSoftInputModeAdjustResize()
    }

    /**
     * The dialog is built once, on the first tap, with the presenter's birthday at that moment as
     * its start date; later taps reuse it, so later birthday changes do not move its start date.
     */
    fun onBirthdayClicked() {
        if (datePickerDialog == null)
            datePickerDialog = TimeUtils.dobDialog(this, presenter?.birthday) { _, year, month, dayOfMonth -> onDateSet(year, month, dayOfMonth) }

        // If dobDialog returned null, nothing is shown, and the next tap tries to build the dialog
        // again.
        if (datePickerDialog != null && !datePickerDialog!!.isShowing)
            datePickerDialog?.show()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_profile
    }

    override fun inject(activityComponent: ActivityComponent) {
        presenter = activityComponent.profilePresenter
    }

    override fun loadUserImage(url: String?) {
        profileView?.load(url)
    }

    override fun bindUser(userViewModel: UserViewModel) {
        profileView?.bind(userViewModel)
    }

    override fun onImageViewUserClicked() {
        // A new sheet is built on every call and replaces the previous reference.
        mBottomSheetDialog = BottomSheetDialog(this)
        val view = inflate(R.layout.view_user_image_pick_option_sheet)
        val avatarsView = view.findViewById<ProfileAvatarsView>(R.id.viewProfileAvatars)
        // imagePicker is the result of onAvatarsLoaded, or null when there is no presenter or no
        // avatars; dismissBottomSheet and onActivityResult both test it.
        imagePicker = presenter?.avatars?.let { avatars ->
            avatarsView.onAvatarsLoaded(this, avatars, { avatar ->
                dismissBottomSheet()
                presenter?.onAvatarSelected(avatar)
            }, true)
        }
        mBottomSheetDialog?.setContentView(view)
        mBottomSheetDialog?.show()
    }

    private fun dismissBottomSheet() {
        // When imagePicker is null the sheet is left open even after an avatar is picked.
        if (mBottomSheetDialog != null && imagePicker != null && mBottomSheetDialog!!.isShowing)
            mBottomSheetDialog?.dismiss()
    }

    fun onDateSet(year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // The picker's month is zero-based and Joda's is one-based, so month 0 becomes January.
        // DateTime() keeps the current time of day.
        val selectedDate = DateTime().withDate(year, monthOfYear + 1, dayOfMonth)
        mEditBirthday?.setText(TimeUtils.toBirthday(selectedDate))
    }

    override fun setGender(value: String) {
        mGenderSelector.selectGenderText(value)
    }

    override val gender: String get() {
        return mGenderSelector.getGenderText()
    }

    override fun setBirthday(value: DateTime?) {
        mEditBirthday?.setText(TimeUtils.toBirthday(value))
        // Clears any error left by onBirthdayNotSelectedError once a value is set.
        mEditBirthday?.setError(null)
    }

    override val birthday: DateTime? get() {
        // Parsed back from the displayed text, so the field's text format must be one that
        // TimeUtils can read back.
        return TimeUtils.toDateTimeFromBirthday(mEditBirthday?.text.toString())
    }

    override fun setTelephone(value: String?) {
        mTelephone.setText("")
        // The field is cleared first so that appending through the watcher starts from empty text.
        setWatcherText(mTelephone as TextView, value)
    }

    override val telephone: String get() {
        return mTelephone.text.toString().replace(" ".toRegex(), "")
    }

    override val nhsNumber: String? get() {
        val number = mEditNhsNumber.text.toString()
        // "123-456-7890" becomes "1234567890"; an empty field gives null rather than "".
        return if (number.isEmpty()) null else number.replace("-".toRegex(), "")
    }

    override fun setNHSNumber(nhsNumber: String?) {
        mEditNhsNumber.setText("")
        setWatcherText(mEditNhsNumber as TextView, nhsNumber)
    }

    override fun setEmail(email: String?) {
        mEditEmail?.text = email
    }

    override fun showNHSAccountUpdate(nhsLogin: Boolean) {
        ViewUtils.setVisibleGone(textViewUpdateNHSLoginDetails, nhsLogin)
        // The info text is only replaced when nhsLogin is true and is not put back when it is
        // false.
        if (nhsLogin)
            textViewBasicInfo?.setText(getString(R.string.my_details_required_to_process_order_linked_user))
    }

    override val lastName: String? get() {
        return mEditLastName?.let { ViewUtils.getText(it) }
    }

    override fun setLastName(value: String?) {
        mEditLastName?.setText(value)
    }

    override val firstName: String? get() {
        return mEditFirstName?.let { ViewUtils.getText(it) }
    }

    override fun setFirstName(value: String?) {
        mEditFirstName?.setText(value)
        // Moves the cursor to the end of the new name.
        value?.let { mEditFirstName?.setSelection(value.length) }
    }

    override fun onFirstNameEmptyError() {
        mEditFirstName?.setError(getString(R.string.please_enter_first_name))
    }

    override fun onLastNameEmptyError() {
        mEditLastName?.setError(getString(R.string.please_enter_last_name))
    }

    override fun onGenderSelectionError() {
        mGenderSelector.markNotSelectedError()
    }

    override fun onBirthdayNotSelectedError() {
        mEditBirthday?.setError(getString(R.string.please_select_your_date_of_birth))
    }

    override fun onTelephoneValidationError() {
        // The field takes focus before the error is set, so the error is shown on the focused
        // field.
        mTelephone.requestFocus()
        mTelephone.setError(getString(R.string.please_enter_valid_telephone))
    }

    override fun onTelephoneEmptyError() {
        mTelephone.requestFocus()
        mTelephone.setError(getString(R.string.telephone_required))
    }

    override fun onDestroy() {
        super.onDestroy()
        ViewUtils.hideKeyboard(this, currentFocus)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The picker turns crop results into a local photo path, and a non-null path is uploaded
        // by the presenter.
        imagePicker?.let {
            val photoPath = imagePicker?.onDirectCropResults(this, requestCode, resultCode, data)
            photoPath?.let { presenter?.uploadUserImage(it) }
        }

        // The social login manager also receives every result, including those the image picker
        // has already handled.
        presenter?.socialLoginManager?.onActivityResult(requestCode, resultCode, data)
    }

    private fun onNHSInfoClicked() {
        ViewUtils.hideKeyboard(this, currentFocus)
        presenter?.showNhsInfo()
    }

    override fun showNHSRefreshDetails() {
        buttonRefreshDetails.visible()
    }

    override fun disableEdit() {
        disableEdit(mEditBirthday, textChangePassword, textChangeEmail, editPassword, mEditEmail, mEditFirstName,
                mEditLastName, mEditNhsNumber)
    }

    /**
     * Any view that is not a TextInputEditText is skipped, so views of other types in the list
     * keep their state and listeners.
     */
    private fun disableEdit(vararg views: View?) {
        for (v in views) {
            if (v is TextInputEditText) {
                v.isCursorVisible = false
                v.isFocusable = false
                v.isEnabled = false
                v.alpha = 0.7f
                // Removing the click listener stops the birthday field from opening the picker;
                // the layout's own listener is not touched here.
                v.setOnClickListener(null)
            }
        }
    }

    override fun changeLoginText(string: String) {
        editPassword?.text = string
    }

    override fun showGoogleLogo() {
        editPassword?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.googleg_standard_color_18, 0, 0, 0)
    }

    override fun showFacebookLogo() {
        editPassword?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.com_facebook_favicon_blue, 0, 0, 0)
    }

    override val schemeNumber: String? get() {
        return mEditSchemeNumber?.let { ViewUtils.getText(it) }
    }

    override fun setSchemeNumber(value: String?) {
        mEditSchemeNumber?.setText(value)
    }

    override fun onNhsNumberEmptyError() {
        mEditNhsNumber.setError(getString(R.string.error_nhs_number_required))
    }

    override fun nhsNumberHint(hintStr: Int) {
        textInputLayoutNhsNumber?.hint = getString(hintStr)
    }

    fun onSave() {
        presenter?.onSaveClicked()
    }

    override fun hideChangeTexts() {
        ViewUtils.setInVisible(textChangeEmail)
        ViewUtils.setInVisible(textChangePassword)
    }

    override fun enableProceed(enable: Boolean) {
        buttonSave?.tint(enable)
    }

    companion object {

        fun buildMask(): MaskWatcher {
            return MaskWatcher.buildNHSNumberMask()
        }

        fun buildPhoneNumberMask(): TextWatcher {
            return PhoneNumberMaskWatcher()
        }

        /**
         * Appending one character at a time fires any attached TextWatcher after each character,
         * as typing would. With the phone mask, "01234567890" turns into "01234 567890" because
         * the space is added when the length reaches 5.
         */
        fun setWatcherText(textView: TextView, text: String?) {
            textView.text = ""
            if (text != null) {
                for (c in text.toCharArray()) {
                    textView.append(c.toString())
                }
            }
        }

        /**
         * Works like setWatcherText but clears with setText on a TextInputEditText.
         */
        fun resetWatcherText(editText: TextInputEditText, text: String?) {
            editText.setText("")
            if (text != null) {
                for (c in text.toCharArray()) {
                    editText.append(c.toString())
                }
            }
        }
    }

    /**
     * Formats a phone number while it is typed by adding the mask's literal characters at their
     * positions. It only adds characters and never removes them.
     */
    class PhoneNumberMaskWatcher : TextWatcher {
        private var mask = "#### ######"
        /**
         * Guards against re-entry, because edits made inside afterTextChanged run the watcher
         * again.
         */
        private var isRunning = false
        private var isDeleting = false
        /**
         * Which of these two masks is used depends on the first character, checked on each edit.
         */
        var mask1 = "#### ######"
        var mask2 = "##### ######"

        constructor()

        constructor(mask: String) {

            this.mask = mask
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // An edit that replaces more characters than it inserts counts as a deletion, and the
            // next afterTextChanged then skips formatting so backspace can remove separators.
            isDeleting = count > after
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable) {
            if (isRunning || isDeleting) {
                return
            }
            isRunning = true

            try {
                val length = editable.length
                if (length > 0) {
                    // numbers starting with 0 use the longer mask
                    mask = if (editable[0] == '0') mask2 else mask1
                    // Once the text reaches the mask's length no more formatting happens, and the
                    // length is not capped.
                    if (length < mask.length) {
                        // With "#### ######", typing "1234" gives length 4 and mask[4] is a space,
                        // so a space is appended and the text becomes "1234 ".
                        if (mask[length] != '#') {
                            editable.append(mask[length])
                        } else if (mask[length - 1] != '#') {
                            editable.insert(length - 1, mask, length - 1, length)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            isRunning = false
        }
    }

}
