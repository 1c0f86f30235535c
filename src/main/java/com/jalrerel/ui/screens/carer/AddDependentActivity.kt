/*
 * Screen for entering a dependent's name, birthday, relationship, gender, NHS number, registered
 * address and avatar. Taps on the fields and buttons are forwarded to an AddDependentPresenter,
 * which calls back through the display and error methods to fill the form. Birthday entry goes
 * through a date picker dialog that is built once. Avatar choice opens a bottom sheet. Activity
 * results are routed either to the image picker or to the address handler, depending on whether a
 * picker has been created.
 */
package com.jalrerel.ui.screens.carer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.jalrerel.R
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.data.api.model.Address
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.inflate
import com.jalrerel.ui.screens.profile.ProfileActivity
import com.jalrerel.ui.screens.profile.ProfileAvatarsView
import com.jalrerel.ui.screens.profile.UserProfileView
import com.jalrerel.ui.screens.profile.UserViewModel
import com.jalrerel.ui.widgets.ButtonPrimary
import com.jalrerel.ui.widgets.GenderSelectorView
import com.jalrerel.utils.PhotoPicker
import com.jalrerel.utils.TimeUtils
import com.jalrerel.utils.ViewUtils
import com.tsongkha.spinnerdatepicker.DatePickerDialog
import org.joda.time.DateTime

open class AddDependentActivity<P : AddDependentPresenter> : BaseActivity<P>(), AddDependentView {

    private var datePickerDialog: DatePickerDialog? = null

    override fun inject(activityComponent: ActivityComponent) {
        presenter = activityComponent.addDependentPresenter as? P
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_dependent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCentralisedTitle(getString(R.string.add_dependent))
        // Reuses the text watcher that ProfileActivity builds for NHS number input, so typed
        // digits get the same masking here.
        editNhsNumber.addTextChangedListener(ProfileActivity.buildMask())
        showAsBackArrow()
        actionProgressButton.setOnClickListener { onNext() }
        editRelationship.setOnClickListener {onRelationTap() }
        editRegisteredAddress.setOnClickListener { registeredAddressClick() }
        editBirthday.setOnClickListener { onBirthdayClicked() }
    }

    /**
     * Passes the input views themselves, not their text, so the presenter reads every field in one
     * call.
     */
    fun onNext(){
        (presenter as AddDependentPresenter?)?.proceedNext(
                editFirstName,
                editLastName,
                editBirthday,
                editRelationship,
                viewGenderSelector,
                editNhsNumber)
    }

    companion object {
        fun start(activity: BaseActivity<*>) {
            activity.startActivity(AddDependentActivity::class.java)
        }
    }

    private fun onRelationTap() {
        (presenter as AddDependentPresenter?)?.selectRelation()
    }

    private fun registeredAddressClick() {
        (presenter as AddDependentPresenter?)?.selectAddress()
    }

    /**
     * The dialog is built on the first tap only and seeded with the presenter's birthday at that
     * moment; later taps reuse it, and the isShowing check stops a second show while it is open.
     */
    private fun onBirthdayClicked() {
        if (datePickerDialog == null) {
            datePickerDialog = TimeUtils.dobDialog(this, (presenter as AddDependentPresenter?)?.birthday,
                    { _, year, month, day -> onDateSet(year, month, day) }
            )
        }
        datePickerDialog?.let { if (!it.isShowing) it.show() }
    }

    /**
     * Only updates the field; the chosen date is not passed to the presenter here, and it is read
     * back from editBirthday in onNext.
     */
    fun onDateSet(year: Int, month: Int, day: Int){
        displayBirthday(TimeUtils.toBirthday(year, month, day))
    }

    /**
     * Clears any earlier error, since a value has now been filled in.
     */
    override fun displayBirthday(birthday: DateTime?) {
        editBirthday.setText(TimeUtils.toBirthday(birthday))
        editBirthday.setError(null)
    }

    override fun displayRelation(relation: String?) {
        editRelationship.setText(ViewUtils.toTitleCase(relation))
        editRelationship.setError(null)
    }

    /**
     * Moves the cursor to the end of the new text; null text gives position 0.
     */
    override fun displayFirstName(forename: String?) {
        editFirstName.setText(forename)
        editFirstName.setSelection(editFirstName.text?.length ?: 0)
    }

    override fun displayLastName(surname: String?) {
        editLastName.setText(surname)
        editLastName.setSelection(editLastName.text?.length ?: 0)
    }

