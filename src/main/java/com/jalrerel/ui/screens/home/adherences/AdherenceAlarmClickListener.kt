/*
 * Groups the callbacks an adherence alarm card uses.
 */
package com.jalrerel.ui.screens.home.adherences

import android.view.View
import com.jalrerel.data.api.model.response.PatientAdherence
import com.jalrerel.ui.screens.base.OnActionListener

/**
 * Skip, take, note and reschedule each receive the PatientAdherence they act on. The more-actions
 * and cancel-skip handlers are plain view click listeners that get only the clicked view.
 */
data class AdherenceAlarmClickListener(val skipListener: OnActionListener<PatientAdherence>,
                                       val takeListener: OnActionListener<PatientAdherence>,
                                       val noteListener: OnActionListener<PatientAdherence>,
                                       val rescheduleListener: OnActionListener<PatientAdherence>,
                                       val onActionMoreListener: View.OnClickListener,
                                       val onCancelSkipListener: View.OnClickListener)
