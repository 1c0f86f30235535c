/*
 * Extends BaseNotification with a schedule time that Gson writes under the scheduled_time key.
 */
package com.jalrerel.notifications

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

class LocalConversionNotification : BaseNotification {


    @SerializedName("scheduled_time")
    @Expose
    var time: String? = null

    constructor() : super()

    constructor(type: String?, title: String?, message: String?, scheduleDate: DateTime?) : super(type, title, message) {
        // Day-first, 24-hour format with seconds; a null scheduleDate leaves time null.
        time = scheduleDate?.toString("dd/MM/yyyy HH:mm:ss")
    }

}
