/*
 * Extension helpers on Context and Activity cover common Android chores: alert and bottom-sheet
 * dialogs, resolving colors, drawables and strings from resources, reading package version data,
 * inflating layouts and posting delayed work to the main thread. Several helpers return null, an
 * empty string or the raw key when a lookup throws. The bottom-sheet builders layer on one
 * another: the button and option variants build a content view and pass it to
 * showBottomSheetDialog. That function returns the dialog even when the activity is finishing, so
 * callers always get a dialog they can hold or dismiss.
 */
package com.jalrerel.extensions

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalrerel.HealtheraApplication
import com.jalrerel.R
import com.jalrerel.base.ui.BaseRecycledAdapter
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.ui.widgets.BottomSheetButtonsView

import java.io.File

fun Context.showAlertDialog(
    title: String?, message: String?,
    positiveString: String? = getString(R.string.ok),
    onOkClick: DialogInterface.OnClickListener? = null
) {
    // Cancelable is true, so back dismisses the dialog, but the touch-outside flag is set on the
    // dialog returned by show(), so tapping outside does not close it.
    AlertDialog.Builder(this, R.style.AlertDialogTheme)
        .apply {
            setTitle(title)
            setMessage(message)
            setPositiveButton(positiveString, onOkClick)
            setCancelable(true)
        }
        .show()
        .setCanceledOnTouchOutside(false)
}

/**
 * Returns a folder named after the app label inside the cache dir, creating it on first call. Only
 * if that mkdir fails does it try a package-named folder, and it returns null if that fails too.
 */
fun Context.getAppDirectory(): File? {
    val dirAppCache = File(cacheDir, getString(R.string.app_name))
    if (!dirAppCache.exists()) {
        if (dirAppCache.mkdir())
            return dirAppCache
        else {
            val app = File("/data/data/$packageName")
            return if (app.mkdir())
                app
            else null
        }
    }
    return dirAppCache
}

/**
 * Flags 0 asks for basic package info only; a NameNotFoundException is printed and yields null.
 */
