/*
 * Shows a header with the user's avatar and name plus an edit text. bind loads the image and name
 * and makes the edit text pass the whole model to the model's own listener.
 */
package com.jalrerel.ui.screens.profile

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.jalrerel.R
import com.jalrerel.base.ui.BaseConstraintLayout
import com.jalrerel.data.api.GlideManager
import com.jalrerel.utils.ViewUtils

import de.hdodenhof.circleimageview.CircleImageView

class UserProfileView : BaseConstraintLayout {

    /**
     * These getters call findViewById on each access rather than caching the view.
     */
    private val textUserName: TextView get() = findViewById<TextView>(R.id.textUserName)
    private val textEdit: TextView get() = findViewById<TextView>(R.id.textEdit)
    private val imageProfile: CircleImageView get() = findViewById<CircleImageView>(R.id.imageProfile)

    constructor(context: Context) : super(context) {
        setWidthMatchParent()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setWidthMatchParent()
    }

    override fun getLayoutId() = R.layout.view_user_profile

    fun bind(model: UserViewModel) {
        load(model.avatarUrl)
        textUserName.text = model.userName

        // The safe call means a model without a listener leaves the edit text inert.
        textEdit.setOnClickListener { model.actionListener?.onAction(model) }
    }

    fun load(url: String?) {
        // Passes ic_avatar_default to GlideManager alongside the URL, which may be null.
        GlideManager.load(url, imageProfile, R.drawable.ic_avatar_default)
    }

    fun disableEdit() {
        ViewUtils.setGone(textEdit)
    }
}
