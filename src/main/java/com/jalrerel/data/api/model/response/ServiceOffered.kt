/*
 * Adapts a plain service record to ServiceViewModel, taking the placeholder from a drawable
 * resource and never supplying an icon.
 */
package com.jalrerel.data.api.model.response

import com.jalrerel.R

data class ServiceOffered(
        var serviceName: String = "",
        var serviceDescription: String? = null,
        var serviceImage: Int = R.drawable.ic_placeholder_grey
) : ServiceViewModel {

    /**
     * Returns 24 whenever a description is set, even an empty one, and 23 only when it is null.
     */
    override fun getItemType(): Int =
        if (serviceDescription != null) 24 else 23

    override val name: String
        get() = serviceName

    override val description: String?
        get() = serviceDescription

    override val placeHolder: Int
        get() = serviceImage

    override val icon: String?
        get() = null

}
