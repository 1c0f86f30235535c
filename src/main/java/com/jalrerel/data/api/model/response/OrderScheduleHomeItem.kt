/*
 * Gson-mapped order schedule entry that is shown as a home notification card and can be passed
 * through a Parcel. Its card properties map fields onto the HomeNotificationItem contract:
 * description becomes the title, the status text becomes the subtitle, and hex strings become
 * colour ints through Color.parseColor, with a fixed fallback when parsing fails. writeToParcel
 * and CREATOR handle the twelve constructor properties by position, so both must keep the same
 * order.
 */
package com.jalrerel.data.api.model.response

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jalrerel.R
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.home.component.HomeNotificationItem
import com.jalrerel.ui.widgets.ResourceDrawable

data class OrderScheduleHomeItem (
    @SerializedName(value = "order_schedule_id", alternate = ["order_schdeule_id"])
    @Expose
    var id: String?,

    @SerializedName("description")
    @Expose
    var description: String? = null,

    @Transient
    @SerializedName("status")
    @Expose
    var orderStatus: String? = null,

    @SerializedName("status_code")
    @Expose
    var statusCode: String? = null,


    @SerializedName("cta")
    @Expose
    override var buttonText: String? = null,


    @SerializedName("color")
    @Expose
    var color: String? = null,

    @SerializedName("rank")
    @Expose
    var rank: Int = 0,

    @SerializedName("status")
    @Expose
    var statusText: String? = null,

    @SerializedName("patient_forename")
    @Expose
    var patientForename: String? = null,

    var background: String? = "#520810",

    var titleHexColor: String? = "#282828",

    var subtitleHexColor: String? = "#282828",

) : Parcelable, Item, HomeNotificationItem {

    override val title: CharSequence?
        get() = description

    override val subtitle: CharSequence?
        get() = statusText

    /**
     * Null when id is null; otherwise each read wraps the id in a new OrderSchedule.
     */
    val orderSchedule: OrderSchedule? get() {
        return id?.let { OrderSchedule(it) }
    }

    override val actionButtonDrawable: ResourceDrawable
        get() = ResourceDrawable(R.drawable.ic_arrow_next, R.color.black)

    /**
     * A null or unparseable color makes parseColor throw, and runCatching turns that into null,
     * giving white; for example "#zz" yields Color.WHITE.
     */
    override val buttonBackgroundColor: Int
        get() = kotlin.runCatching {
            Color.parseColor(color)
        }.getOrNull() ?: Color.WHITE

    /**
     * The literal always parses, so the white fallback is never reached.
     */
    override val buttonTitleColor: Int
        get() = kotlin.runCatching {
            Color.parseColor("#FFFFFF")
        }.getOrNull() ?: Color.WHITE

    /**
     * Uses the constructor's default hex unless the value is replaced; a null or malformed
     * background falls back to dark grey.
     */
    override val backgroundColor: Int
        get() = kotlin.runCatching {
            Color.parseColor(background)
        }.getOrNull() ?: Color.DKGRAY

    override val endDrawable: ResourceDrawable
        get() = ResourceDrawable(R.drawable.ic_home_order_schedule)

    override val titleColor: Int
        get() = kotlin.runCatching {
            Color.parseColor(titleHexColor)
        }.getOrNull() ?: Color.DKGRAY

    override val subtitleColor: Int
        get() = kotlin.runCatching {
            Color.parseColor(subtitleHexColor)
        }.getOrNull() ?: Color.DKGRAY

    override fun getItemType(): Int =
        58


    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes every constructor property in declaration order so CREATOR's positional reads rebuild
     * it. Adding a property needs a write here and a read at the same position there.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(description)
        parcel.writeString(orderStatus)
        parcel.writeString(statusCode)
        parcel.writeString(buttonText)
        parcel.writeString(color)
        parcel.writeInt(rank)
        parcel.writeString(statusText)
        parcel.writeString(patientForename)
        parcel.writeString(background)
        parcel.writeString(titleHexColor)
        parcel.writeString(subtitleHexColor)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderScheduleHomeItem> =
            object : Parcelable.Creator<OrderScheduleHomeItem> {
                // Reads the fields in the same order as writeToParcel writes them
                override fun createFromParcel(parcel: Parcel): OrderScheduleHomeItem {
                    // The seventh value is read with readInt because rank is the only Int
                    // property; the rest are nullable strings.
                    return OrderScheduleHomeItem(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<OrderScheduleHomeItem?> {
                    return arrayOfNulls(size)
                }
            }
    }

}
