/*
 * Contract for reporting profile, dependant, exemption, address and account actions. Several of
 * its methods carry a value describing the user's choice.
 */
package com.jalrerel.data.api.anylytics

interface ProfileAnalytics {
    fun profileCustomerSupport(value: String)
    fun profileAboutLegal(value: String)
    /**
     * Both arguments are AnalyticsParamValue constants rather than free text, so callers can only
     * pass predefined values.
     */
    fun exemptionCertificateUploadSuccess(certificate: AnalyticsParamValue, expiryDate: AnalyticsParamValue)
    /**
     * The three notification-setting methods take predefined values, whereas profileSetAlarmTime
     * takes a raw String.
     */
    fun profileMedAlarmNotification(value: AnalyticsParamValue)
    fun profileEodAdherenceAlarmNotification(value: AnalyticsParamValue)
    fun profileMedicineSkipNotes(value: AnalyticsParamValue)
    fun profileSetAlarmTime(value: String)
    fun myDetailsViewNHSNumberInfo()
    fun myDetailsStartChangeAvatar()
    fun myDetailsChangePassword()
    fun myDetailsChangeEmail()
    fun dependentRemoveProfile()
    fun dependentChangeExemptions()
    fun dependentChangeAddress()
    fun dependentChangeDetails()
    fun changeExemptions()
    fun exemptionType(value: String)
    /**
     * The country arrives as an unconstrained String, unlike the enum-typed parameters above.
     */
    fun exemptionLocation(country: String)
    fun exemptionRemove()
    fun addresses()
    fun addressesAddNew()
    fun addressesRemove()
    fun addressesEditAddress()
    fun addAddressManually()
    fun notifications()
    fun myDetails()
    fun myDetailsSave()
    fun myProfileChangeTelephone()
    fun myProfileChangeDob()
    fun myProfileChangeGender()
    fun myProfileChangeLastName()
    fun myProfileChangeFirstName()
    fun myProfileChangeNhsNumber()
    fun customerSupport()
    fun aboutLegal()
    fun logout()
}
