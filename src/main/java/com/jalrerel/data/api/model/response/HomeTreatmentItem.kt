/*
 * Holds one treatment entry from an API response and exposes it as an Item whose type falls back
 * to 43 when none is set. It can also become a MasterService keyed by its id.
 */
package com.jalrerel.data.api.model.response

import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.home.services.MasterService

data class HomeTreatmentItem(
    val id: String?,
    val pharmacyId: String?,
    val organisation: String?,
    val sellerId: String?,
    val title: String,
    val description: String?,
    val background: String?,
    val action: String?,
    val isAvailable: Boolean = true,
    val icon: Int? = null,
    // Renamed getter so it does not clash with Item.getItemType()
    @get:JvmName("getItemType_2")
    val itemType: Int? = 43,
    val colors: Colors? = null,
    val url: String? = null
) : Item {
    /**
     * An explicit null itemType still yields 43, so callers always get a number.
     */
    override fun getItemType(): Int = itemType ?: 43

    fun toMasterService(postcode: String? = null): MasterService? {
        // Returns null when id is null, so entries without an id produce no service.
        return id?.let {
            MasterService(
                id,
                postcode
            ).also {
                it.serviceName = title
                it.serviceDescription = description
            }
        }
    }
}
