/*
 * Base RecyclerView view holder for items of type T; it keeps the item view's context so that
 * getColor can turn color resource ids into color values.
 */
package com.jalrerel.base.ui

import android.content.Context
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

open class BaseRecycledHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val context: Context = itemView.context
    fun getColor(@ColorRes resourceId: Int) = ContextCompat.getColor(context, resourceId)
    fun bind(item: T?) {

    }
}
