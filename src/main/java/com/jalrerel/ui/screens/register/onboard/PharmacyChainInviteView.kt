/*
 * View contract for the chain-invite screen; bind receives the inviting chain for display.
 */
package com.jalrerel.ui.screens.register.onboard

import com.jalrerel.base.presenter.BaseActivityView
import com.jalrerel.data.api.model.response.ChainResponse

interface PharmacyChainInviteView : BaseActivityView {
    fun bind(chain: ChainResponse)
}
