package com.smartlook.sdk.wireframe

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color

/**
 * Stand-in for the session-recording SDK's drawing counters: how many drawables were sampled and
 * the time spent.
 */
internal object RenderStats {
    var drawCount = 0
    var drawTimeNanos = 0L
}

internal fun Canvas.offset(dx: Int, dy: Int) = translate(dx.toFloat(), dy.toFloat())

/**
 * The average colour of the bitmap's visible pixels, or transparent when none is visible.
 */
internal fun Bitmap.sample(): Int {
    var a = 0L; var r = 0L; var g = 0L; var b = 0L; var n = 0
    for (x in 0 until width) for (y in 0 until height) {
        val pixel = getPixel(x, y)
        if (Color.alpha(pixel) == 0) continue
        a += Color.alpha(pixel); r += Color.red(pixel); g += Color.green(pixel); b += Color.blue(pixel); n++
    }
    return if (n == 0) Color.TRANSPARENT
    else Color.argb((a / n).toInt(), (r / n).toInt(), (g / n).toInt(), (b / n).toInt())
}
