package com.smartlook.sdk.wireframe.model

import android.graphics.Bitmap
import android.graphics.Rect

/**
 * Stand-in for the session-recording SDK's wireframe model (only what the app's wireframe files
 * use): a skeleton is one coloured rectangle of a view.
 */
class Wireframe {
    class Frame {
        class Scene {
            class Window {
                class View {
                    data class Skeleton(
                        val color: Int,
                        val alpha: Float,
                        val image: Bitmap?,
                        val rect: Rect,
                        val isColorFinal: Boolean
                    )
                }
            }
        }
    }
}
