/*
 * Holds a link and the time it was actioned, which Gson writes as branch_link and
 * date_link_actioned; both stay null until set.
 */
package com.jalrerel.data.api.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class AttributionRequest {
    @Expose
    @SerializedName("branch_link")
    var link: String? = null

    @Expose
    @SerializedName("date_link_actioned")
    var dateLinkActioned: Long? = null

    companion object {
        const val BranchLink = "BranchLink"
        const val BranchLinkDate = "BranchLinkDate"
    }
}
