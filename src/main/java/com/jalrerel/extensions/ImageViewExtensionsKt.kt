/*
 * Image-loading helpers for nullable ImageViews that pass work to GlideManager or to Glide's
 * request builder and return silently when the view is null, plus a helper that tints a drawable.
 */
package com.jalrerel.extensions

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.jalrerel.data.api.GlideManager

fun ImageView?.loadCircleImage(imageUrl: String?, @DrawableRes placeHolder: Int) {
  if (this == null) return
  GlideManager.loadCircled(imageUrl, this, placeHolder)
}

fun ImageView?.loadImage(@DrawableRes image: Int) {
  if (this == null) return
  GlideManager.loadImage(image, this)
}

fun ImageView?.loadImage(imageUrl: String?, @DrawableRes placeHolder: Int) {
  if (this == null) return
  // A null or blank URL shows the placeholder resource directly and starts no load.
  if (imageUrl.isNullOrBlank()) setImageResource(placeHolder)
  else GlideManager.load(imageUrl, this, placeHolder)
}

fun ImageView?.loadCircleImage(@DrawableRes image: Int) {
  if (this == null) return
  // CircleCrop crops the loaded resource into a circle before it is set on the view.
  val requestOptions = RequestOptions().transform(CircleCrop())
  GlideManager.getGlideInstance().load(image).apply(requestOptions).into(this)
}

fun Drawable.tint(color: Int): Drawable {
  // SRC_IN keeps the drawable's alpha and replaces its colors with the given color; the drawable
  // itself is changed and then returned.
  this.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
  return this
}
