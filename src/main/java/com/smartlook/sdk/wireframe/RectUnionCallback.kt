/*
 * Grows the given rect to cover every skeleton it is invoked with, collecting a union of bounds.
 */
package com.smartlook.sdk.wireframe

import android.graphics.Rect

import com.smartlook.sdk.wireframe.model.Wireframe

internal class RectUnionCallback(private val rect: Rect) :
        (Wireframe.Frame.Scene.Window.View.Skeleton) -> Unit {
    override fun invoke(skeleton: Wireframe.Frame.Scene.Window.View.Skeleton) {
        rect.union(skeleton.rect)
    }
}
