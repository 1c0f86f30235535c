package com.canhub.cropper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.fragment.app.Fragment

/**
 * Stand-in for the canhub image cropper's CropImage entry points (com.canhub.cropper), which the
 * served com.vanniktech:android-image-cropper no longer has: only the members this app uses.
 * It stands in front of the served library's CropImage and drives the served cropper screen
 * (CropImageActivity through CropImageContract): activity() builds the crop options and starts the
 * screen for result with request code 203; getActivityResult() reads the screen's result.
 */
object CropImage {

    const val CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203

    fun activity(): ActivityBuilder = ActivityBuilder()

    /** The crop result carried by the cropper screen's result intent, or null without one. */
    fun getActivityResult(data: Intent?): CropImageView.CropResult? =
        data?.let { CropImageContract().parseResult(Activity.RESULT_OK, it) }

    class ActivityBuilder internal constructor() {

        private val options = CropImageOptions()

        fun setGuidelines(guidelines: CropImageView.Guidelines): ActivityBuilder {
            options.guidelines = guidelines
            return this
        }

        fun setMaxCropResultSize(maxCropResultWidth: Int, maxCropResultHeight: Int): ActivityBuilder {
            options.maxCropResultWidth = maxCropResultWidth
            options.maxCropResultHeight = maxCropResultHeight
            return this
        }

        fun setOutputCompressFormat(outputCompressFormat: Bitmap.CompressFormat): ActivityBuilder {
            options.outputCompressFormat = outputCompressFormat
            return this
        }

        fun setFixAspectRatio(fixAspectRatio: Boolean): ActivityBuilder {
            options.fixAspectRatio = fixAspectRatio
            return this
        }

        /** The cropper screen's intent; with no image given it first lets the user pick one. */
        fun getIntent(context: Context): Intent =
            CropImageContract().createIntent(context, CropImageContractOptions(null, options))

        fun start(activity: Activity) {
            activity.startActivityForResult(getIntent(activity), CROP_IMAGE_ACTIVITY_REQUEST_CODE)
        }

        @Suppress("DEPRECATION")
        fun start(context: Context, fragment: Fragment) {
            fragment.startActivityForResult(getIntent(context), CROP_IMAGE_ACTIVITY_REQUEST_CODE)
        }
    }
}