    override fun displayAddress(address: String?){
        editRegisteredAddress.setText(address)
        textInputLayoutRegisteredAddress.error = null
    }

    /**
     * Empties the field first so setWatcherText applies the masked value to a blank field.
     */
    override fun displayNHSNumber(nhsNumber: String?){
        editNhsNumber.setText("")
        ProfileActivity.setWatcherText(editNhsNumber, nhsNumber)
    }

    override fun setAddressError(error: String) {
        textInputLayoutRegisteredAddress.error = error
    }

    /**
     * Subclasses return true to offer the camera option in the avatar sheet; here the sheet offers
     * avatars only.
     */
    protected open fun shouldDisplayCameraIcon(): Boolean {
        return false
    }


    /**
     * Stays null until the avatar sheet has opened with loaded avatars; onActivityResult uses this
     * to decide how to route results.
     */
    var imagePicker: PhotoPicker? = null
    var mBottomSheetDialog: BottomSheetDialog? = null

    override fun displayUserImage(url: String?) {
        dependentProfile.load(url)

    }

    override fun bindProfile(userViewModel: UserViewModel) {
        dependentProfile.bind(userViewModel)
    }

    override fun displayGender(gender: String?) {
        gender?.let{  viewGenderSelector.selectGenderText(it) }
    }

    /**
     * A new sheet is built on every tap. The picker is set only when the presenter has avatars,
     * and picking one closes the sheet and passes its path to the presenter.
     */
    override fun onImageViewUserClicked() {
        mBottomSheetDialog = BottomSheetDialog(this)
        val view = inflate(R.layout.view_user_image_pick_option_sheet)
        val viewProfileAvatars = view.findViewById<ProfileAvatarsView>(R.id.viewProfileAvatars)
        imagePicker = (presenter as AddDependentPresenter?)?.avatars?.let {
            viewProfileAvatars.onAvatarsLoaded(this, it,
                    { path ->
                        dismissBottomSheet()
                        (presenter as AddDependentPresenter)?.onAvatarSelected(path)
                    }, shouldDisplayCameraIcon())
        }
        mBottomSheetDialog?.setContentView(view)
        mBottomSheetDialog?.show()
    }

    /**
     * Once imagePicker is set, every result goes to the crop handler and any cropped image is
     * uploaded. Otherwise only an OK result that carries data is read, as an Address parcel.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (imagePicker != null) {
            dismissBottomSheet()
            val croppedImage = imagePicker?.onDirectCropResults(applicationContext, requestCode, resultCode, data)
            croppedImage?.apply {
                (presenter as AddDependentPresenter?)?.uploadUserImage(this)
            }
        } else {
            if (resultCode == Activity.RESULT_OK && data != null) {
                when (requestCode) {
                    // result of the address picker
                    1 -> (presenter as AddDependentPresenter?)?.onAddressSelected(data.getParcelableExtra<Address>("Address"))
                }
            }
        }
    }

    /**
     * Checks that a sheet exists and is showing before dismissing it, because both callers can run
     * without an open sheet.
     */
    private fun dismissBottomSheet() {
        if (mBottomSheetDialog != null && mBottomSheetDialog!!.isShowing) {
            mBottomSheetDialog!!.dismiss()
        }
    }


    /**
     * Each of these getters calls findViewById on every access; none of them caches the view.
     */
    private val dependentProfile
        get() = findViewById<UserProfileView>(R.id.dependentProfile)


    private val editFirstName
        get() = findViewById<TextInputEditText>(R.id.editFirstName)

    private val editLastName
        get() = findViewById<TextInputEditText>(R.id.editLastName)

    private val editBirthday
        get() = findViewById<TextInputEditText>(R.id.editBirthday)

    private val editRelationship
        get() = findViewById<TextInputEditText>(R.id.editRelationship)

    private val viewGenderSelector
        get() = findViewById<GenderSelectorView>(R.id.viewGenderSelector)

    val actionProgressButton
        get() = findViewById<ButtonPrimary>(R.id.buttonNext)


    private val editNhsNumber
        get() = findViewById<TextInputEditText>(R.id.editNhsNumber)


    val textInputLayoutRegisteredAddress
        get() = findViewById<TextInputLayout>(R.id.textInputLayoutRegisteredAddress)

    private val editRegisteredAddress
        get() = findViewById<TextInputEditText>(R.id.editRegisteredAddress)

    val textViewIntroduction
        get() = findViewById<TextView>(R.id.textViewIntroduction)


}
