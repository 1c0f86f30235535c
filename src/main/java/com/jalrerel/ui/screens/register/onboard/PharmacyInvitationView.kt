/*
 * Marker view contract for the commission-choice screen; it declares no methods.
 */
package com.jalrerel.ui.screens.register.onboard

import com.jalrerel.base.presenter.BaseActivityView

interface PharmacyInvitationView: BaseActivityView{}
