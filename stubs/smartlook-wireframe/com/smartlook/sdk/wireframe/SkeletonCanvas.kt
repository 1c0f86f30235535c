package com.smartlook.sdk.wireframe

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import com.smartlook.sdk.wireframe.model.Wireframe

/**
 * Stand-in for the session-recording SDK's skeleton canvas: instead of pixels it records each
 * filled shape drawn on it as a skeleton (its bounds, in the canvas's current translation, and
 * its paint colour).
 */
internal class SkeletonCanvas : Canvas() {

    val skeletons = mutableListOf<Wireframe.Frame.Scene.Window.View.Skeleton>()

    private var offsetX = 0f
    private var offsetY = 0f
    private val savedOffsets = ArrayDeque<Pair<Float, Float>>()

    fun saveState(): Int {
        savedOffsets.addLast(offsetX to offsetY)
        return savedOffsets.size
    }

    fun restore(count: Int) {
        while (savedOffsets.size >= count && savedOffsets.isNotEmpty()) {
            val (x, y) = savedOffsets.removeLast()
            offsetX = x
            offsetY = y
        }
    }

    /**
     * Only shifts the recorded offset. The platform Canvas's save() and restore() never undo it;
     * only saveState and restore do. Scale and rotate never reach the recorded bounds.
     */
    override fun translate(dx: Float, dy: Float) {
        offsetX += dx
        offsetY += dy
    }

    private fun record(left: Float, top: Float, right: Float, bottom: Float, paint: Paint) {
        val rect = Rect((left + offsetX).toInt(), (top + offsetY).toInt(), (right + offsetX).toInt(), (bottom + offsetY).toInt())
        val alpha = Color.alpha(paint.color)
        skeletons.add(
            Wireframe.Frame.Scene.Window.View.Skeleton(paint.color, alpha / 255f, null, rect, alpha == 255)
        )
    }

    override fun drawRect(left: Float, top: Float, right: Float, bottom: Float, paint: Paint) =
        record(left, top, right, bottom, paint)

    override fun drawRect(rect: RectF, paint: Paint) = record(rect.left, rect.top, rect.right, rect.bottom, paint)

    override fun drawRoundRect(rect: RectF, rx: Float, ry: Float, paint: Paint) =
        record(rect.left, rect.top, rect.right, rect.bottom, paint)

    override fun drawOval(oval: RectF, paint: Paint) = record(oval.left, oval.top, oval.right, oval.bottom, paint)

    override fun drawPath(path: Path, paint: Paint) {
        val bounds = RectF()
        @Suppress("DEPRECATION")
        path.computeBounds(bounds, true)
        record(bounds.left, bounds.top, bounds.right, bounds.bottom, paint)
    }
}
