/*
 * Converts a paged list of master service responses into a paged list of master services, keeping
 * the same pagination data.
 */
package com.jalrerel.ui.screens.pharmacy

import com.jalrerel.data.api.PaginationResponse
import com.jalrerel.ui.screens.home.services.MasterService
import com.jalrerel.ui.screens.home.services.MasterServiceResponse

class MasterServicesHandler(
    private val responseHandler: (PaginationResponse<MasterService>) -> Unit
) : (PaginationResponse<MasterServiceResponse>) -> Unit {

    override fun invoke(it: PaginationResponse<MasterServiceResponse>) {
        responseHandler(
            PaginationResponse<MasterService>().apply {
                pagination = it.pagination
                // Each response item is replaced by its masterService, so three inputs give three
                // outputs in the same order.
                data = it.response.map { service ->
                    service.masterService
                }
            }
        )
    }


}
