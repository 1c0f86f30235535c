/*
 * List row for the profile screen that shows either an Action with an icon, a badge and a divider,
 * or just a plain name. The type given at construction picks the layout: zero gives the centred
 * header layout, and any other value gives the icon-and-text layout. bind(Action) fills the icon
 * and badge after the base class binds. bind(String) only sets the text and a default icon.
 */
package com.jalrerel.ui.screens.me

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.extensions.loadCircleImage
import com.jalrerel.extensions.visibleGone
import com.jalrerel.ui.model.Action
import com.jalrerel.ui.widgets.ActionItemView

class ActionProfileItemView : ActionItemView {

    var mIcon: ImageView? = null
    var mBadgeView: TextView? = null
    var viewLine: View? = null

    constructor(context: Context) : super(context)

    /**
     * The icon and badge are looked up only for non-header types, so they stay null for type 0.
     * Every later use checks them for null first.
     */
    constructor(context: Context, type: Int) : super(context, type) {
        if (type != 0) {
            mIcon = findViewById(R.id.imageIcon)
            mBadgeView = findViewById(R.id.textBadge)
        }
        viewLine = findViewById(R.id.viewLine)
    }

    override fun getLayoutId(): Int
        = if (type == 0) R.layout.view_item_header_center else R.layout.view_item_icon_text

    override fun bind(action: Action) {
        super.bind(action)
        if (mIcon != null) {
            // Icon priority: a non-empty URL loads as a circle with the user drawable as
            // placeholder; otherwise a positive resource id is used; otherwise the image is
            // cleared so a reused row keeps no old icon.
            if (!TextUtils.isEmpty(action.iconUrl)) {
                mIcon!!.loadCircleImage(action.iconUrl, R.drawable.ic_user_primary)
            } else if (action.icon > 0) {
                mIcon!!.setImageResource(action.icon)
            } else {
                mIcon!!.setImageDrawable(null)
            }
        }
        // Only a positive count writes and shows the badge text; a zero or negative count hides
        // it.
        if (mBadgeView != null) {
            mBadgeView!!.visibleGone(action.badgeCount > 0)
            if (action.badgeCount > 0) mBadgeView!!.text = action.badgeCount.toString()
        }
    }

    /**
     * Skips the base bind entirely: it writes the text directly and resets any icon to the user
     * drawable.
     */
    fun bind(value: String?) {
        mText.text = value
        if (mIcon != null) {
            mIcon!!.setImageResource(R.drawable.ic_user_primary)
        }
    }

    fun lineVisibility(visibility: Boolean) {
        if (viewLine != null) viewLine!!.visibleGone(visibility)
    }
}
