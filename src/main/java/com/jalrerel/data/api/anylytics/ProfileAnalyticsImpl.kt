/*
 * Turns each profile-screen action into a call to the inherited track, paired with one
 * ProfileEvents constant. Actions with no detail pass only the constant. Actions with a detail
 * first build an Android Bundle with bundleOf, keyed by an AnalyticsEventParam param name, and
 * pass it along with the constant. Detail values arrive either as raw strings, stored as given, or
 * as AnalyticsParamValue constants, whose value property is stored instead. The class keeps no
 * state of its own beyond what BaseAnalytics holds from the providers list given at construction.
 */
package com.jalrerel.data.api.anylytics

import androidx.core.os.bundleOf

/**
 * The providers list goes straight to BaseAnalytics, and every method here reaches it only through
 * track.
 */
class ProfileAnalyticsImpl(providers: List<AnalyticsProvider>) : BaseAnalytics(providers), ProfileAnalytics {
    /**
     * One-line overrides send only the event constant, with no Bundle.
     */
    override fun myDetailsStartChangeAvatar() = track(ProfileEvents.MYDETAILS_START_CHANGE_AVATAR)
    override fun myDetailsChangeEmail() = track(ProfileEvents.MYDETAILS_CHANGE_EMAIL)
    override fun myDetailsChangePassword() = track(ProfileEvents.MYDETAILS_CHANGE_PASSWORD)
    override fun myDetailsSave() = track(ProfileEvents.MYDETAILS_SAVE)
    override fun myDetailsViewNHSNumberInfo() = track(ProfileEvents.MYDETAILS_VIEW_NHS_NUMBER_INFO)
    override fun addressesAddNew() = track(ProfileEvents.ADDRESSES_ADD_NEW)
    override fun addressesRemove() = track(ProfileEvents.ADDRESSES_REMOVE)
    override fun addAddressManually() = track(ProfileEvents.ADD_ADDRESS_MANUALLY)
    override fun addressesEditAddress() = track(ProfileEvents.ADDRESSES_EDIT_ADDRESS)
    override fun dependentChangeDetails() = track(ProfileEvents.DEPENDENT_CHANGE_DETAILS)
    override fun dependentChangeAddress() = track(ProfileEvents.DEPENDENT_CHANGE_ADDRESS)
    override fun dependentChangeExemptions() = track(ProfileEvents.DEPENDENT_CHANGE_EXEMPTIONS)
    override fun dependentRemoveProfile() = track(ProfileEvents.DEPENDENT_REMOVE_PROFILE)
    /**
     * The country string is stored unchanged under the COUNTRY key, with no checks. The finished
     * Bundle is then handed to track through also.
     */
    override fun exemptionLocation(country: String) {
        bundleOf(AnalyticsEventParam.COUNTRY.param to country)
            .also { track(ProfileEvents.EXEMPTION_LOCATION, it) }
    }

    override fun exemptionType(value: String) {
        bundleOf(AnalyticsEventParam.VALUE.param to value)
            .also { track(ProfileEvents.EXEMPTION_TYPE, it) }
    }

    /**
     * Both arguments are unwrapped through value, so the Bundle holds their value strings under
     * CERTIFICATE and EXPIRY_DATE.
     */
    override fun exemptionCertificateUploadSuccess(certificate: AnalyticsParamValue, expiryDate: AnalyticsParamValue) {
        bundleOf(
            AnalyticsEventParam.CERTIFICATE.param to certificate.value,
            AnalyticsEventParam.EXPIRY_DATE.param to expiryDate.value
        ).also { track(ProfileEvents.EXEMPTION_CERTIFICATE_UPLOAD_SUCCESS, it) }
    }

    override fun exemptionRemove() = track(ProfileEvents.EXEMPTION_REMOVE)
    /**
     * Takes an AnalyticsParamValue, while profileSetAlarmTime below takes a raw String, yet both
     * end up under the same VALUE key.
     */
    override fun profileMedAlarmNotification(value: AnalyticsParamValue) {
        bundleOf(AnalyticsEventParam.VALUE.param to value.value)
            .also { track(ProfileEvents.PROFILE_MED_ALARM_NOTIFICATION, it) }
    }

    override fun profileEodAdherenceAlarmNotification(value: AnalyticsParamValue) {
        bundleOf(AnalyticsEventParam.VALUE.param to value.value)
            .also { track(ProfileEvents.PROFILE_EOD_ADHERENCE_ALARM_NOTIFICATION, it) }
    }

    /**
     * The alarm time is passed on as whatever String the caller formatted; nothing here parses or
     * normalises it.
     */
    override fun profileSetAlarmTime(value: String) {
        bundleOf(AnalyticsEventParam.VALUE.param to value)
            .also { track(ProfileEvents.PROFILE_SET_ALARM_TIME, it) }
    }

    override fun profileMedicineSkipNotes(value: AnalyticsParamValue) {
        bundleOf(AnalyticsEventParam.VALUE.param to value.value)
            .also { track(ProfileEvents.PROFILE_MEDICINE_SKIP_NOTES, it) }
    }

    override fun profileCustomerSupport(value: String) {
        bundleOf(AnalyticsEventParam.VALUE.param to value)
            .also { track(ProfileEvents.PROFILE_CUSTOMER_SUPPORT, it) }
    }

    /**
     * Menu-level events with no Bundle; PROFILE_ABOUT_LEGAL and PROFILE_CUSTOMER_SUPPORT are the
     * separate variants that carry a value.
     */
    override fun myDetails() = track(ProfileEvents.MY_DETAILS)
    override fun addresses() = track(ProfileEvents.ADDRESSES)
    override fun changeExemptions() = track(ProfileEvents.CHANGE_EXEMPTIONS)
    override fun aboutLegal() = track(ProfileEvents.ABOUT_LEGAL)
    override fun notifications() = track(ProfileEvents.NOTIFICATIONS)
    override fun customerSupport() = track(ProfileEvents.CUSTOMER_SUPPORT)
    override fun logout() = track(ProfileEvents.LOGOUT)
    override fun profileAboutLegal(value: String) {
        bundleOf(AnalyticsEventParam.VALUE.param to value)
            .also { track(ProfileEvents.PROFILE_ABOUT_LEGAL, it) }
    }

    /**
     * These constants send strings that start with mydetails_, not myprofile_, as defined in
     * ProfileEvents, so in the event values they group with the MYDETAILS_ events.
     */
    override fun myProfileChangeFirstName() = track(ProfileEvents.MYPROFILE_CHANGE_FIRSTNAME)
    override fun myProfileChangeLastName() = track(ProfileEvents.MYPROFILE_CHANGE_LASTNAME)
    override fun myProfileChangeDob() = track(ProfileEvents.MYPROFILE_CHANGE_DOB)
    override fun myProfileChangeTelephone() = track(ProfileEvents.MYPROFILE_CHANGE_TELEPHONE)
    override fun myProfileChangeNhsNumber() = track(ProfileEvents.MYPROFILE_CHANGE_NHS_NUMBER)
    override fun myProfileChangeGender() = track(ProfileEvents.MYPROFILE_CHANGE_GENDER)
}
