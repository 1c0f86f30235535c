/*
 * Lists the screen transitions for choosing, viewing and linking a surgery, with first-order
 * variants kept separate from the regular flow.
 */
package com.jalrerel.ui.screens.surgery

import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.data.api.model.response.Dependent
import com.jalrerel.data.api.model.response.GPSurgery
import com.jalrerel.ui.screens.auth.BaseNavigator

interface SurgeryNavigator: BaseNavigator{
    fun surgeryLinkage(surgery: GPSurgery, dependent: Dependent?)
    fun surgeryLinkageFirstOrder(surgery: GPSurgery, dependent: Dependent?)
    fun surgeryDetails(gpSurgery: GPSurgery, title: String)
    fun surgeryDetails(gpSurgery: GPSurgery)
    fun surgeryDetails(gpSurgery: GPSurgery, dependent: Dependent?)
    fun surgeries(currentSelectedSurgeryId: String?, dependent: Dependent?)
    fun surgeries(dependentId: String?)
    fun surgeriesFirstOrder(dependentId: String?)
    fun surgeryFirstOrder(surgery: GPSurgery?, dependent: Dependent?)
    fun surgery(surgery: GPSurgery, dependent: Dependent?)
    fun surgerySelectionDone(surgery: GPSurgery, activity: BaseActivity<*>)
    /**
     * With both overloads present, a two-argument call resolves to the overload without a default,
     * so a null gpsocId is only reached through an explicit call.
     */
    fun surgerySelectionDone(surgery: GPSurgery, activity: BaseActivity<*>, gpsocId: String? = null)
}
