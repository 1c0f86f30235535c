/*
 * Success callback that ignores the BasicSuccessResponse it receives.
 */
package com.jalrerel.ui.screens.pharmacy

import com.jalrerel.data.api.BasicSuccessResponse

internal object TeaserClickHandler : (BasicSuccessResponse) -> Unit {
    override fun invoke(basicSuccessResponse: BasicSuccessResponse) {
        //do nothing
    }
}
