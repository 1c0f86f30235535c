/*
 * Starts the CanHub image-cropping activity from a fragment or an activity and turns its result
 * into a file path. Each launcher builds its request through cropBuilder, which caps the output at
 * 2500 pixels per side and writes JPEG. The caller must then forward its onActivityResult
 * arguments to onDirectCropResults to get the path back. selectImage first asks for camera
 * permission and, if it is refused, offers to open the app's system settings.
 */
package com.jalrerel.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils

import androidx.fragment.app.Fragment

import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageView
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.extensions.openAppSystemSettings

class PhotoPicker {
    companion object {
        private const val SIZE = 2500
    }

    /**
     * Returns null unless the result code is OK and the request code is the crop activity's, or if
     * no crop result can be read. It prefers the path resolved with the context and falls back to
     * the content URI's path when the context is null or that path is null or empty.
     */
    fun onDirectCropResults(context: Context?, requestCode: Int, resultCode: Int, data: Intent?): String? {
        if (resultCode == Activity.RESULT_OK && requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)
            result?.let {
                val filePath: String? = context?.let { result.getUriFilePath(it) }
                return if (TextUtils.isEmpty(filePath)) {
                    result.uriContent?.path
                } else {
                    filePath
                }
            }
        }
        return null
    }

    /**
     * Returns false without launching when the fragment has no context; the inner return exits the
     * whole function with true.
     */
    fun openCropDirectly(fragment: Fragment): Boolean = fragment.context?.let {
        cropBuilder().start(it, fragment)
        return true
    } ?: false

    fun openCropDirectly(activity: Activity): Boolean {
        cropBuilder().start(activity)
        return true
    }

    /**
     * The fixed aspect ratio defaults to true, so both openCropDirectly overloads lock it, while
     * selectImage passes false for a free crop.
     */
    private fun cropBuilder(maintainAspectRatio: Boolean = true) = CropImage.activity()
        .setGuidelines(CropImageView.Guidelines.ON)
        .setMaxCropResultSize(SIZE, SIZE)
        .setOutputCompressFormat(Bitmap.CompressFormat.JPEG)
        .setFixAspectRatio(maintainAspectRatio)

    /**
     * Does nothing if the fragment has no context.
     */
    fun selectImage(fragment: BaseFragment<*>) {
        val context = fragment.context ?: return
        val activity = fragment.baseActivity
        // The crop screen is launched from inside the callback, so it opens only once the
        // permission result is known.
        activity.requestCameraPermissions { _, granted ->
            if (granted) {
                cropBuilder(false).start(context, fragment)
            } else {
                // On refusal, the positive button opens the app's system settings and the negative
                // one does nothing more.
                activity.showConfirmationAlert(
                    "",
                    "Go to settings to allow Camera permissions.",
                    "OK",
                    "Cancel",
                    { _, _ -> context.openAppSystemSettings() },
                    { _, _ -> }
                )
            }
        }
    }
}
