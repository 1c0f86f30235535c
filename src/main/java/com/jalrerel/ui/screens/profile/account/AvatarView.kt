/*
 * Shows one avatar tile. bind toggles a selection overlay, then either loads the "add photo"
 * resource as a bitmap or loads the avatar URL through GlideManager with a default placeholder.
 * Only the one-argument constructor inflates the layout and finds the views.
 */
package com.jalrerel.ui.screens.profile.account

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.jalrerel.R
import com.jalrerel.data.api.GlideManager
import com.jalrerel.data.api.model.response.Avatar
import com.jalrerel.extensions.inflateRoot
import com.jalrerel.extensions.visibleGone

class AvatarView: LinearLayout {

    var mAvatarImage: ImageView? = null
    var mSelection: ImageView? = null

    constructor(context: Context) : super(context) {
        context.inflateRoot(this, R.layout.view_avatar)
        mAvatarImage = findViewById(R.id.imageViewAvatar)
        mSelection = findViewById(R.id.imageViewAvatarSelection)
    }

    /**
     * Inflates nothing, so both image references stay null and bind changes nothing on views built
     * this way.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    fun bind(avatar: Avatar) {

        mSelection?.visibleGone(avatar.selected)

        mAvatarImage?.let {
            when {
                avatar.isAddImage -> {
                    // Marks the view as the add tile, so other code can tell it apart from a real
                    // avatar.
                    it.tag = "Add Photo"

                    GlideManager.getGlideInstance()
                            .asBitmap()
                            .load(avatar.addPhotoResources)
                            .into(it)
                }
                else -> {
                    // Cleared so that a view bound earlier to the add tile does not keep its
                    // marker.
                    it.tag = null

                    GlideManager.load(
                            avatar.url,
                            it,
                            R.drawable.ic_avatar_default)
                }
            }
        }
    }
}
