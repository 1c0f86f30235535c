/*
 * Card-shaped tab showing an avatar and a bold name, which can also act as a "+" add tab, with its
 * colour following selection. The only constructor runs init after the base constructor. Both
 * views come from nullable viewById delegates, so each access goes through a safe call.
 */
package com.jalrerel.ui.screens.medicines.components

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.extensions.loadCircleImage
import com.jalrerel.extensions.setMargin
import com.jalrerel.extensions.viewById

open class UserTabView : BaseCardLayout {

    constructor(context: Context) : super(context) {
        init()
    }

    private val imageViewLogo: ImageView? by viewById(R.id.imageViewLogo)
    private val textViewName: TextView? by viewById(R.id.textViewName)

    private fun init() {
        // Keeps existing margin-capable params; otherwise installs new ones with wrap-content
        // width and match-parent height before the margin is applied.
        layoutParams = layoutParams as? ViewGroup.MarginLayoutParams ?: ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setMargin(R.dimen.dp_normal)
        // Passes the current typeface back in, so the font family stays the same and only bold is
        // added.
        textViewName?.let { it.setTypeface(it.typeface, Typeface.BOLD) }
        setRadius(16f)
    }

    override fun getLayoutId(): Int = R.layout.view_tab_user

    fun bind(url: String?, name: String?) {
        // Called on the nullable view directly, with ic_avatar_default passed alongside the URL.
        imageViewLogo.loadCircleImage(url, R.drawable.ic_avatar_default)
        textViewName?.text = name
    }

    fun bind(drawable: Int, name: String?) {
        imageViewLogo?.setImageResource(drawable)
        textViewName?.text = name
    }

    /**
     * The logo stays gone afterwards, because neither bind sets its visibility back.
     */
    fun showAsAddButton() {
        imageViewLogo?.visibility = View.GONE
        textViewName?.text = "+"
    }

    fun selected(selected: Boolean) {
        // Sets isSelected as well as the colour, so selection state is kept on the view itself.
        this.isSelected = selected
        if (selected)
            setCardBackgroundColor(context.getColor(R.color.colorPrimary))
        else
            setCardBackgroundColor(context.getColor(R.color.grey3))
    }
}
