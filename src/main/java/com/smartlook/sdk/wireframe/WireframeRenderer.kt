/*
 * Builds a wireframe skeleton from a drawable. getContentBounds unions the content bounds of
 * layer, inset and state-list children recursively, getDrawableColor samples a color over that
 * area, and createSkeleton combines the two. Sampling and gradient measuring draw into
 * module-level bitmaps and canvases that every call reuses.
 */
package com.smartlook.sdk.wireframe

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.AnimatedStateListDrawable
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build

import com.smartlook.sdk.wireframe.model.Wireframe

/**
 * The 6x6 bitmap is sampled first; the 10x10 one is used only when that sample is transparent.
 */
private val generalBitmap: Bitmap = Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888)
private val fallbackBitmap: Bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)

private val pixelBitmap: Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
private val scratchCanvas = Canvas()
private val skeletonCanvas = SkeletonCanvas()

internal fun getDrawableColor(drawable: Drawable, rect: Rect): Int {
    // The finally block adds elapsed time even on the early ColorDrawable return or an exception.
    RenderStats.drawCount++
    val start = System.nanoTime()
    try {
        if (drawable is ColorDrawable) {
            val preview = pixelBitmap
            val canvas = scratchCanvas
            // Reset first so a drawable that paints nothing at its origin reads as transparent,
            // not a stale color.
            preview.setPixel(0, 0, Color.TRANSPARENT)
            canvas.setBitmap(preview)
            val bounds = drawable.bounds
            val count = canvas.save()
                                // Drawing onto pixel bitmap's (0, 0)
            canvas.offset(-bounds.left, -bounds.top)
            drawable.draw(canvas)
            canvas.restoreToCount(count)
            return preview.getPixel(0, 0)
        }

        // Only one wrapper level is removed; a wrapper with no inner drawable is sampled as
        // itself.
        val effectiveDrawable = (drawable as? DrawableWrapper)?.drawable ?: drawable

        return sampleColor(effectiveDrawable, rect, generalBitmap)?.takeIf { it != Color.TRANSPARENT }
            ?: sampleColor(effectiveDrawable, rect, fallbackBitmap)
    } finally {
        RenderStats.drawTimeNanos += System.nanoTime() - start
    }
}

private fun sampleColor(drawable: Drawable, rect: Rect, bitmap: Bitmap): Int {
    val width = bitmap.width
    val rectW = rect.width()
    val rectH = rect.height()
    // Keeps the rect's aspect ratio within the bitmap width: a 200x100 rect on the 6-wide bitmap
    // gives width 12 clamped to 6 and height 3, so both scales are 0.03.
    val bitmapWidth = (width * rectW / rectH.toFloat()).coerceIn(1f, width.toFloat()).toInt()
    val bitmapHeight = (width * rectH / rectW.toFloat()).coerceIn(1f, width.toFloat()).toInt()
    val scaleX = bitmapWidth / rectW.toFloat()
    val scaleY = bitmapHeight / rectH.toFloat()

    val drawScaled: (Canvas) -> Unit = { canvas ->
        canvas.setBitmap(bitmap)
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        canvas.scale(scaleX, scaleY)
        canvas.translate(-rect.left.toFloat(), -rect.top.toFloat())
        drawable.draw(canvas)
    }

    // From API 26 the shared canvas is reused with its state restored afterwards; older levels use
    // a fresh Canvas.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val canvas = scratchCanvas
        val count = canvas.save()
        drawScaled(canvas)
        canvas.restoreToCount(count)
    } else {
        drawScaled(Canvas())
    }
    return bitmap.sample()
}

/**
 * Clearing the collected skeletons afterwards leaves the shared canvas empty for the next call.
 */
private fun Drawable.forEachSkeleton(action: (Wireframe.Frame.Scene.Window.View.Skeleton) -> Unit) {
    val canvas = skeletonCanvas
    val count = canvas.saveState()
    draw(canvas)
    canvas.restore(count)
    for (skeleton in canvas.skeletons) {
        action(skeleton)
    }
    skeletonCanvas.skeletons.clear()
}

/**
 * A union with an empty rect keeps the other side, so a container with no usable children yields
 * an empty rect.
 */
internal fun getContentBounds(drawable: Drawable): Rect {
    val bounds = Rect()

    when (drawable) {
        is LayerDrawable -> {
            for (i in 0..<drawable.numberOfLayers) {
                // Skip the mask layer.
                if (drawable.getId(i) != android.R.id.mask) {
                    bounds.union(getContentBounds(drawable.getDrawable(i)))
                }
            }
        }

        is InsetDrawable -> drawable.drawable?.let { bounds.union(getContentBounds(it)) }
        is StateListDrawable -> drawable.current?.let {
            bounds.union(getContentBounds(it))
        }

        is GradientDrawable -> drawable.forEachSkeleton(RectUnionCallback(bounds))

        else -> bounds.set(drawable.bounds)
    }

    return bounds
}

internal fun createSkeleton(drawable: Drawable): Wireframe.Frame.Scene.Window.View.Skeleton? {
    val rect = getContentBounds(drawable)
    val color = getDrawableColor(drawable, rect)
    val alpha = Color.alpha(color)

    // Alpha 128 gives a skeleton alpha of about 0.5; isColorFinal holds only for opaque
    // ColorDrawables.
    return if (alpha > 0) {
        Wireframe.Frame.Scene.Window.View.Skeleton(
                color = color,
                alpha = alpha / 255f,
                image = null,
                rect = rect,
                isColorFinal = drawable is ColorDrawable && alpha == 255
        )
    } else {
        null
    }
}

/**
 * False only for animated vector and animated state-list drawables.
 */
internal fun Drawable.isStaticDrawable(): Boolean =
    this !is AnimatedVectorDrawable
        && this !is AnimatedStateListDrawable
