/*
 * Shows one marketplace row with an icon loaded from a URL, a title and a next arrow. bind fills a
 * normal row, and bindAction builds on it for an action row.
 */
package com.jalrerel.ui.screens.home.component

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseConstraintLayout
import com.jalrerel.data.api.GlideManager
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.setTextColorRes
import com.jalrerel.extensions.tint

class HomePharmacyServiceItemView : BaseConstraintLayout {

    override fun getLayoutId(): Int
        = R.layout.view_marketplace_item
    private val viewTitle: TextView = findViewById(R.id.viewTitle)
    private val itemIcon: ImageView = findViewById(R.id.itemIcon)
    private val imageViewNext: ImageView = findViewById(R.id.imageViewNext)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * GlideManager shows placeHolder while the icon loads. The icon is then tinted with the
     * primary colour.
     */
    fun bind(icon: String?, title: String, placeHolder: Int = R.drawable.ic_heart) {
        GlideManager.loadImage(icon, itemIcon, placeHolder)
        itemIcon.tint(R.color.colorPrimary)
        viewTitle.text = title
    }

    /**
     * This runs after bind so that its tint replaces bind's primary tint. The same color resource
     * colours both the title text and the icon. It also uses a search placeholder and hides the
     * arrow.
     */
    fun bindAction(icon: String?, title: String, color: Int = R.color.textColorPrimary) {
        bind(icon, title, R.drawable.ic_search)
        imageViewNext.gone()
        viewTitle.setTextColorRes(color)
        itemIcon.tint(color)
    }

}