fun Context.getPackageInfo(): PackageInfo? {
    var packageInfo: PackageInfo? = null
    try {
        packageInfo = packageManager.getPackageInfo(packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return packageInfo
}

fun Context.getVersionName(): String? {
    // Missing package info gives an empty string rather than null, though the return type allows
    // null.
    return getPackageInfo()?.versionName ?: ""
}

/**
 * From API 28 the long version code is used, earlier the int one; either is appended to "" to make
 * text, so code 42 gives "42" and missing info gives "".
 */
fun Context.getVersionCode(): String {
    val packageInfo = getPackageInfo()
    var versionCode = ""
    packageInfo?.let {
        versionCode += if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo.longVersionCode
        } else {
            packageInfo.versionCode
        }
    }
    return versionCode
}

fun Context.color(@ColorRes color: Int) = ContextCompat.getColor(this, color)
fun Context.getColorString(@ColorRes colorPrimary: Int) =
    ContextCompat.getColor(this, colorPrimary).getHexColor()


// 0 is no resource: callers pass it for "no tint" (ButtonDescriptive's icon tint)
fun Context.color(@ColorRes color: Int?) = color?.takeIf { it != 0 }?.let { ContextCompat.getColor(this, it) }

/**
 * Here tint is already a color value passed straight to tint(), whereas drawableTint treats it as
 * a color resource id. A null id returns null early, and any exception while loading or tinting
 * also yields null.
 */
fun Context.drawable(@DrawableRes id: Int?, tint: Int? = null): Drawable? {
    return try {
        ContextCompat.getDrawable(this, id ?: return null)?.let {
            if (tint == null)
                it
            else it.tint(tint)
        }
    } catch (error: Throwable) {
        null
    }
}

/**
 * Inside the else branch tint is smart-cast to Int, so it is resolved as a color resource through
 * the non-null color overload before tinting.
 */
fun Context.drawableTint(@DrawableRes id: Int?, tint: Int? = null): Drawable? {
    return try {
        ContextCompat.getDrawable(this, id ?: return null)?.let {
            if (tint == null)
                it
            else
                it.tint(this.color(tint))
        }
    } catch (error: Throwable) {
        null
    }
}

/**
 * Masking with 0x00ffffff drops alpha and padStart keeps six digits, so opaque blue 0xFF0000FF
 * gives "#0000ff".
 */
fun Context.colorString(@ColorRes colorPrimary: Int) =
    "#${Integer.toHexString(ContextCompat.getColor(this, colorPrimary) and 0x00ffffff).padStart(6, '0')}"

fun Context.openAppSystemSettings() {
    startActivity(Intent().apply {
        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // The package-scheme Uri built from this app's packageName picks which app's details
        // screen opens.
        data = Uri.fromParts("package", packageName, null)
    })
}

/**
 * View.inflate attaches the new view to root when root is non-null; with the default null it stays
 * detached.
 */
fun Context.inflate(@LayoutRes layoutId: Int, root: ViewGroup? = null): View =
    View.inflate(this, layoutId, root)

/**
 * attachToRoot is true, so the layout is added to viewGroup and the returned view is viewGroup
 * itself, not the new child.
 */
fun Context.inflateRoot(viewGroup: ViewGroup, @LayoutRes layoutId: Int): View {
    val inflater = LayoutInflater.from(this)
    return inflater.inflate(layoutId, viewGroup, true)
}

/**
 * A null parent means the root layout params in the XML are not applied.
 */
fun Activity.inflate(@LayoutRes layoutId: Int) = layoutInflater.inflate(layoutId, null)

fun executeWithDelay(runnable: Runnable, delay: Long) {
    // A new main-looper Handler per call, so the runnable runs on the UI thread after delay
    // milliseconds whatever thread calls this.
    Handler(Looper.getMainLooper()).postDelayed(runnable, delay)
}

fun Activity.showBottomSheetDialog(view: View): BottomSheetDialog {
    val dialog = BottomSheetDialog(this)
    // Content is set and shown only while the activity is not finishing; otherwise an empty,
    // unshown dialog is still returned.
    if (isFinishing.not()) {
        dialog.setContentView(view)
        dialog.show()
    }
    return dialog
}

fun Activity.showBottomSheetButtons(
    title: Int,
    buttonFirst: Triple<CharSequence, CharSequence, View.OnClickListener>,
    buttonSecond: Triple<CharSequence, CharSequence, View.OnClickListener>,
): BottomSheetDialog {
    val view = BottomSheetButtonsView(this)
    view.setBackgroundResource(R.drawable.shape_round_white_top_side_double_radius)
    view.bind(title, buttonFirst, buttonSecond)

    val dialog = showBottomSheetDialog(view)
    dialog.window?.decorView?.let {
        // design_bottom_sheet is the material sheet container; it gets the same rounded drawable
        // as the content view.
        it.findViewById<View?>(R.id.design_bottom_sheet)?.let {
            it.setBackgroundResource(R.drawable.shape_round_white_top_side_double_radius)
        }
    }

    return dialog
}

/**
 * Each Triple holds a first and second string resource id, resolved with getString, plus the click
 * listener for that button.
 */
fun Activity.showBottomSheetButtonOptions(
    title: Int,
    button1: Triple<Int, Int, View.OnClickListener>,
    button2: Triple<Int, Int, View.OnClickListener>,
) = showBottomSheetButtons(
    title = title,
    buttonFirst = Triple(
        getString(button1.first),
        getString(button1.second),
        button1.third
    ),
    buttonSecond = Triple(
        getString(button2.first),
        getString(button2.second),
        button2.third
    ),
)

fun Activity.showBottomSheetOptions(
    items: List<CharSequence>,
    onItemClickListener: BaseRecycledAdapter.OnItemClickListener<CharSequence>
): BottomSheetDialog {

    // The dialog is declared before the list so the item-click lambda can capture it. It is
    // assigned only after showBottomSheetDialog returns; a click then dismisses the sheet before
    // forwarding the item.
    var dialog: BottomSheetDialog? = null;
    val view = SmartRecyclerView<CharSequence, TextView>(this).apply {
        setOnItemClickListener {
            dialog?.dismiss()
            onItemClickListener.onItemClick(it)
        }
        layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        setPaddingDp(8)
        overScrollMode = View.OVER_SCROLL_NEVER
        smartBinder(
            object : SmartRecyclerView.SmartViewBinder<CharSequence, TextView>() {
                override fun itemView(context: Context): TextView =
                    TextView(context).apply {
                        layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                        setPaddingDp(8)
                        setTextAppearance(android.R.style.TextAppearance_Medium)
                        setMarginDp(8)
                    }

                override fun bind(view: TextView, s: CharSequence) {
                    view.text = s
                }
            }
        ).vertically(items)
    }
    dialog = showBottomSheetDialog(view)
    return dialog
}

fun Context.string(@StringRes resId: Int, vararg formatArgs: Any): String {
    return try {
        // Only a NullPointerException is turned into ""; other failures such as a missing resource
        // still propagate.
        getString(resId, *formatArgs)
    } catch (e: NullPointerException) {
        ""
    }
}

fun Context.string(@PluralsRes stringId: Int, quantity: Int): String =
    resources.getQuantityString(stringId, quantity)

fun Context.string(
    keyName: String?,
    quantity: Int,
    vararg args: Any
): String {
    // A null key gives "". Otherwise the plurals resource is looked up by name at runtime, and if
    // that lookup or formatting throws, the key itself is returned, so "days_left" would show as
    // raw text.
    return if (keyName == null) {
        ""
    } else {
        val resource = resources
        try {
            resources.getQuantityString(
                resource.getIdentifier(
                    keyName, "plurals", packageName
                ), quantity, *args
            )
        } catch (error: java.lang.Exception) {
            keyName
        }
    }
}

fun Context?.getQuantityString(@PluralsRes stringId: Int, quantity: Int): CharSequence {
    return this?.resources?.getQuantityString(stringId, quantity) ?: ""
}

fun Context?.getQuantityStringArgs(@PluralsRes stringId: Int, quantity: Int): CharSequence {
    // quantity is also passed as the only format argument, so a "%d items" plural with 3 gives "3
    // items"; a null context gives "".
    return this?.resources?.getQuantityString(stringId, quantity, quantity) ?: ""
}

val Context.application: HealtheraApplication get() = HealtheraApplication.get(this)

/**
 * The JvmName keeps this function apart from the getter of the application property, which also
 * compiles to getApplication.
 */
@JvmName("getHealtheraApplication")
fun Context.getApplication(): HealtheraApplication = application

fun Int.isWhite() = this == Color.WHITE

/**
 * The JvmName keeps this from clashing with Int.isWhite, since both would compile to isWhite(int)
 * on the JVM.
 */
@JvmName("isWhiteColor")
fun isWhite(color: Int) = color.isWhite()
