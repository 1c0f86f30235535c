/*
 * Gson-filled holder for an area given by its "northeast" and "southwest" corners. Each corner
 * stays null when the response omits it.
 */
package com.jalrerel.data.api.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Bounds {
    @Expose
    @SerializedName("northeast")
    var northeast: GeometryLocation? = null

    @Expose
    @SerializedName("southwest")
    var southwest: GeometryLocation? = null
}
