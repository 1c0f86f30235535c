/*
 * Holds one pharmacy record that Gson fills from the keys named in the annotations, passes through
 * Android Parcels, and turns its status and opening hours into display text. The Parcel
 * constructor reads the seven fields in the exact order writeToParcel writes them, so the two must
 * change together. openingStatus, openText and openingTime each take the first opening-hour entry
 * whose day matches today's weekday, split its open and close values at colons into hour and
 * minute, and compare them with the current time. openingTime falls back to getNextOpeningTime
 * after closing or when today has no times, and the view builders wrap the results as HTML.
 */
package com.jalrerel.data.api.model.response

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.Html
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jalrerel.R
import com.jalrerel.data.api.model.Address
import com.jalrerel.utils.FormatUtils
import com.jalrerel.utils.TimeUtils
import com.jalrerel.utils.Utils
import com.jalrerel.utils.ViewUtils
import org.joda.time.DateTime
import org.joda.time.LocalTime
import java.util.Locale

/**
 * Open, so subclasses can override the status flags and text builders; the boolean status getters
 * compare status without case, so a null or unknown status makes every one of them false.
 */
open class PharmacyBase() : Parcelable {

    @Expose
    @SerializedName("_id")
    open var id: String? = null

    @Expose
    @SerializedName("pharmacy_name")
    var pharmacyName: String? = null

    @Expose
    @SerializedName("telephone")
    var telephone: String? = null

    @Expose
    @SerializedName("address_object")
    var pharmacyAddress: Address? = null

    @Expose
    @SerializedName("status")
    var status: String? = null

    @Expose
    @SerializedName("delivery_partner")
    var deliveryPartner: DeliveryPartner? = null

    @Expose
    @SerializedName("opening_hours")
    var openingHours: List<Pharmacy.OpeningHour>? = null


    /**
     * A null id written to the parcel comes back as "", so a round trip turns a null id into an
     * empty string.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString() ?: ""
        pharmacyName = parcel.readString()
        telephone = parcel.readString()
        pharmacyAddress = parcel.readParcelable(Address::class.java.classLoader)
        status = parcel.readString()
        deliveryPartner = parcel.readParcelable(DeliveryPartner::class.java.classLoader)
        // writeTypedList stores a null list as a marker that createTypedArrayList reads back as
        // null, so a missing list stays null rather than empty.
        openingHours = parcel.createTypedArrayList(Pharmacy.OpeningHour.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(pharmacyName)
        parcel.writeString(telephone)
        parcel.writeParcelable(pharmacyAddress, flags)
        parcel.writeString(status)
        parcel.writeParcelable(deliveryPartner, flags)
        parcel.writeTypedList(openingHours)
    }

    override fun describeContents(): Int {
        return 0
    }

    open val isPremium: Boolean
        get() = "premium".equals(status, ignoreCase = true)

    open val isFree: Boolean
        get() = "free".equals(status, ignoreCase = true)

    open val isFreeListed: Boolean
        get() = "free_listed".equals(status, ignoreCase = true)

    open val isInactive: Boolean
        get() = "inactive".equals(status, ignoreCase = true)

    /**
     * isPassive is true exactly when status is "free_listed".
     */
    open val isPassive: Boolean
        get() = isFreeListed

    /**
     * Builds a new Pharmacy on every access and assigns the seven field values in turn.
     */
    val asPharmacy: Pharmacy
        get() {
            val pharmacy = Pharmacy()
            pharmacy.id = id
            pharmacy.pharmacyName = pharmacyName
            pharmacy.telephone = telephone
            pharmacy.pharmacyAddress = pharmacyAddress
            pharmacy.status = status
            pharmacy.deliveryPartner = deliveryPartner
            pharmacy.openingHours = openingHours
            return pharmacy
        }


    open fun getOpeningHours(context: Context): CharSequence {
        // The status prefix is empty when today has no entry, leaving only the openingTime text;
        // the joined string is parsed by Html.fromHtml.
        return Html.fromHtml(openingStatus(context).toString() + openingTime())
    }

    open fun viewOpeningHours(): CharSequence {
        // Bold openText result followed by a coloured, underlined "View opening hours" label.
        return Html.fromHtml("<b>" + openText() + "</b> <font color=#ffab38><u> View opening hours<u></font>")
    }

    open fun viewOpeningHoursNewLine(): CharSequence {
        // Same as viewOpeningHours, but two line breaks inside the bold part push the label below
        // the status text.
        return Html.fromHtml("<b>" + openText() + "<br><br></b> <font color=#ffab38><u> View opening hours<u></font>")
    }

    open fun viewOpeningHoursEdition(): CharSequence {
        // Same layout as viewOpeningHoursNewLine with a different label colour.
        return Html.fromHtml("<b>" + openText() + "<br><br></b> <font color=#037bff><u> View opening hours<u></font>")
    }

