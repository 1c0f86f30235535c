/*
 * Provides Activity helpers for dialogs, date picking, screen launches, lazy view binding and
 * reaching the application's DI component. The dialog helpers build a ConfirmationDialogWithImage;
 * the resource-ID overload resolves its text and delegates to the CharSequence overload.
 * showDatePicker converts between Joda DateTime and the picker's fields and reports the chosen
 * date to an OnActionListener. Both presentActivity overloads end in the Intent version.
 */
package com.jalrerel.extensions

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import com.jalrerel.HealtheraApplication
import com.jalrerel.R
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.di.ApplicationComponent
import com.jalrerel.ui.screens.base.ConfirmationDialogWithImage
import com.jalrerel.ui.screens.base.OnActionListener
import com.jalrerel.ui.widgets.SuccessDialog
import com.jalrerel.utils.TimeUtils
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import org.joda.time.DateTime

internal fun BaseActivity<*>.showSuccessDialog(message: CharSequence) {
    SuccessDialog(this).show(message)
}

/**
 * Resolves every resource ID to text, passing title and message through html(), then delegates to
 * the CharSequence overload; titleColor defaults to black.
 */
internal fun BaseActivity<*>.showCustomTransparentDialog(@StringRes title: Int, @StringRes message: Int, @DrawableRes iconResource: Int,
                                                         @ColorRes titleColor: Int = R.color.black, @StringRes buttonText: Int,
                                                         @StringRes buttonSecondaryText: Int, primaryClickHandler: (() -> Unit)? = null,
                                                         secondaryClickHandler: (() -> Unit)? = null) = this.showCustomTransparentDialog(
        getString(title).html(),
        getString(message).html(),
        iconResource,
        titleColor,
        getString(buttonText),
        getString(buttonSecondaryText),
        primaryClickHandler,
        secondaryClickHandler
)


internal fun BaseActivity<*>.showCustomTransparentDialog(title: CharSequence, message: CharSequence, @DrawableRes iconResource: Int,
                                                         @ColorRes titleColor: Int = R.color.black, buttonText: String,
                                                         buttonSecondaryText: String, primaryClickHandler: (() -> Unit)? = null,
                                                         secondaryClickHandler: (() -> Unit)? = null
) {
    ConfirmationDialogWithImage(this).apply {
        // The primary button always dismisses the dialog first, then calls primaryClickHandler if
        // one was given.
        showAlert(title, message, iconResource, buttonText, titleColor = titleColor, listener = View.OnClickListener {
            dismiss()
            primaryClickHandler?.invoke()
        }, secondButtonText = buttonSecondaryText,
                secondListener = if (secondaryClickHandler == null) null else View.OnClickListener {
                    dismiss()
                    secondaryClickHandler.invoke()
                }
        )
    }
}


internal fun BaseActivity<*>.showDatePicker(selectedDate: DateTime, minDate: DateTime, onActionListener: OnActionListener<DateTime>) {
    // Android's picker counts months from 0 and Joda counts from 1, so March is passed in as 2,
    // and a picked 2 becomes 3 again.
    val dialog = DatePickerDialog(this, { _, year, monthOfYear, dayOfMonth ->
        onActionListener.onAction(TimeUtils.convertToUTC(DateTime().withDate(year, monthOfYear + 1, dayOfMonth)))
    },
            selectedDate.year, selectedDate.monthOfYear - 1, selectedDate.dayOfMonth)
    dialog.datePicker.minDate = minDate.millis
    // The latest selectable day is one year after the current UTC time.
    dialog.datePicker.maxDate = TimeUtils.nowUTC().plusYears(1).millis
    dialog.show()


}

internal fun Activity.presentActivity(classToGo: Class<*>) = this.presentActivity(Intent(this, classToGo))

internal fun Activity.presentActivity(intent: Intent) {
    // Every presented launch carries KEY_PRESENT set to true, including launches from the Class
    // overload.
    intent.putExtra(BaseActivity.KEY_PRESENT, true)
    startActivity(intent)
}

// The view is looked up lazily on first access
internal fun <T> Activity.viewById(@IdRes id: Int): ReadOnlyProperty<Activity, T> = object : ReadOnlyProperty<Activity, T> {
    // The view is found on first read and cached, using the activity that created the delegate
    // rather than thisRef.
    val obj: T by lazy { findViewById<View>(id) as T }

    override fun getValue(thisRef: Activity, property: KProperty<*>): T {
        return obj
    }
}

internal val Activity.applicationComponent: ApplicationComponent
    get() {
        // Fetched through HealtheraApplication.get on the application context rather than on this
        // activity.
        return HealtheraApplication.get(applicationContext).applicationComponent
    }
