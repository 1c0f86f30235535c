/*
 * Defines a person that a screen can act for, which can be selected in lists and passed in Android
 * bundles and intents. The interface builds a display name and a dependant check from its raw
 * fields. Its companion recovers a patient from the arguments of a fragment view or the intent of
 * an activity view.
 */
package com.jalrerel.data.api.model

import android.os.Parcelable
import com.jalrerel.base.presenter.BaseActivityView
import com.jalrerel.base.presenter.BaseFragmentView
import com.jalrerel.base.presenter.BaseView
import com.jalrerel.data.api.model.response.Dependent
import com.jalrerel.extensions.getExtra
import com.jalrerel.ui.model.SelectableItem
import com.jalrerel.utils.FormatUtils

interface Patient: SelectableItem, Parcelable {
    val id: String
    val forename: String?
    val surname: String?
    val iconUrl: String?
    val type: String?

    val fullName: String
        get() {
            return FormatUtils.formatName(forename, surname)
        }

    /**
     * True only for the exact lowercase string "dependant"; a null type or any other spelling
     * counts as not dependant.
     */
    val isDependant: Boolean
        get() {
            return type == "dependant"
        }

    companion object {

        /**
         * Tries the Patient, Dependent and User extras in that order and returns the first
         * non-null one. It returns null when none is present, when there are no arguments or
         * intent, or when the view is neither kind.
         */
        fun from(view: BaseView): Patient? {
            return when (view) {
                is BaseFragmentView -> {
                    view.arguments?.getExtra(Patient::class.java)
                        ?: view.arguments?.getExtra(Dependent::class.java)
                        ?: view.arguments?.getExtra(User::class.java)
                }
                is BaseActivityView -> {
                    view.intent?.getExtra(Patient::class.java)
                        ?: view.intent?.getExtra(Dependent::class.java)
                        ?: view.intent?.getExtra(User::class.java)
                }

                else -> null
            }
        }
    }
}