    /**
     * Days are matched by the full weekday name from pattern "EEEE" in English,
     * ignoring case. Only the first entry for today is used. The result stays empty when nothing
     * matches or a time fails to parse.
     */
    open fun openingStatus(context: Context): CharSequence {
        var result = ""
        val newDateTime = TimeUtils.nowLocalNew()
        // Formatting with Locale.ENGLISH keeps the day name independent of the device language, so
        // it can match day values such as "Monday".
        val dayOfWeek = newDateTime.toString("EEEE", Locale.ENGLISH)
        val newTime = newDateTime.toLocalTime()
        if (!Utils.isEmpty(openingHours)) {
            for (openingHour in openingHours!!) {
                if (openingHour.day.equals(dayOfWeek, ignoreCase = true)) {
                    if (openingHour.close != null && openingHour.open != null) {
                        try {
                            // "09:30" splits into ["09", "30"]; a value without a colon makes
                            // index 1 throw, the catch below swallows it, and result stays empty.
                            val openTimeSplit: List<String> =
                                Regex(":").split(openingHour.open!!)
                            val closeTimeSplit: List<String> =
                                Regex(":").split(openingHour.close!!)
                            // Only hour and minute are replaced on the current time, so seconds
                            // and milliseconds come from the moment of the call.
                            val firstTime: LocalTime =
                                TimeUtils.nowLocalTime().withHourOfDay(FormatUtils.parseInt(openTimeSplit[0]))
                                    .withMinuteOfHour(FormatUtils.parseInt(openTimeSplit[1]))
                            val nextTime: LocalTime =
                                TimeUtils.nowLocalTime().withHourOfDay(FormatUtils.parseInt(closeTimeSplit[0]))
                                    .withMinuteOfHour(FormatUtils.parseInt(closeTimeSplit[1]))
                            // Times equal to either bound count as open. With 09:00–18:00, 18:30
                            // gives Closed. A close time earlier than the open time marks every
                            // moment as closed.
                            if (newTime.isBefore(firstTime) || newTime.isAfter(nextTime)) {
                                result = context.getString(
                                    R.string.opening_status,
                                    ViewUtils.getColorString(context, R.color.red),
                                    "Closed: "
                                )
                            } else {
                                result = context.getString(
                                    R.string.opening_status,
                                    ViewUtils.getColorString(context, R.color.colorPrimary),
                                    "Open: "
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        // An entry for today that lacks either time is reported as closed.
                        result = context.getString(
                            R.string.opening_status,
                            ViewUtils.getColorString(context, R.color.red),
                            "Closed: "
                        )
                    }
                    break
                }
            }
        }
        return result
    }

    open fun openText(): String {
        // Stays "Closed today" when the list is empty, no entry matches today, the entry lacks a
        // time, or parsing throws.
        var result = "Closed today"
        val newDateTime: DateTime = TimeUtils.nowLocalNew()
        val dayOfWeek = newDateTime.toString("EEEE", Locale.ENGLISH)
        val newTime = newDateTime.toLocalTime()

        if (!Utils.isEmpty(openingHours)) {
            for (openingHour in openingHours!!) {
                if (openingHour.day.equals(dayOfWeek, ignoreCase = true)) {
                    if (openingHour.close != null && openingHour.open != null) {
                        try {
                            val openTimeSplit: List<String> =
                                Regex(":").split(openingHour.open!!)
                            val closeTimeSplit: List<String> =
                                Regex(":").split(openingHour.close!!)
                            val firstTime: LocalTime =
                                TimeUtils.nowLocalTime().withHourOfDay(FormatUtils.parseInt(openTimeSplit[0]))
                                    .withMinuteOfHour(FormatUtils.parseInt(openTimeSplit[1]))
                            val nextTime: LocalTime =
                                TimeUtils.nowLocalTime().withHourOfDay(FormatUtils.parseInt(closeTimeSplit[0]))
                                    .withMinuteOfHour(FormatUtils.parseInt(closeTimeSplit[1]))

                            // With 09:00–18:00: at 08:00 the text is "Opens at 09:00 today", at
                            // 12:00 "Open now", at 17:30 "Open until 18:00 today", and at 18:30
                            // "Closed now". A time exactly at 09:00, 17:00 or 18:00 matches no
                            // branch and gives "Closed today". The open and close strings are
                            // inserted as stored.
                            result = when {
                                newTime.isBefore(firstTime) -> "Opens at ${openingHour.open} today"
                                newTime.isAfter(firstTime) && newTime.isBefore(nextTime.minusHours(1)) -> "Open now"
                                newTime.isAfter(nextTime.minusHours(1)) && newTime.isBefore(nextTime) -> "Open until ${openingHour.close} today"
                                newTime.isAfter(nextTime) -> "Closed now"
                                else -> "Closed today"
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    break
                }
            }
        }
        return result
    }

    open fun openingTime(): String {
        // Stays empty when the list is empty, no entry matches today, or parsing throws.
        var result = ""
        val newDateTime: DateTime = TimeUtils.nowLocalNew()
        val dayOfWeek = newDateTime.toString("EEEE", Locale.ENGLISH)
        val newTime = newDateTime.toLocalTime()
        if (!Utils.isEmpty(openingHours)) {
            for (openingHour in openingHours!!) {
                if (openingHour.day.equals(dayOfWeek, ignoreCase = true)) {
                    if (openingHour.close != null && openingHour.open != null) {
                        try {
                            val openTimeSplit: List<String> =
                                Regex(":").split(openingHour.open!!)
                            val closeTimeSplit: List<String> =
                                Regex(":").split(openingHour.close!!)
                            val firstTime: LocalTime =
                                TimeUtils.nowLocalTime().withHourOfDay(FormatUtils.parseInt(openTimeSplit[0]))
                                    .withMinuteOfHour(FormatUtils.parseInt(openTimeSplit[1]))
                            val nextTime: LocalTime =
                                TimeUtils.nowLocalTime().withHourOfDay(FormatUtils.parseInt(closeTimeSplit[0]))
                                    .withMinuteOfHour(FormatUtils.parseInt(closeTimeSplit[1]))

                            // With 09:00–18:00: before 09:00 it gives "Open Today at" plus the
                            // formatted open time, after 18:00 it gives the next-day text, and
                            // between the two (bounds included) it gives "open - close".
                            result = if (newTime.isBefore(firstTime)) {
                                "Open Today at " + TimeUtils.asTimeText(firstTime)
                            } else if (newTime.isAfter(nextTime)) {
                                // The full DateTime is passed so that the search begins with the
                                // following calendar day.
                                getNextOpeningTime(newDateTime)
                            } else {
                                TimeUtils.asTimeText(firstTime).toString() + " - " +
                                        TimeUtils.asTimeText(nextTime)
                            }


                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        // no times on that day, so jump to tomorrow
                        result = getNextOpeningTime(newDateTime)
                    }
                    break
                }
            }
        }

        return result
    }

    // Searches the seven days following dateTime for the first one with an opening time
    open fun getNextOpeningTime(dateTime: DateTime): String {
        // Stays empty if none of the next seven days has an entry with an open time.
        var result = ""
        // The range includes day 7, the same weekday one week later, so a pharmacy that opens only
        // on today's weekday still gets a result.
        for (loop in 1..7) {
            val lookupDate = dateTime.plusDays( loop )
            val lookupDateDayOfWeek = lookupDate.toString("EEEE", Locale.ENGLISH)

            if (openingHours != null) {
                for (openingHour in openingHours!!) {
                    // Only day and open are required here; a missing close time does not skip the
                    // entry.
                    if (openingHour.day != null && openingHour.day!!.equals(lookupDateDayOfWeek,true) && openingHour.open!=null ) {
                        try {
                            val openTimeSplit: List<String> =
                                Regex(":").split(openingHour.open!!)

                            val firstTime: LocalTime =
                                TimeUtils.nowLocalTime().withHourOfDay(FormatUtils.parseInt(openTimeSplit[0]))
                                    .withMinuteOfHour(FormatUtils.parseInt(openTimeSplit[1]))

                            // The text is "Open tomorrow at" when TimeUtils.days returns 0 for the
                            // looked-up date. Otherwise it uses the entry's own day string, e.g.
                            // "Open Friday at" with the formatted time.
                            result = if (TimeUtils.days( lookupDate ) == 0) {
                                "Open tomorrow at " + TimeUtils.asTimeText(firstTime)
                            }else {
                                "Open " + openingHour.day + " at " + TimeUtils.asTimeText(firstTime)
                            }

                            // The inner loop stops at the first entry that parses. If parsing
                            // throws, the next entry for the same day is tried.
                            break
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            // Stops searching later days once any day has produced text.
            if(!Utils.isEmpty(result)){
                break
            }
        }
        return result
    }

    /**
     * False when there is no delivery partner; otherwise it is the partner's enabled flag.
     */
    open val isDeliveryPartner: Boolean
        get() = if (deliveryPartner != null) deliveryPartner!!.enabled else false

    /**
     * Android finds this named companion as the static CREATOR field. It always builds a plain
     * PharmacyBase, never a subclass.
     */
    companion object CREATOR : Parcelable.Creator<PharmacyBase> {
        override fun createFromParcel(parcel: Parcel): PharmacyBase {
            return PharmacyBase(parcel)
        }

        override fun newArray(size: Int): Array<PharmacyBase?> {
            return arrayOfNulls(size)
        }
    }


}
